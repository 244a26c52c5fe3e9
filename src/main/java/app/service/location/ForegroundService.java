/*
 * Promotes a service to the foreground with a subclass-chosen notification ID and undoes that on
 * destroy; foregroundStarted records whether the promotion happened so onDestroy only stops what
 * was started.
 */
package app.service.location;


import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import app.notification.builder.BaseNotification;
import app.service.base.BaseService;

public abstract class ForegroundService extends BaseService {

    public abstract int getNotificationId();

    public boolean foregroundStarted;

    public void startForegroundNotification(BaseNotification notification) {
        Notification foregroundNotification = notification.buildNotification();
        // From Android 8 a notification must belong to an existing channel, so the channel is
        // created before startForeground.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notification.notificationChannel;
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // A null notification leaves the service in the background and the flag false.
        if (foregroundNotification != null) {
            startForeground(getNotificationId(), foregroundNotification);
            foregroundStarted = true;
        }
    }

    @Override
    public void onDestroy() {
        if (foregroundStarted) {
            // Passing true also removes the notification.
            stopForeground(true);
            u.a.a.a(logTag).c("stopForeground");
            foregroundStarted = false;
        }
        super.onDestroy();
    }

}
