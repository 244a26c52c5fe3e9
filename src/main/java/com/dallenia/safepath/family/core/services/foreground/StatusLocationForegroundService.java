/*
 * Runs a short GPS location session as a foreground LocationService and stores each fix it gets
 * through LocationHelper. start schedules StatusRefreshJob and then launches the service with a
 * START action, and stop ends it. The overridden create methods give the LocationService base
 * class its provider, its request and its tag, and the base class hands each fix to
 * onLocationReceived.
 */
package com.dallenia.safepath.family.core.services.foreground;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;

import app.di.factory.AppHelper;
import app.jobs.StatusRefreshJob;
import app.location.LocationHelper;
import app.service.location.LocationService;

import javax.inject.Inject;
import androidx.core.content.ContextCompat;

public class StatusLocationForegroundService extends LocationService {

    @Inject
    public LocationHelper locationHandler;

    // ---------------------------------------------------------------------------------------------
    // Static Methods
    // ---------------------------------------------------------------------------------------------

    public static void start(Context context) {
        u.a.a.d.a("start");
        u.a.a.d.a("Schedule job to cancel location updates expiration time");
        // The job is queued before the service start is attempted.
        StatusRefreshJob.schedule(60);
        final Intent intent = new Intent(context, StatusLocationForegroundService.class);
        intent.setAction("START");
        ContextCompat.startForegroundService(context, intent);
    }

    public static void stop(Context context) {
        u.a.a.d.a("stop");
        context.stopService(new Intent(context, StatusLocationForegroundService.class));
    }

    // ---------------------------------------------------------------------------------------------
    // Service
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate, so locationHandler is already set when the base
        // class begins its own startup.
        getComponent().inject(this);
        super.onCreate();
    }

    @Override
    public LocationProvider createProvider() {
        return LocationService.LocationProvider.GPS;
    }

    @Override
    public LocationRequest createLocationRequest() {
        final LocationRequest request = new LocationRequest();
        // Caps the request at five fixes, after which it stops on its own; every other setting
        // keeps the LocationRequest defaults.
        request.setNumUpdates(5);
        return request;
    }

    @Override
    public String createTag() {
        return StatusLocationForegroundService.class.getSimpleName();
    }

    @Override
    public void handleIntent(Intent intent) {}

    @Override
    public void onLocationReceived(Location location) {
        u.a.a.d.a("Location received: %s ", AppHelper.describeLocation(location));
        // Every fix is saved as it arrives, not only the last or the most accurate one.
        locationHandler.saveLastLocation(location);
    }
}
