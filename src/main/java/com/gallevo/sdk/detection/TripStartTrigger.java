/*
 * Enumerates the conditions that can start a trip, each with a fixed integer code that getValue
 * returns for ValueProvider; Invalid is -1 and the rest run 0 to 11 in declaration order.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum TripStartTrigger implements ValueProvider {
    Invalid(-1),
    Manual(0),
    Auto(1),
    GoogleActivity(2),
    NoActivityDisplacement(3),
    NoPowerLocationDisplacement(4),
    GeofenceBreach(5),
    SignificantLocation(6),
    InvalidGeofence(7),
    HighPowerLocationDisplacement(8),
    GeofenceEntryBreach(9),
    AppleActivity(10),
    AppleVisit(11);

    /**
     * Differs from the ordinal by one, because Invalid is declared first with code -1.
     */
    public final int code;
    
    TripStartTrigger(int code) {
        this.code = code;
    }
    
    @Override
    public int getValue() {
        return code;
    }
    
    /**
     * Maps a stored code back to its constant through an explicit switch, so the result does not
     * depend on declaration order; any code outside -1 to 11 yields null rather than Invalid, and
     * callers must check for null.
     */
    public static TripStartTrigger fromCode(int code) {
        switch (code) {
            case 0:
                return Manual;
            case 1:
                return Auto;
            case 2:
                return GoogleActivity;
            case 3:
                return NoActivityDisplacement;
            case 4:
                return NoPowerLocationDisplacement;
            case 5:
                return GeofenceBreach;
            case 6:
                return SignificantLocation;
            case 7:
                return InvalidGeofence;
            case 8:
                return HighPowerLocationDisplacement;
            case 9:
                return GeofenceEntryBreach;
            case 10:
                return AppleActivity;
            case 11:
                return AppleVisit;
            case -1:
                return Invalid;
            default:
                return null;
        }
    }
}
