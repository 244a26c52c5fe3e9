package com.dallenia.safepath.family.core.data.model.command;

/**
 * When the device answering a locate command notifies: on its first location only, or on each.
 */
public enum Notify {
    First,
    Always
}
