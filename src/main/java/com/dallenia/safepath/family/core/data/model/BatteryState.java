/*
 * Names seven battery conditions. BatteryStatus declares the same seven in upper-case style and in
 * the same order, so their ordinals line up one for one.
 */
package com.dallenia.safepath.family.core.data.model;

public enum BatteryState {
    /**
     * Battery status is normal.
     */
    Normal,

    /**
     * Battery is charging
     */
    Charging,

    /**
     * Battery is fully charged.
     */
    ChargeComplete,

    /**
     * Battery is damaged.
     */
    Damaged,

    /**
     * Battery is low.
     */
    LowBattery,

    /**
     * Battery is not installed.
     */
    NotInstalled,

    /**
     * Unknown battery state.
     */
    Unknown,

}
