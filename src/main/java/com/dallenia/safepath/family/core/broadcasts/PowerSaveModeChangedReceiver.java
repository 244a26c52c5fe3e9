/*
 * When foreground location is granted, shows the battery saving notification if power save is on
 * and the never-show-again flag is not set. Otherwise, in that same case, cancels it.
 */
package com.dallenia.safepath.family.core.broadcasts;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.dallenia.safepath.family.core.notificationbar.BatterySavingActivatedNotificationBar;

import app.access.PermissionChecker;
import app.notification.builder.NotificationSender;
import app.receiver.base.InjectedReceiver;

import jonathanfinerty.once.Once;

public class PowerSaveModeChangedReceiver extends InjectedReceiver {
    public PermissionChecker permissionManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        getComponent().inject(this);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        u.a.a.d.c("isPowerSaveMode: %s", powerManager.isPowerSaveMode());
        // Without foreground location nothing is shown or cancelled, so an existing notification
        // stays as it is.
        if (permissionManager.getLocationPermission().isForegroundLocationGranted()) {
            // Power save is queried again rather than reusing the logged value. Once.beenDone is
            // true once that tag has been marked done, which suppresses the notification for good.
            if (powerManager.isPowerSaveMode() && !Once.beenDone("ONCE_NEVER_SHOW_AGAIN")) {
                BatterySavingActivatedNotificationBar notification = new BatterySavingActivatedNotificationBar(context);
                new NotificationSender(notification).send();
            } else {
                // This branch also runs when power save is on but the flag is done, so the
                // notification is cleared in that case too.
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Cancelling by the notification class's TAG with id 1 only removes it if it was
                // posted under that same pair.
                notificationManager.cancel(BatterySavingActivatedNotificationBar.TAG, 1);
            }
        }
    }
}
