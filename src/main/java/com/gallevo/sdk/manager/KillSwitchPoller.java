/*
 * Runs one authentication check and reacts to the returned status. It reads the stored
 * configuration and the device's Android ID, returns FAILURE if the job is already cancelled, then
 * requests authentication. An invalid SDK key tears the SDK down only after failures have lasted
 * past a window measured from the first failure. Deprovisioning tears down at once, and an OK
 * result clears the failure marker and applies the response. Every path after the cancel check
 * returns SUCCESS, including teardown and other errors.
 */
package com.gallevo.sdk.manager;

import android.content.Context;
import android.provider.Settings;

import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.services.GallevoWorker;
import com.gallevo.sdk.utilities.Clocks;

import drive.model.DetectedEvent;
import app.core.AuthenticateResponse;
import app.core.SdkStatus;
import app.sensor.GallevoSharedPreferences;
import com.gallevo.sdk.utilities.GallevoUtil;

import kotlinx.coroutines.Job;

/**
 * Class that provides methods for doing killswitch related jobs.
 */
public class KillSwitchPoller {
    public Context appContext;

    public KillSwitchPoller(Context appContext) {
        this.appContext = appContext;
    }

    public GallevoWorker.Result checkApplication(Job task) {
        GallevoUtil.logVerbose("KillSwitchPoller", "checkApplication",
                "killSwitchPollerTask running");

        GallevoSharedPreferences prefs = GallevoSharedPreferences.getInstance(appContext);
        DetectedEvent gallevoConfiguration = prefs.getGallevoConfiguration();
        String androidId = Settings.Secure.getString(appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Cancellation is checked only here, after the local reads and before the authentication
        // request. A cancel after this point does not change the result.
        if (task.isCancelled()) {
            return GallevoWorker.Result.FAILURE;
        }

        AuthenticateResponse response =
                GallevoUtil.requestAuthenticate(appContext, gallevoConfiguration, androidId);

        if (response.authStatus == SdkStatus.INVALID_SDK_KEY) {
            long startTimestampOnFirstAuthFailure =
                    prefs.getFirstAuthenticationFailureTimestamp();
            // -1 means no failure has been recorded, so the first invalid-key result only stores
            // the current time. For example, with a first failure at time t, a later failure at t
            // plus 21 hours exceeds the window and tears down, while one at t plus 19 hours does
            // nothing.
            if (startTimestampOnFirstAuthFailure == -1) {
                prefs.setFirstAuthenticationFailureTimestamp(Clocks.now());
            } else if (Clocks.now() - startTimestampOnFirstAuthFailure
                    > 72000000L) { // 20 hours
                GallevoUtil.logVerbose("KillSwitchPoller", "checkApplication",
                        "Tearing down SDK because of consecutive unauthorized attempt.");
                GallevoBase.teardownAsync(appContext, null);
            }
        } else if (response.authStatus == SdkStatus.USER_DEPROVISIONED) {
            GallevoUtil.logVerbose("KillSwitchPoller", "checkApplication",
                    "Tearing down SDK because the user is deprovisioned.");
            GallevoBase.teardownAsync(appContext, null);
        } else if (response.authStatus != SdkStatus.OK) {
            GallevoUtil.logVerbose("KillSwitchPoller", "checkApplication",
                    response.authStatus + " error checking application validity");
        } else {
            GallevoUtil.logVerbose("KillSwitchPoller",
                    "checkApplication", "Application is still valid.");
            // Resetting to -1 makes the next invalid-key result start a fresh window.
            prefs.setFirstAuthenticationFailureTimestamp(-1);
            GallevoUtil.flushAllLogs();
            GallevoSharedPreferences
                    .getInstance(appContext).handleAuthenticationResult(response);
            GallevoUtil.resetLogLevels();
        }
        return GallevoWorker.Result.SUCCESS;
    }
}
