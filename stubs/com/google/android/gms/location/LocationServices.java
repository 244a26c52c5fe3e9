/*
 * Stand-in for Google Play services' LocationServices (see FusedLocationProviderClient): the
 * clients' factories as served, and the older API over a GoogleApiClient (see GoogleApiClient):
 * FusedLocationApi hands its requests to LocationFeed as the newer client does, SettingsApi answers
 * as SettingsClient does. API is the served one (its client builder is the served library's), so the
 * served activity recognition client, built on it, is as it was.
 */
package com.google.android.gms.location;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResults;

public class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API", new zzad(), new Api.ClientKey<>());
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi =
            (client, request) -> PendingResults.immediatePendingResult(SettingsClient.check(client.getContext()));

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
