/*
 * Turns Wi-Fi state broadcasts into WIFI service status reports, but only for a logged-in user who
 * has granted foreground location permission.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;

import app.access.NetworkStatusNotifier;
import app.access.PermissionChecker;
import app.receiver.base.LoggedInReceiver;

import com.dallenia.safepath.family.core.data.model.ServiceStatusType;

import javax.inject.Inject;

public class WifiStateReceiver extends LoggedInReceiver {

    @Inject public NetworkStatusNotifier statusReporter;
    @Inject public PermissionChecker permissionChecker;

    @Override
    public void onLoggedInReceive(Context context, Intent intent) {
        getComponent().inject(this);

        // Without foreground location permission the broadcast is dropped and no status is
        // reported.
        if (permissionChecker.getLocationPermission().isForegroundLocationGranted()) {
            // The disabled report needs both Wi-Fi off (state 1) and scanning off; Wi-Fi off with
            // scanning still on, or a missing extra read as -1, takes the enabled branch.
            if ("android.net.wifi.WIFI_STATE_CHANGED".equals(intent.getAction())) {
                // wifi_state 1 means Wi-Fi is disabled
                if (intent.getIntExtra("wifi_state", -1) == 1 && statusReporter.isWifiScanningOff(context)) {
                    u.a.a.d.a("Wifi and Wifi scanning are turned off");
                    statusReporter.onServiceDisabled(context, ServiceStatusType.WIFI);
                } else {
                    statusReporter.onServiceEnabled(context, ServiceStatusType.WIFI);
                }
            }
        }
    }

}
