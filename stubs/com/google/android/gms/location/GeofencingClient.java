/*
 * Stand-in for Google Play services' geofencing client (see FusedLocationProviderClient). It keeps
 * the geofences the app adds with their PendingIntents, and LocationFeed.transition fires the one
 * named with the extras GeofencingEvent.fromIntent reads.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;

public class GeofencingClient {
    private final Context context;

    public GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public GeofencingClient(Activity activity) {
        this((Context) activity);
    }

    public Task<Void> addGeofences(GeofencingRequest geofencingRequest, PendingIntent pendingIntent) {
        for (Geofence geofence : geofencingRequest.getGeofences()) {
            LocationFeed.geofences.put(geofence.getRequestId(), new LocationFeed.Fence(geofence, pendingIntent, context));
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        LocationFeed.geofences.values().removeIf(fence -> fence.pendingIntent.equals(pendingIntent));
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(List<String> geofenceRequestIds) {
        LocationFeed.geofences.keySet().removeAll(geofenceRequestIds);
        return Tasks.forResult(null);
    }
}
