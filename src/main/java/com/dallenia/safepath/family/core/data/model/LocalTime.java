package com.dallenia.safepath.family.core.data.model;

/**
 * A time of day, as the server writes it ("HH:mm:ss.SSS").
 */
public class LocalTime {
    public Integer hour;
    public Integer minute;
    public Integer second;
    public Long millisecond;

    public Integer getHour() {
        return hour;
    }

    public Integer getMinute() {
        return minute;
    }

    public Integer getSecond() {
        return second;
    }

    public void setHour(Integer hour) {
        this.hour = hour;
    }

    public void setMinute(Integer minute) {
        this.minute = minute;
    }

    public void setSecond(Integer second) {
        this.second = second;
    }

    public void setMillisecond(Long millisecond) {
        this.millisecond = millisecond;
    }
}
