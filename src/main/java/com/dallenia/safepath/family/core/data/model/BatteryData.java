/*
 * Lets any implementing type report its battery level as an int.
 */
package com.dallenia.safepath.family.core.data.model;

public interface BatteryData {

    int getBatteryLevel();
}
