/*
 * Factory seam for the location, activity and motion components. LocationFactory declares one
 * creator per component, and DefaultLocationFactory builds each one through that class's own
 * static factory method or constructor. The public static factory field holds the implementation
 * in use, so assigning a different LocationFactory subclass changes what later creator calls
 * return.
 */
package com.gallevo.sdk.detection;

import android.content.Context;

import com.google.android.gms.location.LocationRequest;

import app.sensor.TripDataStore;
import app.sensor.UserActivityManager;

/**
 * Holds the factory that creates the location, activity and motion components.
 */
public class LocationServices {

    /**
     * Creates the location, activity and motion components.
     */
    public static abstract class LocationFactory {
        /**
         * Every creator takes a Context. The location and session creators also take a
         * TripDataStore, and the two location creators take the LocationRequest to apply.
         */
        public abstract LocationUpdateManager createLocationSession(Context appContext,
                TripDataStore dataStore, LocationRequest locationRequest);

        public abstract LocationUpdateManager createPassiveLocationSession(Context appContext,
                TripDataStore dataStore, LocationRequest locationRequest);

        public abstract UserActivityManager createActivityMonitor(Context appContext);

        public abstract MotionManager createSessionWithConfig
                (Context appContext, TripDataStore dataStore);

        public abstract NoPowerLocationUpdateManager createMotionMonitor(Context appContext);

        /**
         * The raw motion detector is tied to its listener when it is created, not afterwards.
         */
        public abstract RawMotionManager createDetectorWithListener(Context context,
                                                             RawMotionManager.MotionListener motionListener);
    }

    // The factory used by default.
    public static class DefaultLocationFactory extends LocationFactory {

        @Override
        public LocationUpdateManager createLocationSession(Context appContext,
                TripDataStore dataStore, LocationRequest locationRequest) {
            // The active session uses the high-frequency variant, while the passive session below
            // uses the GPS-listener variant with the same arguments.
            return LocationUpdateManager.createHighFrequency(appContext, dataStore, locationRequest);
        }

        @Override
        public LocationUpdateManager createPassiveLocationSession(Context appContext,
                TripDataStore dataStore, LocationRequest locationRequest) {
            return LocationUpdateManager.createGpsListener(appContext, dataStore, locationRequest);
        }

        @Override
        public UserActivityManager createActivityMonitor(Context appContext) {
            return new UserActivityManager(appContext);
        }

        @Override
        public MotionManager createSessionWithConfig(Context appContext, TripDataStore dataStore) {
            return MotionManager.create(appContext, dataStore);
        }

        @Override
        public NoPowerLocationUpdateManager createMotionMonitor(Context appContext) {
            return new NoPowerLocationUpdateManager(appContext);
        }

        @Override
        public RawMotionManager createDetectorWithListener(Context context,
                RawMotionManager.MotionListener motionListener) {
            return new RawMotionManager(context, motionListener);
        }
    }

    /**
     * This field is non-final and mutable, so only components created after a replacement come
     * from the new factory.
     */
    public static LocationFactory factory = new DefaultLocationFactory();
}
