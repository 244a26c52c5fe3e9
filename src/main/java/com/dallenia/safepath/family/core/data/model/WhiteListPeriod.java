package com.dallenia.safepath.family.core.data.model;

import java.util.List;

/**
 * A named time of the week ("HH:mm" to "HH:mm" on some days) in which apps may be used.
 */
public class WhiteListPeriod {
    public long id;
    public String name;
    public String startTime;
    public String endTime;
    public List<DayOfWeek> days;

    public WhiteListPeriod() {
    }

    public WhiteListPeriod(WhiteListPeriod other) {
        this.id = other.id;
        this.name = other.name;
        this.startTime = other.startTime;
        this.endTime = other.endTime;
        this.days = other.days;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<DayOfWeek> getDays() {
        return days;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setDays(List<DayOfWeek> days) {
        this.days = days;
    }
}
