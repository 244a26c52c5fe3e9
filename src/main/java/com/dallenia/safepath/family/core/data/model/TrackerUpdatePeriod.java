package com.dallenia.safepath.family.core.data.model;

/**
 * An update period that a tracker profile can choose, in seconds.
 */
public class TrackerUpdatePeriod {
    public String id;
    public String name;
    public long value;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getValue() {
        return value;
    }
}
