package com.dallenia.safepath.family.core.services.foreground;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.LocationRequest;

import timber.log.Timber;

/*
 * Tracks this phone's location while a locate request is open; LocateJob stops it at its timeout.
 * It saves each location as the status service does, with a high-accuracy request of its own.
 */
public class LocateForegroundService extends StatusLocationForegroundService {

    public static void stop(Context context) {
        Timber.d("stop");
        context.stopService(new Intent(context, LocateForegroundService.class));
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
}
