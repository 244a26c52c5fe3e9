package com.dallenia.safepath.family.core.services.foreground;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.dallenia.safepath.family.core.jobintentservices.status.PatchDataJobIntentService;
import com.google.android.gms.location.LocationRequest;

import timber.log.Timber;

/*
 * Tracks this phone's location while a locate command is open (LocateCommandHandler starts it,
 * LocateJob stops it at the command's timeout). It saves each location as the status service does,
 * with a high-accuracy request of its own, and sends it with the device's data.
 */
public class LocateForegroundService extends StatusLocationForegroundService {

    public static void start(Context context) {
        Timber.d("start");
        final Intent intent = new Intent(context, LocateForegroundService.class);
        intent.setAction("START");
        ContextCompat.startForegroundService(context, intent);
    }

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

    @Override
    public void onLocationReceived(Location location) {
        super.onLocationReceived(location);
        PatchDataJobIntentService.enqueuePatchData(this);
    }
}
