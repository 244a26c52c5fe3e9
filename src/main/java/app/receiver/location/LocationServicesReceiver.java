/*
 * Reacts to location-related broadcasts for a logged-in user by comparing the location permission
 * and location-services flag stored in SmartPhoneData against their current values. It acts only
 * when either differs: with foreground permission it reports LOCATION_SERVICES as enabled, also
 * enqueueing a geofence refresh, or as disabled; then, granted or not, it enqueues a data patch.
 */
package app.receiver.location;

import android.content.Context;
import android.content.Intent;

import com.dallenia.safepath.family.core.data.model.LocationPermission;
import com.dallenia.safepath.family.core.data.model.ServiceStatusType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.geofence.GeofenceJobIntentService;
import com.dallenia.safepath.family.core.jobintentservices.status.PatchDataJobIntentService;

import app.access.NetworkStatusNotifier;
import app.access.PermissionChecker;
import app.di.factory.AppHelper;
import app.family.repository.DeviceRepository;
import app.receiver.base.LoggedInReceiver;

import javax.inject.Inject;

public class LocationServicesReceiver extends LoggedInReceiver {

    @Inject public DeviceRepository dataProvider;
    @Inject public NetworkStatusNotifier statusReporter;
    @Inject public PermissionChecker permissionChecker;

    @Override
    public void onLoggedInReceive(Context context, Intent intent) {
        // Injection must run before the injected fields below are read.
        getComponent().inject(this);

        SmartPhoneData smartphone = dataProvider.get().getData(SmartPhoneData.class);
        LocationPermission lpOld = smartphone.getLocationPermission();
        boolean lseOld =  smartphone.isLocationServicesEnabled();

        LocationPermission lpNew = permissionChecker.getLocationPermission();
        boolean lseNew = AppHelper.isLocationEnabled(context);

        // Permissions are compared with !=, so a match needs the same object. Example: stored
        // services on, now off, same permission gives changed true.
        boolean changed = lpOld != lpNew || lseOld != lseNew;
        if (changed) {
            if (lpNew.isForegroundLocationGranted()) {
                if (AppHelper.isLocationEnabled(context)) {
                    u.a.a.d.c("Location services enabled");
                    statusReporter.onServiceEnabled(context, ServiceStatusType.LOCATION_SERVICES);
                    GeofenceJobIntentService.enqueueRefresh(context, true);
                } else {
                    u.a.a.d.c("Location services disabled");
                    statusReporter.onServiceDisabled(context, ServiceStatusType.LOCATION_SERVICES);
                }
            }

            // Runs on every change, even when permission is missing and no status was reported.
            PatchDataJobIntentService.enqueuePatchData(context);
        }
    }

}
