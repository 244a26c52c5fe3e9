/*
 * Keeps a foreground service running that shows a ProtectionNotification and listens for screen-on
 * and user-present broadcasts through a UserPresentReceiver registered at run time. Callers use
 * start and stop. start sends an ACTION_START intent that onStartCommand routes to handleStart,
 * and handleStart also runs when the system restarts this sticky service with a null intent.
 * receiverRegistered records whether a receiver is live, so that handleStart replaces the receiver
 * rather than adding a second one, and onDestroy unregisters it before teardown.
 */
package com.dallenia.safepath.family.core.services.foreground;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.notification.builder.ProtectionNotification;
import app.receiver.UserPresentReceiver;
import app.service.location.ForegroundService;

import u.a.a;
import androidx.core.content.ContextCompat;

public class LockForegroundService extends ForegroundService {

    /**
     * Only intents carrying this action reach handleStart; any other non-null action is ignored.
     */
    private static final String ACTION_START = "ACTION_START";

    /**
     * The receiver most recently registered by handleStart; unregisterScreenReceiver only ever
     * removes this one.
     */
    public UserPresentReceiver screenReceiver;

    /**
     * Set by handleStart and cleared only in onDestroy, so it stays true across repeated start
     * commands.
     */
    public boolean receiverRegistered = false;

    // ---------------------------------------------------------------------------------------------
    // Static Methods
    // ---------------------------------------------------------------------------------------------

    public static void start(Context context) {
        a.d.c("start");
        final Intent intent = new Intent(context, LockForegroundService.class);
        intent.setAction(ACTION_START);
        // startForegroundService lets the start happen while the app is in the background on newer
        // platform levels, where the service is then expected to enter the foreground promptly.
        ContextCompat.startForegroundService(context, intent);
    }

    public static void stop(Context context) {
        a.d.c("stop");
        context.stopService(new Intent(context, LockForegroundService.class));
    }

    // ---------------------------------------------------------------------------------------------
    // Helper Methods
    // ---------------------------------------------------------------------------------------------

    public final void handleStart() {
        a.d.c("handleStart");
        a.d.c("startForeground");
        startForegroundNotification(new ProtectionNotification(this));

        // Without this, a second start command would leave the earlier receiver registered next to
        // the new one.
        if (receiverRegistered) {
            unregisterScreenReceiver();
        }

        receiverRegistered = true;
        a.d.a("registerReceiver");
        // Screen-on broadcasts reach only receivers registered at run time, which is why the
        // filter is built here instead of being declared statically.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        final UserPresentReceiver receiver = new UserPresentReceiver();
        registerReceiver(receiver, filter);
        screenReceiver = receiver;
    }

    public final void unregisterScreenReceiver() {
        a.d.a("unregisterReceiver");
        try {
            if (screenReceiver != null) {
                unregisterReceiver(screenReceiver);
            }
        } catch (IllegalArgumentException e) {
            a.d.b("Failed to unregister receivers");
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Service
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onCreate() {
        super.onCreate();
        a.d.c("startForeground");
        // onCreate runs once per instance, before the first onStartCommand, so the notification is
        // shown before any command is handled.
        startForegroundNotification(new ProtectionNotification(this));
    }

    @Override
    public void onDestroy() {
        a.d.c("onDestroy: %s", receiverRegistered);
        // The flag guards against unregistering when handleStart never ran, for example when the
        // only command had an unknown action.
        if (receiverRegistered) {
            unregisterScreenReceiver();
            receiverRegistered = false;
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            a.d.c("onStartCommand: %s", intent.toString());
            final String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case ACTION_START: {
                        handleStart();
                    }
                    break;
                    default:
                        break;
                }
            }
        } else {
            // A START_STICKY restart delivers a null intent, and treating it as a start
            // re-registers the receiver that the killed instance lost.
            handleStart();
        }

        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service can only be started and stopped.
        return null;
    }

    @Override
    public int getNotificationId() {
        return 4;
    }
}
