/*
 * Permission-check step that makes sure the device's location settings satisfy a high-accuracy
 * request, using Play services' SettingsClient. runFlow starts the check only when foreground
 * location is granted, and results arrive on the main thread. When settings are fine or cannot be
 * changed, the callback is notified. When a resolution is possible, the system dialog is started
 * with request code 1, leaving the answer to the activity's result handling.
 */
package app.dialog;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.dallenia.safepath.family.core.data.model.LocationPermission;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.ArrayList;

public class LocationSettingsCheck extends PermissionChecker {

    /**
     * Starts true, becomes false only after a settings-change-unavailable result, and is set true
     * again after a successful check. While it is false, a resolvable failure notifies the
     * callback instead of prompting.
     */
    public boolean locationRequestPending;
    public LocationPermission locationPermission;

    public LocationSettingsCheck(Activity activity, PermissionChecker.PermissionCallback callback, LocationPermission locationPermission) {
        super(activity, callback);

        this.locationPermission = locationPermission;
        this.locationRequestPending = true;
    }

    @Override
    public boolean shouldCheck() {
        // The same condition gates runFlow.
        return locationPermission.isForegroundLocationGranted();
    }

    @Override
    public void runFlow() {
        // Without foreground permission nothing runs and the callback is not notified here.
        if (locationPermission.isForegroundLocationGranted()) {
            u.a.a.d.c("checkLocationSettings", new Object[0]);

            // Instantiates a settings client
            com.google.android.gms.location.SettingsClient settingsClient = LocationServices.getSettingsClient(activity);
            Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(buildLocationSettingsRequest());

            OnSuccessListener<LocationSettingsResponse> onSuccess = result -> {
                u.a.a.d.c("All location settings are satisfied.", new Object[0]);
                locationRequestPending = true;
                notifyCallback();
            };
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccess);

            // Only an ApiException with one of the two listed codes gets a response. Any other
            // code or exception type leaves the callback unnotified.
            com.google.android.gms.tasks.OnFailureListener onFailure = exception -> {
                if (exception instanceof ApiException) {
                    int statusCode = ((ApiException) exception).getStatusCode();
                    switch (statusCode) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            if (locationRequestPending) {
                                // Starts the system resolution dialog under request code 1; a
                                // failed send is only logged.
                                try {
                                    ((ResolvableApiException) exception).startResolutionForResult(activity, 1);
                                } catch (IntentSender.SendIntentException sie) {
                                    u.a.a.d.b(sie);
                                }
                            } else {
                                notifyCallback();
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            u.a.a.d.c("Location settings inadequate, can't be fixed. Dialog not created.", new Object[0]);
                            locationRequestPending = false;
                            notifyCallback();
                            break;
                    }
                }
            };
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailure);
        }
    }

    @Override
    public boolean isSupported() {
        // Applies on every device.
        return true;
    }

    @Override
    public boolean isSkippable() {
        // Always reported as skippable.
        return true;
    }

    /**
     * Has no dialog of its own, since the system resolution dialog takes its place.
     */
    @Override
    public void showPrompt() {
        // No prompt
    }

    /**
     * @return Instance of LocationSettingsRequest which is configured for device
     */
    private LocationSettingsRequest buildLocationSettingsRequest() {
        u.a.a.d.c("buildLocationSettingsRequest", new Object[0]);

        // A single request at the highest-accuracy priority sets the bar the settings must meet.
        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        ArrayList<LocationRequest> list = new ArrayList<>();
        list.add(request);

        // setAlwaysShow(true) marks location as required for the app to continue.
        return new LocationSettingsRequest.Builder().addAllLocationRequests(list).setAlwaysShow(true).build();
    }

}
