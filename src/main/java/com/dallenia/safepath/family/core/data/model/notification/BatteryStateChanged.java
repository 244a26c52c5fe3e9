package com.dallenia.safepath.family.core.data.model.notification;

import com.dallenia.safepath.family.core.data.model.BatteryState;

/**
 * A change of a device's battery state, with its level in percent.
 */
public class BatteryStateChanged {
    public BatteryState state;
    public Integer level;

    public BatteryState getState() {
        return state;
    }

    public Integer getLevel() {
        return level;
    }
}
