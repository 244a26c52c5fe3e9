/*
 * Upper-case battery conditions matching BatteryState one for one, in order.
 */
package com.dallenia.safepath.family.core.data.model;

public enum BatteryStatus {

    NORMAL,
    CHARGING,
    CHARGE_COMPLETE,
    DAMAGED,
    LOW_BATTERY,
    NOT_INSTALLED,
    UNKNOWN,
}
