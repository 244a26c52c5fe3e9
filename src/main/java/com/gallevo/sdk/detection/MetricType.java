/*
 * Enumerates metric categories, each with a fixed integer code that getValue returns for
 * ValueProvider; the codes run 0 to 15 in declaration order with no gaps.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum MetricType implements ValueProvider {
    NetworkUsage(0),
    GpsUsage(1),
    RecognizedActivityUsage(2),
    CPU(3),
    Geofence(4),
    InDetectionState(5),
    DistanceFromPreviousTrip(6),
    GeofenceRemoval(7),
    SignificantLocationIgnore(8),
    JobScheduler(9),
    TripStateMachineTransition(10),
    DriveResume(11),
    StorageUsage(12),
    PlayApiClient(13),
    PublicApiInstrumentation(14),
    CollisionCallbackLatency(15);

    public final int code;

    private MetricType(int code) {
        this.code = code;
    }

    @Override
    public int getValue() {
        return code;
    }
}
