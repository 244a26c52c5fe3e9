/*
 * Named capabilities as enum constants, with ordinals following declaration order.
 */
package com.dallenia.safepath.family.core.data.model;

public enum Capability {
    Management,
    Location,
    LocationSettings,
    LightSensor,
    TemperatureSensor,
    Buzzer,
    Geofence,
    GeofenceState,
    PushButton
}
