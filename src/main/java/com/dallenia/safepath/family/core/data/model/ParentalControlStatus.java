package com.dallenia.safepath.family.core.data.model;

/**
 * Whether app restrictions are on for a device after a change, and its block mode.
 */
public class ParentalControlStatus {
    public boolean enabled;
    public DeviceBlockMode mode;

    public boolean isEnabled() {
        return enabled;
    }

    public DeviceBlockMode getMode() {
        return mode;
    }
}
