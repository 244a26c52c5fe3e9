/*
 * Keeps a single one-shot wakeup alarm aimed at WakeupReceiver. scheduleAlarm replaces any pending
 * alarm with one 5 minutes out while the detection config is enabled or a period is active, and 15
 * minutes out otherwise. On Oreo or later, when neither condition holds, it cancels the alarm
 * instead. Cancel and set share one lock so their steps don't interleave.
 */
package app.collision;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.gallevo.sdk.detection.GallevoBase;
import com.gallevo.sdk.receiver.WakeupReceiver;

import app.core.PermissionUtils;
import app.sensor.GallevoSharedPreferences;
import com.gallevo.sdk.utilities.GallevoUtil;

/**
 * Manager class for setting or unsetting a periodic WakeupAlarm
 */
public class WakeupAlarmManager {

    public static WakeupAlarmManager instance;
    public final Object lock = new Object();

    public static WakeupAlarmManager getInstance() {
        if (instance == null) {
            instance = new WakeupAlarmManager();
        }
        return instance;
    }

    /**
     * Builds the same PendingIntent as scheduleAlarm (same receiver, request code 0, flags 0), so
     * the cancel matches the alarm it set.
     */
    public void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        synchronized (lock) {
            GallevoUtil.logVerbose("WakeupAlarmManager", "unsetAlarm", "Stopping alarm");
            Intent intent = new Intent(context, WakeupReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            alarmManager.cancel(pendingIntent);
        }
    }

    public void scheduleAlarm(Context context) {
        GallevoBase base = GallevoBase.getInstance(context);
        if (null == base) {
            return;
        }
        GallevoSharedPreferences gallevoSharedPreferences = GallevoSharedPreferences.getInstance(context);

        boolean inPeriod = null != base.getPeriodManager();
        boolean manualTripConfigEnabled = GallevoUtil.isDetectionConfigEnabled(
                gallevoSharedPreferences.getSdkConfig());

        // Before Oreo, the 15-minute alarm is still set when neither condition holds.
        if ((!manualTripConfigEnabled) && PermissionUtils.isOreoOrLater() && !inPeriod) {
            cancelAlarm(context);
            return;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        long setWakeupIntervalTime;
        if (manualTripConfigEnabled || inPeriod) {
            // 300,000 ms is 5 minutes; 900,000 ms is 15 minutes.
            setWakeupIntervalTime = 300000L;
        } else {
            setWakeupIntervalTime = 900000L;
        }
        synchronized (lock) {
            Intent intent = new Intent(context, WakeupReceiver.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
            // Cancelling first leaves at most one pending wakeup.
            alarmManager.cancel(pendingIntent);
            long elapsedRealtime = SystemClock.elapsedRealtime() + setWakeupIntervalTime;
            // A single elapsed-realtime alarm that wakes the device; it fires once, so another
            // scheduleAlarm call is needed for the next one.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime, pendingIntent);
            GallevoUtil.logVerbose(
                    "WakeupAlarmManager", "setAlarm",
                "Setting alarm for " + setWakeupIntervalTime);
        }
    }
}
