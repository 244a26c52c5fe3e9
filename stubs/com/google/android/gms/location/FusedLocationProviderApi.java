/*
 * Stand-in for Google Play services' FusedLocationProviderApi, the older fused location API that
 * takes a GoogleApiClient (see LocationServices). Served as an interface; here its one
 * implementation, with the members called: requests and removals go to LocationFeed as
 * FusedLocationProviderClient's do.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

public class FusedLocationProviderApi {
    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener, Looper looper) {
        LocationFeed.add(new LocationFeed.Request(request, listener, looper, null, client.getContext()));
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent callbackIntent) {
        LocationFeed.add(new LocationFeed.Request(request, null, null, callbackIntent, client.getContext()));
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        LocationFeed.remove(listener);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, PendingIntent callbackIntent) {
        LocationFeed.remove(callbackIntent);
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }
}
