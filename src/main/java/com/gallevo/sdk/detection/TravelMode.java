/*
 * Enumerates travel modes, each with a fixed integer code that getValue returns for ValueProvider;
 * Invalid is -1 and the rest run 0 to 5.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum TravelMode implements ValueProvider {
    Invalid(-1),
    Drive(0),
    Driver(1),
    Passenger(2),
    Bicycle(3),
    Transit(4),
    HighSpeedVehicle(5);

    public final int code;

    private TravelMode(int code) {
        this.code = code;
    }

    @Override
    public int getValue() {
        return code;
    }

    /**
     * Maps a code back to its constant through an explicit switch rather than ordinal order; any
     * code outside -1 to 5 yields null, not Invalid, so callers must check for null.
     */
    public static TravelMode fromCode(int code) {
        switch (code) {
            case 0:
                return Drive;
            case 1:
                return Driver;
            case 2:
                return Passenger;
            case 3:
                return Bicycle;
            case 4:
                return Transit;
            case 5:
                return HighSpeedVehicle;
            case -1:
                return Invalid;
            default:
                return null;
        }
    }
}
