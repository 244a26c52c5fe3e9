/*
 * Six condition codes carried by DeviceState. Their declaration order sets the ordinals used when
 * parcelling.
 */
package com.dallenia.safepath.family.core.data.model;

public enum DeviceStateType
{
    OK,
    NO_LOCATION,
    NOT_RESPONDING,
    REVERSE_GEOCODING,
    SAFEZONE_EVENT_IN,
    TRACK_POSITION_DISABLED
}
