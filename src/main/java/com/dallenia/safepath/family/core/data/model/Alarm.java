package com.dallenia.safepath.family.core.data.model;

/**
 * An alarm set on a wearable: a time of day, the days it repeats on and whether it is on.
 */
public class Alarm {
    public String id;
    public String title;
    public LocalTime time;
    public Recurrence recurrence;
    public Boolean enabled;

    public String getTitle() {
        return title;
    }

    public LocalTime getTime() {
        return time;
    }

    public Recurrence getRecurrence() {
        return recurrence;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTime(LocalTime time) {
        this.time = time;
    }

    public void setRecurrence(Recurrence recurrence) {
        this.recurrence = recurrence;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }
}
