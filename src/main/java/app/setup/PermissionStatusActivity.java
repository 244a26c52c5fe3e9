/*
 * Keeps the stored phone status in line with the device's current permissions. On creation it
 * forces a logout when no user is logged in. On each resume while logged in, it compares the
 * accessibility, call-blocking and location permission values held in the device's SmartPhoneData
 * with the live values and writes any difference into that data. A changed location permission is
 * reported to the navigator; any other change enqueues a data patch job instead.
 */
package app.setup;

import android.os.Bundle;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.LocationPermission;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.jobintentservices.status.PatchDataJobIntentService;

import app.access.LogoutHelper;
import app.di.factory.AppHelper;
import app.family.ui.history.ScreenDependencies;

import timber.log.Timber;

public abstract class PermissionStatusActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after BaseActivity's onCreate, so the error intent and the Play services check have
        // already run.
        if (!LogoutHelper.INSTANCE.isLoggedIn()) {
            LogoutHelper.INSTANCE.forceLogout();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so permissions changed in system settings are picked up when
        // the user returns.
        if (LogoutHelper.INSTANCE.isLoggedIn()) {
            ScreenDependencies dependencies = getComponent().getDependencies();

            Device device = dependencies.settings.get();
            // The status object is updated in place, and the two flags below record what changed.
            SmartPhoneData data = device.getData(SmartPhoneData.class);

            boolean hasLocationPermissionStatusChanged = false;

            boolean hasStatusChanged = false;

            boolean isAccessibilityServiceEnabled = AppHelper.isAccessibilityServiceEnabled(dependencies.activity);
            if (data.isAccessibilityEnabled() != isAccessibilityServiceEnabled) {
                data.setAccessibilityEnabled(isAccessibilityServiceEnabled);
                hasStatusChanged = true;
            }

            boolean isBlockCallsPermissionGranted = dependencies.session.isBlockCallsPermissionGranted();
            if (data.isBlockCallsPermissionGranted() != isBlockCallsPermissionGranted) {
                data.setBlockCallsPermissionGranted(isBlockCallsPermissionGranted);
                hasStatusChanged = true;
            }

            LocationPermission locationPermission = dependencies.session.getLocationPermission();
            if (data.getLocationPermission() != locationPermission) {
                data.setLocationPermission(locationPermission);
                hasLocationPermissionStatusChanged = true;
                hasStatusChanged = true;
            }

            if (hasStatusChanged) {
                Timber.d("Permissions have changed. Check location permission and send status accordingly");
                // Location changes take priority: the navigator is told about foreground and
                // background state separately, and this branch enqueues no patch job. For example,
                // if only accessibility was turned on since the last resume,
                // PatchDataJobIntentService is enqueued.
                if (hasLocationPermissionStatusChanged) {
                    if (locationPermission.isForegroundLocationGranted()) {
                        dependencies.navigator.onLocationPermissionGranted();
                    } else {
                        dependencies.navigator.onLocationPermissionDenied();
                    }

                    if (locationPermission.isBackgroundLocationGranted()) {
                        dependencies.navigator.onBackgroundPermissionGranted();
                    } else {
                        // For denied background access, checkLocationPermission is evaluated first
                        // with the activity and dialogs, and its result is passed to the
                        // navigator.
                        dependencies.navigator
                                .onBackgroundPermissionDenied(dependencies
                                        .session
                                        .checkLocationPermission(dependencies.activity, dependencies.dialogs));
                    }
                } else {
                    PatchDataJobIntentService.enqueuePatchData(dependencies.activity);
                }
            }
        }
    }
}
