/*
 * Re-arms the SDK's detection connections. resetConnections runs a blocking callable that looks up
 * the GallevoBase instance and, when drive detection is AUTO_ON, refreshes or reconnects each
 * configured detection source. It then restarts monitoring and flushes the trip configuration.
 * Skipped runs report SUCCESS, while a missing manager or a cancelled job inside the callable
 * reports FAILURE.
 */
package com.gallevo.sdk.detection;

import android.content.Context;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.services.GallevoWorker;
import com.gallevo.sdk.utilities.Clocks;

import app.sensor.ScopeInputs;
import app.sensor.SdkPreferences;
import app.util.SdkUtils;

import kotlinx.coroutines.Job;

import java.util.Iterator;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class ResetConnectionsTask {
    public static final long GEOFENCE_RESET_INTERVAL = TimeUnit.HOURS.toMillis(1);
    public static final long RECENT_ACTIVITY_WINDOW = TimeUnit.MINUTES.toMillis(15);
    /**
     * Static switch shared by all instances; when set, each run returns SUCCESS without touching
     * the manager.
     */
    public static boolean disabled = false;
    public Context context;

    public ResetConnectionsTask(Context context) {
        this.context = context;
    }

    private void maybeStopActivityUpdates(GallevoBase manager) {
        SdkPreferences config = (SdkPreferences) manager.getConfig();
        // Only AUTO_ON mode touches individual sources, but monitoring is restarted at the end in
        // every mode.
        if (config.resolveDriveDetectionMode() == GallevoDriveDetectionMode.AUTO_ON) {
            Iterator<DetectionMode> it = SdkUtils.getDeviceTypes(config.getSdkConfig()).iterator();
            while (it.hasNext()) {
                // Sources are dispatched by ordinal. Ordinal 0 reconnects the session store when
                // activity is stale, 2 refreshes the sensor manager, 3 resets geofences when due,
                // and 4 does the same only while the manager is running. Other ordinals are left
                // alone.
                int ordinal = it.next().ordinal();
                if (ordinal != 0) {
                    if (ordinal == 2) {
                        manager.getSensorManager().refresh();
                    } else if (ordinal == 3) {
                        maybeStopGeofenceManager(manager);
                    } else if (ordinal == 4 && manager.isRunning()) {
                        maybeStopGeofenceManager(manager);
                    }
                } else {
                    long now = Clocks.now();
                    DataPoint lastActivity = manager.getConfig().getLastActivity();
                    // Example: with the last activity at 0 and now at 900001, the gap exceeds the
                    // 15-minute window of 900000 and a reconnect follows; a gap of exactly 900000
                    // does not.
                    if (lastActivity == null || now - lastActivity.timestamp > RECENT_ACTIVITY_WINDOW) {
                        SdkUtils.logVerbose("ResetConnectionsTask", "maybeStopActivityUpdates", "No recent recognizedActivity, reconnecting", new Object[0]);
                        manager.getSessionStore().reconnect();
                    }
                }
            }
        }
        manager.startMonitoring();
    }

    private void maybeStopGeofenceManager(GallevoBase manager) {
        long now = Clocks.now();
        long lastGeofenceAdditionTimestamp = manager.getConfig().getLastGeofenceAdditionTimestamp();
        // A timestamp of -1 always triggers a reset. Otherwise a reset happens once at least an
        // hour has passed, so a gap of exactly 3600000 ms counts as due.
        if (lastGeofenceAdditionTimestamp == -1 || now - lastGeofenceAdditionTimestamp >= GEOFENCE_RESET_INTERVAL) {
            SdkUtils.logVerbose("ResetConnectionsTask", "maybeStopGeofenceManager", "Resetting geofences", new Object[0]);
            manager.getHandler().reset();
        }
    }

    public GallevoWorker.Result resetConnections(final Job job) {
        SdkUtils.logVerbose("ResetConnectionsTask", "runJob", "resetConnectionsTask running", new Object[0]);
        // A skipped run reports SUCCESS, unlike the cancellation check inside the callable, which
        // reports FAILURE.
        if (disabled || job.isCancelled()) {
            return GallevoWorker.Result.SUCCESS;
        }
        return ScopeInputs.factory.getInstance(this.context).runBlocking(new Callable<GallevoWorker.Result>() {
            @Override
            public GallevoWorker.Result call() {
                GallevoWorker.Result result;
                GallevoBase manager = GallevoBase.getInstance(ResetConnectionsTask.this.context);
                if (manager == null || job.isCancelled()) {
                    result = GallevoWorker.Result.FAILURE;
                } else {
                    SdkUtils.logVerbose("ResetConnectionsTask$1", "call", "Reset connections job in progress", new Object[0]);
                    ResetConnectionsTask.this.maybeStopActivityUpdates(manager);
                    manager.getTripConfig().flush(true);
                    result = GallevoWorker.Result.SUCCESS;
                }
                return result;
            }
        });
    }
}
