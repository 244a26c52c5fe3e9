package com.dallenia.safepath.family.core.services.foreground;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.dallenia.safepath.family.core.data.model.SafeZone;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;
import com.google.android.gms.location.LocationRequest;

import app.di.factory.AppHelper;
import app.family.repository.SafeZoneRepository;
import app.geofence.SafeZoneEventQueue;
import app.jobs.GeofenceRefineJob;
import app.service.location.LocationService;

import io.reactivex.Completable;

import java.util.Date;

import javax.inject.Inject;
import timber.log.Timber;

/*
 * Refines a safe-zone transition with fresh locations: the event waits as the refine event while
 * the service runs, each location that confirms it replaces its location, and GeofenceRefineJob
 * ends the window by sending it (onRefineFinished) and stopping the service.
 */
public class GeofenceRefineLocationForegroundService extends LocationService {

    private static final int REFINE_LOCATION_SECONDS = 60;

    @Inject
    public SafeZoneRepository safeZoneRepository;

    // ---------------------------------------------------------------------------------------------
    // Static Methods
    // ---------------------------------------------------------------------------------------------

    public static void start(Context context, SafeZoneEvent safeZoneEvent) {
        Timber.d("start: %s", safeZoneEvent);
        AppHelper.saveRefineSafeZoneEvent(safeZoneEvent);
        AppHelper.setRefineStartTime(System.currentTimeMillis());
        GeofenceRefineJob.scheduleRefresh(REFINE_LOCATION_SECONDS);
        final Intent intent = new Intent(context, GeofenceRefineLocationForegroundService.class);
        intent.setAction("START");
        ContextCompat.startForegroundService(context, intent);
    }

    public static void stop(Context context) {
        Timber.d("stop");
        context.stopService(new Intent(context, GeofenceRefineLocationForegroundService.class));
    }

    public static Completable onRefineFinished(SafeZoneRepository safeZoneRepository) {
        SafeZoneEvent refineEvent = AppHelper.getRefineSafeZoneEvent();
        AppHelper.saveRefineSafeZoneEvent(null);
        if (refineEvent == null) {
            return SafeZoneEventQueue.sendEnqueuedEvents(safeZoneRepository);
        }
        return SafeZoneEventQueue.enqueueAndSendEvent(refineEvent, safeZoneRepository);
    }

    // ---------------------------------------------------------------------------------------------
    // Service
    // ---------------------------------------------------------------------------------------------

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
        return GeofenceRefineLocationForegroundService.class.getSimpleName();
    }

    @Override
    public void handleIntent(Intent intent) {}

    @Override
    public void onLocationReceived(Location location) {
        SafeZoneEvent refineEvent = AppHelper.getRefineSafeZoneEvent();
        if (refineEvent == null) {
            return;
        }
        SafeZone safeZone = safeZoneRepository.findSafeZone(refineEvent.getSafeZoneId());
        Location previous = refineEvent.getLocation();
        refineEvent.setLocation(location);
        refineEvent.setDate(new Date(location.getTime()));
        if (AppHelper.validateRefinedEvent(refineEvent, safeZone)) {
            Timber.d("%s | location does not confirm the event: %s", refineEvent, AppHelper.describeLocation(location));
            refineEvent.setLocation(previous);
        } else {
            Timber.i("%s | event refined | location: %s", refineEvent, AppHelper.describeLocation(location));
            AppHelper.saveRefineSafeZoneEvent(refineEvent);
        }
    }
}
