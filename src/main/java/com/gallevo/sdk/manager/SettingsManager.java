/*
 * Checks the device for settings that can stop background location and drive tracking, and sorts
 * what it finds into a report of errors and warnings. maybeRunSettingsCheck decides whether to
 * create a new SettingsCheckTask and passes it to the TimeSource's launch. When the task's accept
 * is called, it builds the report through getSettingErrors and the private helpers below it, saves
 * diagnostics, sends a broadcast if the error or warning state changed, and then notifies the
 * optional listener. The static lastCheckTimeMillis, the current checkTask and the error and
 * warning flags stored in SdkPreferences are shared by every check.
 */
package com.gallevo.sdk.manager;

import app.sensor.SdkPreferences;

import app.core.ErrorLogger;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.gallevo.sdk.GooglePlayConnectionError;
import com.gallevo.sdk.GooglePlaySettingsError;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.GallevoResolvableError;
import com.gallevo.sdk.detection.DetectionMode;
import com.gallevo.sdk.detection.PhoneTapDetector;
import com.gallevo.sdk.utilities.Clocks;

import drive.model.WarningEntry;
import drive.model.WarningRecord;
import drive.model.WarningReport;
import drive.model.WarningReportListener;
import drive.model.WarningType;
import app.collision.DiagnosticsRecorder;
import app.collision.TimeSource;
import app.core.GooglePlayApiHelper;
import app.core.PermissionUtils;
import app.sensor.GallevoSharedPreferences;
import app.sensor.ValueCallback;
import com.gallevo.sdk.utilities.GallevoUtil;

import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import app.util.SdkUtil;

public class SettingsManager {
    /**
     * Static, so the throttle is shared by all SettingsManager instances; it is set right after
     * each launch, not when a check finishes.
     */
    public static long lastCheckTimeMillis;
    public DiagnosticsRecorder debugLogger;
    // Google Play connection error codes that are not reported
    public final List<Integer> ignoredConnectionErrorCodes = Arrays.asList(
            8,
            13,
            15,
            10,
            14
    );
    // Location settings status codes that are not reported
    public final List<Integer> ignoredSettingsErrorCodes = Arrays.asList(
            8,
            16,
            14,
            10,
            17,
            15,
            13
    );
    /**
     * Holds the most recently created task; a new task replaces it without this class cancelling
     * the old one.
     */
    public SettingsCheckTask checkTask;

    /**
     * A null taskExecutor makes maybeRunSettingsCheck do nothing, and a null debugLogger skips
     * saving diagnostics; settingsProvider is used without a null check.
     */
    public SettingsManager(SdkPreferences provider, DiagnosticsRecorder debugLogger, TimeSource taskExecutor) {
        this.settingsProvider = provider;
        this.taskExecutor = taskExecutor;
        this.debugLogger = debugLogger;
    }

    public SdkPreferences settingsProvider;
    public TimeSource taskExecutor;

    public void maybeRunSettingsCheck(Context context, WarningReportListener listener) {
        if (taskExecutor != null) {
            // A new task is launched when none exists yet, when the current one is no longer running
            // and either more than 60 s have passed or a listener is given, or when the current
            // task has no listener but this call has one. For example, a task without a listener
            // that has finished after 30 s blocks a call with a null listener, but the same
            // call at 61 s launches a new task. A task that is still running and has a
            // listener blocks calls with a null listener.
            if (checkTask == null
                    || (!checkTask.isRunning()
                    && (Clocks.now() - lastCheckTimeMillis > 60_000 || listener != null))
                    || checkTask.callback == null && listener != null) {
                SdkUtil.logVerbose("GallevoSettingsManager", "maybeExecuteCompleteSettingsCheck",
                        "creating a completeSettingsCheckTask", new Object[0]);

                checkTask = new SettingsCheckTask(context, listener);
                taskExecutor.launch(checkTask);
                lastCheckTimeMillis = Clocks.now();
            }
        }
    }
    /**
     * Runs one complete check when accept is called and returns the results through diagnostics,
     * the broadcast and its optional listener.
     */
    public class SettingsCheckTask implements ValueCallback {

        public Context context;
        /**
         * May be null; the report is then still saved and broadcast, but no listener is notified.
         */
        public WarningReportListener callback;
        /**
         * Stays null until accept runs, so isRunning returns false and cancel does nothing before
         * then.
         */
        public Job task;

        public SettingsCheckTask(Context context, WarningReportListener callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void accept(Object data) {
            // The handle is stored before the check starts so that isRunning and cancel can use it
            // while the slow check is in progress.
            task = (Job) data;

            WarningReport report = getSettingErrors(context);

            if (debugLogger != null) {
                // Stays -1 below Android P or when the usage stats service is missing, so the
                // diagnostics always receive a value.
                int standbyBucket = -1;
                if (PermissionUtils.isPieOrLater()) {
                    UsageStatsManager usageStatsManager =
                            (UsageStatsManager) (context.getSystemService(Context.USAGE_STATS_SERVICE));
                    standbyBucket = usageStatsManager != null
                            ? usageStatsManager.getAppStandbyBucket() : -1;
                }

                try {
                    debugLogger.saveDiagnostics(report, standbyBucket);
                } catch (Exception e) {
                    // saveDiagnostics does not declare JSONException, so it is caught by type here
                    if (!(e instanceof JSONException)) {
                        // Any exception other than a JSON failure is rethrown, which ends accept
                        // before the broadcast and the callback.
                        throw e;
                    }
                    SdkUtil.logVerbose("GallevoSettingsManager$SettingsCheckRunnable",
                            "run", "Failed to save settings in debug data.", new Object[0]);
                }
            }
            // The broadcast decision runs before the listener is notified and whether or not a
            // listener exists.
            maybeSendSettingsBroadcast(context, report);

            if (callback != null) {
                SdkUtil.logVerbose("GallevoSettingsManager$SettingsCheckRunnable",
                        "run", "Gallevo settings fetched by application.", new Object[0]);
                SdkUtil.logSettings(report);
                callback.onComplete(report);
            }
        }

        public boolean isRunning() {
            return task != null && task.isActive();
        }

        public void cancel() {
            if (task != null) {
                task.cancel(null);
            }
        }
    }

    private void maybeSendSettingsBroadcast(Context context, WarningReport report) {
        boolean hasErrors = !report.entries.isEmpty();
        boolean hasWarnings = !report.records.isEmpty();
        // A broadcast is sent only when a flag differs from the stored value. For example, if both
        // stored flags are false and the report has one error, it sends (true, false) and stores
        // those values, and an identical next report sends nothing.
        if (hasErrors != settingsProvider.getSettingsErrors() ||
                hasWarnings != settingsProvider.getSettingsWarnings()) {
            SdkUtil.logVerbose("GallevoSettingsManager", "maybeSendSettingsBroadcast",
                    "sending settings broadcast.", new Object[0]);
            SdkUtil.logSettings(report);

            SdkCallbackManager sdkManager = (SdkCallbackManager) SdkUtil.getSdkManagerInstance();
            sdkManager.sendSettings(context, hasErrors, hasWarnings);
            // The flags are stored after sending, so the next comparison uses the state that was
            // just broadcast.
            settingsProvider.setSettingsErrors(hasErrors);
            settingsProvider.setSettingsWarnings(hasWarnings);
        }
    }

    /**
     * Each check appends to errors in a fixed order, so the report lists its entries in that
     * order. The Play services check can block for up to 5 s while connecting and 5 s while
     * waiting for the settings result, so callers must not run this on the main thread.
     */
    public WarningReport getSettingErrors(Context context) {
        ArrayList<WarningEntry> errors = new ArrayList<WarningEntry>();

        PermissionUtils.isSupported();
        // Power saver is reported as an error only when location power saving is also on; the case
        // where it is off becomes a warning near the end, so the same type never appears in both
        // lists.
        if (((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isPowerSaveMode()
                && SdkUtil.isLocationPowerSaveOn(context)) {
            errors.add(new WarningEntry(WarningType.POWER_SAVER_MODE_ENABLED));
        }

        // The background restriction query exists only on Android P and later.
        if (PermissionUtils.isPieOrLater()) {
            ActivityManager activityManager =
                    context.getSystemService(ActivityManager.class);
            if (activityManager.isBackgroundRestricted()) {
                errors.add(new WarningEntry(WarningType.BACKGROUND_RESTRICTION_ENABLED));
            }
        }

        if (!PermissionUtils.hasLocationPermission(context)) {
            errors.add(new WarningEntry(WarningType.LOCATION_PERMISSION_DENIED));
        }

        // The battery optimization exemption is checked only on devices from this one
        // manufacturer.
        if (Build.MANUFACTURER.equalsIgnoreCase("SAMSUNG")) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (!powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
                errors.add(new WarningEntry(WarningType.BATTERY_OPTIMIZATION_ENABLED));
            }
        }

        if (Build.MANUFACTURER.equalsIgnoreCase("ONEPLUS") &&
                isDeepOptimizationEnabledForOnePlus(context)) {
            Intent intent =
                    getBackgroundOptimizationClickAction(context, WarningType.ONE_PLUS_DEEP_OPTIMIZATION);
            // A resolvable error carries an intent that opens the matching system screen; if no
            // such activity exists, the problem is only logged and left out of the report.
            if (intent != null) {
                errors.add(new GallevoResolvableError(WarningType.ONE_PLUS_DEEP_OPTIMIZATION,
                        intent));
            } else {
                SdkUtil.logVerbose("GallevoSettingsManager", "getSettingErrors",
                        "OnePlus Deep Optimization is enabled but couldn't fetch navigable activity",
                        new Object[0]);
            }
        }

        // Activity recognition permission matters only in automatic detection mode and only when
        // the SDK config includes the Default detection mode.
        if (settingsProvider.getDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_ON) {
            if (SdkUtil.hasDeviceType(settingsProvider.getSdkConfig(), DetectionMode.Default)) {
                if (!PermissionUtils.hasActivityRecognitionPermission(context)) {
                    errors.add(new WarningEntry(WarningType.ACTIVITY_RECOGNITION_PERMISSION_DENIED));
                }
            }
        }

        // Null means the high-accuracy location settings check passed.
        WarningEntry googlePlayServicesSettingsError =
                checkIsHighAccuracyLocationEnabledSync(context);
        if (googlePlayServicesSettingsError != null) {
            errors.add(googlePlayServicesSettingsError);
        }

        // The overlay check runs only when the app's manifest requests SYSTEM_ALERT_WINDOW.
        if (isPermissionInManifest(context, "android.permission.SYSTEM_ALERT_WINDOW")) {
            if (PhoneTapDetector.hasPhoneTapEvent(settingsProvider.getSdkConfig())) {
                if (!PhoneTapDetector.isSupportedOnDevice(context)) {
                    errors.add(new WarningEntry(WarningType.OVERLAY_PERMISSION_DENIED));
                }
            } else {
                SdkUtil.logVerbose("GallevoSettingsManager",
                        "getSettingErrors",
                        "No overlay permission in the manifest but PhoneTap enabled in config.",
                        new Object[0]);
            }
        }

        // Google Play settings and connection errors whose codes appear in the ignore lists are
        // dropped, every other entry is kept, and the original order is preserved.
        ArrayList<WarningEntry> filteredErrors = new ArrayList<>(errors.size());
        for (WarningEntry warningEntry : errors) {
            WarningType code = warningEntry.type;
            if (code == WarningType.GOOGLE_PLAY_SETTINGS_ERROR) {
                int errorCode = ((GooglePlaySettingsError) warningEntry)
                        .googlePlaySettingsResult.getStatus().getStatusCode();
                if (!ignoredSettingsErrorCodes.contains(errorCode)) {
                    filteredErrors.add(warningEntry);
                }
            } else if (code == WarningType.GOOGLE_PLAY_CONNECTION_ERROR) {
                int errorCode = ((GooglePlayConnectionError) warningEntry)
                        .connectionResult.getErrorCode();
                if (!ignoredConnectionErrorCodes.contains(errorCode)) {
                    filteredErrors.add(warningEntry);
                }
            } else {
                filteredErrors.add(warningEntry);
            }
        }

        // Only the power saver warning can be added to this list.
        ArrayList<WarningRecord> warn = new ArrayList<WarningRecord>();
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager.isPowerSaveMode() && !SdkUtil.isLocationPowerSaveOn(context)) {
            warn.add(new WarningRecord(WarningType.POWER_SAVER_MODE_ENABLED));
        }
        return new WarningReport(filteredErrors, warn);
    }

    /**
     * Only the exact string "1" counts as enabled; a missing value, any other value or any
     * exception while reading it gives false, and an exception is also logged.
     */
    private static boolean isDeepOptimizationEnabledForOnePlus(Context context) {
        if (!Build.MANUFACTURER.equalsIgnoreCase("ONEPLUS")) {
            return false;
        }
        try {
            String policy = Settings.System.getString(context.getContentResolver(), "doze_mode_policy");
            return policy != null && policy.equals("1");
        } catch (Exception e) {
            GallevoUtil.logError("PowerManagementUtil", "isDeepOptimizationEnabledForOnePlus",
                    "Error in fetching Deep Optimization system string: %s: %s", "doze_mode_policy", e);
            return false;
        }
    }

    /**
     * Returns an intent only for the deep optimization type and only if the system settings app
     * can resolve the explicit component together with its action; otherwise it returns null, so
     * the caller never adds an error whose action cannot be opened.
     */
    private static Intent getBackgroundOptimizationClickAction(Context context, WarningType type) {
        if (!type.equals(WarningType.ONE_PLUS_DEEP_OPTIMIZATION)) {
            return null;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.Settings$BgOptimizeSwitchActivity"));
        intent.setAction("com.android.settings.action.BACKGROUND_OPTIMIZE_SWITCH");
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return null;
        }
        return intent;
    }

    /**
     * Returns null when the Play services location settings satisfy a high-accuracy request.
     * Otherwise it returns the entry that best explains the failure: a wifi scanning or location
     * settings error, a GooglePlaySettingsError wrapping the result, or a
     * GooglePlayConnectionError when the client could not connect within 5 s. Calls from the main
     * thread reach Assertions.fail().
     */
    private static WarningEntry checkIsHighAccuracyLocationEnabledSync(Context context) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            new IllegalStateException("GooglePlayApiHelper#checkIsHighAccuracyLocationEnabledSync called on main thread");
            ErrorLogger.reportError();
        }
        GoogleApiClient client = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .build();
        ConnectionResult connectionResult = client.blockingConnect(5L, TimeUnit.SECONDS);
        if (connectionResult.isSuccess() && client.isConnected()) {
            // A single high-accuracy request is enough to learn whether the device settings allow
            // precise location.
            LocationRequest request = new LocationRequest();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                    .addLocationRequest(request)
                    .build();
            LocationSettingsResult result = LocationServices.SettingsApi
                    .checkLocationSettings(client, settingsRequest)
                    .await(5L, TimeUnit.SECONDS);
            client.disconnect();
            if (result.getStatus().isSuccess()) {
                return null;
            }
            // 8502: settings change unavailable
            if (result.getStatus().getStatusCode() == 8502) {
                // Wifi scanning is reported when wifi is off and either the wifi state permission
                // is missing or always-on scanning is disabled; short-circuiting means
                // isScanAlwaysAvailable is called only when that permission is held.
                if (!SdkUtil.isWifiEnabled(context)
                        && (!PermissionUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")
                        || !((WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE)).isScanAlwaysAvailable())) {
                    return new WarningEntry(WarningType.WIFI_SCANNING_DISABLED);
                }
                // If location is enabled, the problem is reported as a location settings error; if
                // location is off, control falls through to the generic GooglePlaySettingsError.
                if (SdkUtil.isLocationEnabled(context)) {
                    return new WarningEntry(WarningType.LOCATION_SETTINGS_ERROR);
                }
            }
            return new GooglePlaySettingsError(result);
        }
        client.disconnect();
        SdkUtil.logVerbose("GooglePlayApiHelper", "checkIsHighAccuracyLocationEnabledSync",
                String.valueOf(GooglePlayApiHelper.class) + ":Play services connection failed - "
                        + connectionResult.getErrorCode(), new Object[0]);
        return new GooglePlayConnectionError(connectionResult);
    }

    /**
     * Looks only at the permissions the manifest requests, not at whether they were granted; a
     * null requestedPermissions array or a missing package gives false.
     */
    private static boolean isPermissionInManifest(Context context, String permission) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (packageInfo.requestedPermissions != null) {
                for (String requested : packageInfo.requestedPermissions) {
                    if (requested.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            SdkUtil.logVerbose("AndroidApiHelper", "isPermissionInManifest", "Could not find package: %s",
                    new Object[]{context.getPackageName()});
        }
        return false;
    }
}
