/*
 * Stand-in for Google Play services' fused location client (play-services-location 17.0.0 is used
 * for everything else). The served client asks the on-device Play services, which a host has
 * not, so this one hands the app the locations fed in through LocationFeed (by a test or the start
 * command), and keeps the last one.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final Context context;

    public FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public FusedLocationProviderClient(Activity activity) {
        this((Context) activity);
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(LocationFeed.lastLocation);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationFeed.add(new LocationFeed.Request(request, callback, looper != null ? looper : Looper.getMainLooper(), null, context));
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationFeed.remove(callback);
        return Tasks.forResult(null);
    }

    public Task<Void> setMockMode(boolean isMockMode) {
        LocationFeed.mockMode = isMockMode;
        return Tasks.forResult(null);
    }

    public Task<Void> setMockLocation(Location mockLocation) {
        LocationFeed.push(mockLocation);
        return Tasks.forResult(null);
    }
}
