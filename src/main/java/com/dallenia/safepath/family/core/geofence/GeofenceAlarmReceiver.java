/*
 * Schedules, cancels and retries a wake-up alarm whose broadcast comes back to this receiver,
 * which hands the work to a SafeZoneEventSendThread. A retry counter stored in shared preferences
 * under GEOFENCE_SEND_EVENTS_ATTEMPTS_COUNT drives the back-off in scheduleRetry, and cancelAlarm
 * resets it to zero.
 */
package com.dallenia.safepath.family.core.geofence;


import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import app.family.repository.SafeZoneRepository;
import app.receiver.base.InjectedReceiver;
import app.resources2.SafeApp;
import app.geofence.SafeZoneEventSendThread;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class GeofenceAlarmReceiver extends InjectedReceiver {

    public static final String TAG = GeofenceAlarmReceiver.class.getSimpleName();

    public static final String GEOFENCE_SEND_EVENTS_ATTEMPTS_COUNT = "geofence_send_events_attempts_count";

    @Inject
    public SafeZoneRepository safeZoneRepository;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection runs before the thread starts, so safeZoneRepository is already set when the
        // receiver is passed to the thread.
        getComponent().inject(this);
        // goAsync keeps the broadcast alive after onReceive returns, and the PendingResult goes to
        // the thread together with the receiver.
        BroadcastReceiver.PendingResult result = goAsync();

        new SafeZoneEventSendThread(this, result).start();
    }

    public static void scheduleAlarm(int executionTimeMinutes) {
        u.a.a.d.c("schedule alarm | executionTimeMinutes: %d", executionTimeMinutes);
        Context context = SafeApp.instance;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // scheduleAlarm and cancelAlarm both use request code 0 and the same explicit Intent, so
        // they get the same PendingIntent. A new schedule replaces the pending alarm, and cancel
        // finds it.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, GeofenceAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // Elapsed realtime keeps counting while the device sleeps and ignores wall-clock changes,
        // and the exact allow-while-idle wake-up still fires in Doze.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, elapsedRealtime + TimeUnit.MINUTES.toMillis(executionTimeMinutes), alarmIntent);
        u.a.a.d.a("alarm scheduled");
    }

    public static void cancelAlarm() {
        u.a.a.d.c("cancel alarm");
        Context context = SafeApp.instance;
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, GeofenceAlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent);
        saveAttemptsCount(0);
    }

    /**
     * With a count of 0 it schedules an alarm in 1 minute and stores 1, and with a count of 1 it
     * schedules one in 15 minutes and stores 2. Any higher count stores 0 without scheduling, so
     * the next retry starts over at 1 minute. A negative count matches no branch.
     */
    public static void scheduleRetry() {
        int attemptsCount = SafeApp.instance.injector.getSharedPreferences().getInt(GEOFENCE_SEND_EVENTS_ATTEMPTS_COUNT, 0);

        if (attemptsCount == 0) {
            scheduleAlarm(1);
            saveAttemptsCount(++attemptsCount);
        } else if (attemptsCount == 1) {
            scheduleAlarm(15);
            saveAttemptsCount(++attemptsCount);
        } else if (attemptsCount > 1) {
            saveAttemptsCount(0);
        }
    }

    public static void saveAttemptsCount(int count) {
        SafeApp.instance.injector.getSharedPreferences()
                .edit()
                .putInt(GEOFENCE_SEND_EVENTS_ATTEMPTS_COUNT, count)
                .apply();
    }
}
