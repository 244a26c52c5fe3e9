/*
 * One calendar day in a selector, with its history entries and its active and selected flags.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DaySelectorDay {

    public Date date;

    /**
     * Null until the first call to addHistoryItem or setHistoryItems.
     */
    public List<HistoryItemEntry> historyItems;

    public boolean active;

    public boolean selected;

    public DaySelectorDay(Date date) {
        this.date = date;
    }

    /**
     * Creates the list on first use and marks the day active. setHistoryItems never changes
     * active, so a day filled that way stays inactive unless setActive is called.
     */
    public void addHistoryItem(HistoryItemEntry historyItem) {
        if (historyItems == null) {
            historyItems = new ArrayList<>();
        }
        historyItems.add(historyItem);
        active = true;
    }

    public Date getDate() {
        return date;
    }

    public List<HistoryItemEntry> getHistoryItems() {
        return historyItems;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setHistoryItems(List<HistoryItemEntry> historyItems) {
        this.historyItems = historyItems;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
