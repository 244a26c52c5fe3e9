/*
 * Fixed set of error conditions, covering power, GPS, signal, memory, messaging, connectivity and
 * peripherals.
 */
package com.dallenia.safepath.family.core.data.model;

public enum DeviceError {
    LOW_BATTERY_POWER,
    EXTERNAL_POWER_SUPPLY_OFF,
    GPS_MODULE_FAILURE,
    LOW_RECEIVED_SIGNAL_STRENGTH,
    OUT_OF_MEMORY,
    SMS_FAILURE,
    IP_CONNECTIVITY_FAILURE,
    PERIPHERAL_MALFUNCTION
}
