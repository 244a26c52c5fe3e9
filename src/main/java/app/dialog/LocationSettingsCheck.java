package app.dialog;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.dallenia.safepath.family.core.data.model.LocationPermission;

import i.k.a.b.j.k_2;
import i.k.a.b.j.l_2;
import i.k.a.b.j.m_2;
import i.k.a.b.o.e_2;
import i.k.a.b.o.g_2;
import i.k.a.b.o.i_2;

import java.util.ArrayList;

public class LocationSettingsCheck extends PermissionChecker {

    public boolean locationRequestPending;
    public LocationPermission locationPermission;

    public LocationSettingsCheck(Activity activity, PermissionChecker.PermissionCallback callback, LocationPermission locationPermission) {
        super(activity, callback);

        this.locationPermission = locationPermission;
        this.locationRequestPending = true;
    }

    @Override
    public boolean shouldCheck() {
        return locationPermission.isForegroundLocationGranted();
    }

    @Override
    public void runFlow() {
        if (locationPermission.isForegroundLocationGranted()) {
            u.a.a.d.c("checkLocationSettings", new Object[0]);

            // Instantiates a settings client
            i.k.a.b.j.p_2 settingsClient = k_2.a(activity);
            g_2<m_2> task = settingsClient.a(buildLocationSettingsRequest());

            e_2<m_2> onSuccess = result -> {
                u.a.a.d.c("All location settings are satisfied.", new Object[0]);
                locationRequestPending = true;
                notifyCallback();
            };
            task.a(i_2.a, onSuccess);

            i.k.a.b.o.d onFailure = exception -> {
                if (exception instanceof ApiException) {
                    int statusCode = ((ApiException) exception).a_5.b;
                    switch (statusCode) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            if (locationRequestPending) {
                                try {
                                    ((ResolvableApiException) exception).a(activity, 1);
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
            task.a(i_2.a, onFailure);
        }
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public boolean isSkippable() {
        return true;
    }

    @Override
    public void showPrompt() {
        // No prompt
    }

    /**
     * @return Instance of LocationSettingsRequest which is configured for device
     */
    private l_2 buildLocationSettingsRequest() {
        u.a.a.d.c("buildLocationSettingsRequest", new Object[0]);

        LocationRequest request = new LocationRequest();
        request.d(LocationRequest.PRIORITY_HIGH_ACCURACY);
        ArrayList<LocationRequest> list = new ArrayList<>();
        list.add(request);

        return new l_2(list, true, false, null);
    }

}
