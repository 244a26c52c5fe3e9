/*
 * Lists seven kinds of power source as enum constants.
 */
package com.dallenia.safepath.family.core.data.model;

public enum PowerSource {
    DC_POWER,
    INTERNAL_BATTERY,
    EXTERNAL_BATTERY,
    POWER_OVER_ETHERNET,
    USB,
    AC_POWER,
    SOLAR;
}
