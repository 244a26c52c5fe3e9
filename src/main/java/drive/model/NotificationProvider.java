/*
 * Each method builds, from the given Context, a NotificationContainer pairing an id with the
 * notification for one state.
 */
package drive.model;

import android.content.Context;

/**
 * Supplies the notifications shown for the different drive detection states.
 */
public interface NotificationProvider {
    NotificationContainer getWaitingForDriveNotificationContainer(Context context);

    NotificationContainer getMaybeInDriveNotificationContainer(Context context);

    NotificationContainer getInDriveNotificationContainer(Context context);
}
