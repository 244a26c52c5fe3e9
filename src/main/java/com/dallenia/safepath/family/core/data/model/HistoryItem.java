package com.dallenia.safepath.family.core.data.model;

/**
 * A row of the history list: a header, a day section or an event entry.
 */
public abstract class HistoryItem {

    public enum ItemType {
        HEADER,
        SECTION,
        ENTRY
    }

    public abstract ItemType getType();
}
