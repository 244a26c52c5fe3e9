/*
 * Gives each data category a fixed integer code through ValueProvider, and fromValue maps a code
 * back to its constant. Codes run from 1 to 28 and then from 31 to 33.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum DataType implements ValueProvider {
    Trip(1),
    Event(2),
    Battery(3),
    Motion(4),
    GPS(5),
    GeoFence(6),
    Driver(7),
    ClientSnapshot(8),
    RecognizedActivity(9),
    ClientApplicationSettings(10),
    AccidentMotion(11),
    RawAccelerometer(12),
    RawGravity(13),
    AccidentRawAccelerometer(14),
    AccidentRawGravity(15),
    SdkLog(16),
    TripSummary(17),
    AccidentSummary(18),
    SpeedBand(19),
    SdkMetric(20),
    TripFeedback(21),
    EventFeedback(22),
    SpeedLimitQueryPoint(23),
    Fare(24),
    TripTrailPoint(25),
    InsurancePeriodEvent(26),
    PhoneScreenTap(27),
    DriveSummary(28),
    /**
     * Codes 29 and 30 are skipped, so fromValue returns null for them.
     */
    CPUData(31),
    Barometer(32),
    ProcessedDebugData(33);

    /**
     * Returns null for any code without a constant: fromValue(31) gives CPUData, while
     * fromValue(29), fromValue(0) and fromValue(34) all give null.
     */
    public static DataType fromValue(int value) {
        switch (value) {
            case 1: return Trip;
            case 2: return Event;
            case 3: return Battery;
            case 4: return Motion;
            case 5: return GPS;
            case 6: return GeoFence;
            case 7: return Driver;
            case 8: return ClientSnapshot;
            case 9: return RecognizedActivity;
            case 10: return ClientApplicationSettings;
            case 11: return AccidentMotion;
            case 12: return RawAccelerometer;
            case 13: return RawGravity;
            case 14: return AccidentRawAccelerometer;
            case 15: return AccidentRawGravity;
            case 16: return SdkLog;
            case 17: return TripSummary;
            case 18: return AccidentSummary;
            case 19: return SpeedBand;
            case 20: return SdkMetric;
            case 21: return TripFeedback;
            case 22: return EventFeedback;
            case 23: return SpeedLimitQueryPoint;
            case 24: return Fare;
            case 25: return TripTrailPoint;
            case 26: return InsurancePeriodEvent;
            case 27: return PhoneScreenTap;
            case 28: return DriveSummary;
            case 31: return CPUData;
            case 32: return Barometer;
            case 33: return ProcessedDebugData;
            default: return null;
        }
    }

    /**
     * The code passed to the constructor, which getValue exposes. fromValue must be kept in step
     * with it by hand.
     */
    public final int value;

    DataType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
