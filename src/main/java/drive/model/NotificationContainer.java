/*
 * Immutable pair of an integer id and a notification, returned by NotificationProvider for each
 * drive detection state.
 */
package drive.model;

import android.app.Notification;

/**
 * Pairs a notification with the id it is shown under.
 */
public class NotificationContainer {
        public final int notificationId;

        public final Notification notification;

        public NotificationContainer(int notificationId, Notification notification) {
                this.notificationId = notificationId;
                this.notification = notification;
        }
}
