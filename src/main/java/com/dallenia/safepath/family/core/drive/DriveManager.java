package com.dallenia.safepath.family.core.drive;

import android.content.Context;
import android.content.SharedPreferences;

import app.family.repository.AppConfiguration;
import app.family.repository.PricePlanGateway;

import com.gallevo.sdk.GallevoRegion;
import com.gallevo.sdk.detection.GallevoBase;

import drive.model.DetectedEvent;

import timber.log.Timber;

/**
 * The app's side of the driving SDK: sets the SDK up with the key the app holds (from the app
 * configuration) for this device's driver id, and starts and stops drive detection. Detection is
 * enabled while the user's plan includes it and the user has not turned it off. The SDK's own
 * checks stay in force: setup goes through its key check, whose answer arrives on the callback.
 * Written for its callers (DriveManagerFactory, LogoutHelper, AccountRepositoryImpl, the
 * permission screens and DriveBroadcastReceiver), which the source has without this class.
 */
public class DriveManager {
    public static final String PREF_DRIVE_DISABLED = "drive_detection_disabled";
    public static final String PREF_DRIVE_STARTED = "drive_detection_started";

    public final Context context;
    public final SharedPreferences preferences;
    /** Whether detection was started: kept apart from the app's preferences, which signing out
     * clears before it asks whether to stop detection. */
    public final SharedPreferences state;
    public final AppConfiguration configuration;
    public final String driverId;
    public final PricePlanGateway pricePlans;

    /** The notifications the SDK shows while it looks for or records a drive. */
    public static class Notifications implements drive.model.NotificationProvider {
        private static drive.model.NotificationContainer build(Context context, int id, String text) {
            android.app.NotificationManager manager = (android.app.NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && manager != null) {
                manager.createNotificationChannel(new android.app.NotificationChannel("drive",
                        "Drive detection", android.app.NotificationManager.IMPORTANCE_LOW));
            }
            android.app.Notification.Builder builder = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                    ? new android.app.Notification.Builder(context, "drive")
                    : new android.app.Notification.Builder(context);
            builder.setContentTitle(text).setSmallIcon(android.R.drawable.ic_menu_mylocation);
            return new drive.model.NotificationContainer(id, builder.build());
        }

        @Override
        public drive.model.NotificationContainer getWaitingForDriveNotificationContainer(Context c) {
            return build(c, 9001, "Waiting for a drive");
        }

        @Override
        public drive.model.NotificationContainer getMaybeInDriveNotificationContainer(Context c) {
            return build(c, 9002, "Checking for a drive");
        }

        @Override
        public drive.model.NotificationContainer getInDriveNotificationContainer(Context c) {
            return build(c, 9003, "Recording a drive");
        }
    }

    /** Set from the SDK's settings callback: detection is blocked / degraded by device settings. */
    public boolean sdkErrors;
    public boolean sdkWarnings;

    public DriveManager(Context context, SharedPreferences preferences,
            AppConfiguration configuration, String driverId, PricePlanGateway pricePlans) {
        this.context = context.getApplicationContext();
        this.preferences = preferences;
        this.state = this.context.getSharedPreferences("drive_manager", Context.MODE_PRIVATE);
        this.configuration = configuration;
        this.driverId = driverId;
        this.pricePlans = pricePlans;
    }

    /** True while the plan includes driving and the user has not turned detection off. */
    public boolean isEnabled() {
        if (preferences.getBoolean(PREF_DRIVE_DISABLED, false)) {
            return false;
        }
        String key = configuration.getDriveProviderKey2();
        if (key == null || key.isEmpty() || driverId == null || driverId.isEmpty()) {
            return false;
        }
        try {
            return Boolean.TRUE.equals(pricePlans.isPremium().blockingGet());
        } catch (RuntimeException e) {
            Timber.tag("DriveSDK").w(e, "Couldn't read the price plan");
            return false;
        }
    }

    /** True once start has been asked for and not stopped since. */
    public boolean isStarted() {
        return state.getBoolean(PREF_DRIVE_STARTED, false);
    }

    /** True while the SDK is set up on this device. */
    public boolean isRunning() {
        return GallevoBase.isSetup(context);
    }

    /** Sets the SDK up with the app's key for this driver; the SDK reports the result. */
    public void start() {
        state.edit().putBoolean(PREF_DRIVE_STARTED, true).apply();
        DetectedEvent config = new DetectedEvent(configuration.getDriveProviderKey2(), driverId);
        config.region = GallevoRegion.US;
        GallevoBase.setup(context, config, DriveBroadcastReceiver.class,
                Notifications.class, result -> {
                    if (result.isSuccess()) {
                        Timber.tag("DriveSDK").i("Drive detection set up");
                    } else {
                        Timber.tag("DriveSDK").w("Drive detection setup failed: %s %s",
                                result.error, result.message);
                    }
                });
    }

    /** Tears the SDK down; detection stops and the SDK's stored state is cleared. */
    public void stop() {
        state.edit().putBoolean(PREF_DRIVE_STARTED, false).apply();
        GallevoBase.teardownAsync(context, null);
    }

    /** Stops and starts again, for instance after a permission was granted. */
    public void restart() {
        stop();
        start();
    }

    public void setHasErrors(boolean errors) {
        sdkErrors = errors;
    }

    public void setHasWarnings(boolean warnings) {
        sdkWarnings = warnings;
    }

    /** Asks the SDK to check the device settings again so the user can be told what to fix. */
    public void notifySettingsIssues() {
        Timber.tag("DriveSDK").i("Drive settings issues: errors=%s warnings=%s", sdkErrors, sdkWarnings);
        GallevoBase.getGallevoSettings(context, report -> Timber.tag("DriveSDK")
                .i("Drive settings: %d errors, %d warnings", report.entries.size(), report.records.size()));
    }
}
