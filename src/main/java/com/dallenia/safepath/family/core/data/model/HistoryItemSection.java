package com.dallenia.safepath.family.core.data.model;

/**
 * The row that starts the events of one day.
 */
public class HistoryItemSection extends HistoryItem {
    public String day;

    public HistoryItemSection(String day) {
        this.day = day;
    }

    @Override
    public ItemType getType() {
        return ItemType.SECTION;
    }

    public String getDay() {
        return day;
    }
}
