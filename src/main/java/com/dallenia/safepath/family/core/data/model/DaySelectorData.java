/*
 * Holds a list of days plus a selected day index and event index, and resolves them into the
 * selected day's events and one selected event.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.List;

public class DaySelectorData {

    public List<DaySelectorDay> days;

    public int dayIndex;

    public int eventIndex;

    public int getDayIndex() {
        return dayIndex;
    }

    public List<DaySelectorDay> getDays() {
        return days;
    }

    public int getEventIndex() {
        return eventIndex;
    }

    public List<HistoryItemEntry> getSelectedDayEvents() {
        // Null days or an index outside 0..size-1 return null rather than throwing. With three
        // days, a dayIndex of 3 gives null.
        if (days != null && dayIndex >= 0 && dayIndex < days.size()) {
            return days.get(dayIndex).getHistoryItems();
        }
        return null;
    }

    public HistoryItem getSelectedEvent() {
        List<HistoryItemEntry> dayEvents = getSelectedDayEvents();
        // Returns null whenever the day lookup is null or eventIndex is out of range.
        if (dayEvents != null && eventIndex >= 0 && eventIndex < dayEvents.size()) {
            return dayEvents.get(eventIndex);
        }
        return null;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public void setDays(List<DaySelectorDay> days) {
        this.days = days;
    }

    public void setEventIndex(int eventIndex) {
        this.eventIndex = eventIndex;
    }
}
