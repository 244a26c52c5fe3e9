package com.dallenia.safepath.family.core.data.model;

/**
 * The tab that the main screen opens on.
 */
public enum HomeView {
    Family,
    History,
    Map,
    Parental
}
