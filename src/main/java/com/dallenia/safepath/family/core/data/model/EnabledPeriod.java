package com.dallenia.safepath.family.core.data.model;

/**
 * The id of a white list period in which an app may be used.
 */
public class EnabledPeriod {
    public Long id;

    public EnabledPeriod(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
