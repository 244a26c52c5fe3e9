/*
 * Builds a detector-library CGps from a GPS point by passing ten of its fields positionally to the
 * CGps constructor, so their order must match that constructor's parameters.
 */
package com.gallevo.sdk.cpp;

import com.gallevo.sdk.cdetectorlib.CGps;
import com.gallevo.sdk.data.GPS;

public class GpsAdapter extends CGps {
    public GpsAdapter(GPS gps) {
        super(gps.latitude,
                gps.longitude,
                gps.altitude,
                gps.rawSpeed,
                gps.heading,
                gps.course,
                gps.horizontalAccuracy,
                gps.verticalAccuracy,
                gps.timestamp,
                gps.estimatedSpeed);
    }
}
