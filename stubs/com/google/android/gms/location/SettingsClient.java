/*
 * Stand-in for Google Play services' settings client (see FusedLocationProviderClient): it answers
 * from the device's own location providers.
 */
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private static final int RESOLUTION_REQUIRED = 6;
    private final Context context;

    public SettingsClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public SettingsClient(Activity activity) {
        this((Context) activity);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationSettingsResult result = check(context);
        if (!result.getStatus().isSuccess()) {
            return Tasks.forException(new ApiException(result.getStatus()));
        }
        LocationSettingsResponse response = new LocationSettingsResponse();
        response.setResult(result);
        return Tasks.forResult(response);
    }

    /** The answer, also LocationServices.SettingsApi's: location is off when neither provider is on. */
    static LocationSettingsResult check(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = manager != null && manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gps && !network) {
            return new LocationSettingsResult(new Status(RESOLUTION_REQUIRED, "location off"));
        }
        return new LocationSettingsResult(Status.RESULT_SUCCESS, new LocationSettingsStates(gps, network, false, gps, network, false));
    }
}
