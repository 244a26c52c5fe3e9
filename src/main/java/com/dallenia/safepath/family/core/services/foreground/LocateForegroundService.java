package com.dallenia.safepath.family.core.services.foreground;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationRequest;

import app.di.factory.AppHelper;
import app.location.LocationHelper;
import app.service.location.LocationService;

import javax.inject.Inject;
import timber.log.Timber;

/*
 * Tracks this phone's location while a locate request is open; LocateJob stops it at its timeout.
 */
public class LocateForegroundService extends LocationService {

    @Inject
    public LocationHelper locationHandler;

    public static void stop(Context context) {
        Timber.d("stop");
        context.stopService(new Intent(context, LocateForegroundService.class));
    }

    @Override
    public void onCreate() {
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
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return request;
    }

    @Override
    public String createTag() {
        return LocateForegroundService.class.getSimpleName();
    }

    @Override
    public void handleIntent(Intent intent) {}

    @Override
    public void onLocationReceived(Location location) {
        Timber.d("Location received: %s ", AppHelper.describeLocation(location));
        locationHandler.saveLastLocation(location);
    }
}
