/*
 * Fills a CSensors record with which device sensors exist, probing once through SensorAvailability
 * at construction, so later changes on the device are not reflected.
 */
package com.gallevo.sdk.cpp;

import android.content.Context;

import com.gallevo.sdk.cdetectorlib.CSensors;

import app.sdk.data.SensorAvailability;

public class SensorsAdapter extends CSensors {
    public SensorsAdapter(Context context) {
        SensorAvailability sensors = SensorAvailability.detect(context);
        this.setAccelerometerAvailable(sensors.hasAccelerometer());
        this.setGpsAvailable(sensors.hasGps());
        // Gravity, magnetometer and proximity have no dedicated query here and are looked up by
        // name.
        this.setGravityAvailable(sensors.isAvailable("gravity"));
        this.setGyroscopeAvailable(sensors.hasGyroscope());
        this.setMagnetometerAvailable(sensors.isAvailable("magnetometer"));
        this.setProximityAvailable(sensors.isAvailable("proximity"));
    }
}
