/*
 * Builds the system notification shown for the current service status. A caller sets
 * serviceStatus, and buildNotification maps it to a message, adding a Play Store link only for the
 * update case; getKey also depends on that field.
 */
package app.notification.builder;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import com.dallenia.safepath.family.core.data.model.ServiceStatusType;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

import app.resources2.DrawableResources;
import app.resources3.StringResources;
import app.di.factory.AppHelper;

public class ServiceStatusNotification extends BaseNotification {

    public ServiceStatusType serviceStatus;

    public ServiceStatusNotification(Context context) {
        super(context, NotificationBarChannel.SERVICE_STATUS_CHANNEL);
    }

    @Override
    public String getKey() {
        // Requires serviceStatus to be set; unlike buildNotification it has no null guard.
        return serviceStatus.toString();
    }

    @Override
    public Notification buildNotification() {
        if (serviceStatus == null) {
            return null;
        }

        String contentText = null;
        Intent intent = null;
        // Branches on the enum's position, not its name, so reordering ServiceStatusType changes
        // which message shows; any ordinal above 2 leaves the text and intent null.
        switch (serviceStatus.ordinal()) {
            case 0:
                contentText = context.getString(StringResources.notification_service_wifi_settings);
                break;
            case 1:
                contentText = context.getString(StringResources.notification_service_location_off);
                break;
            case 2:
                intent = AppHelper.createPlayStoreIntent(context.getPackageName());
                contentText = context.getString(StringResources.notification_service_update_required);
                break;
        }

        // With setOnlyAlertOnce, re-posting under the same key updates the notification without
        // alerting again.
        builder.setOnlyAlertOnce(true);
        builder.setContentTitle(context.getString(StringResources.app_name));
        builder.setContentText(contentText);
        builder.setSmallIcon(DrawableResources.ic_notification_service_on);
        builder.setAutoCancel(true);

        if (intent != null) {
            builder.setContentIntent(NotificationIntents.getActivityPendingIntent(context, intent));
        }

        return builder.build();
    }

    @Override
    public NotificationWear createWearable() {
        // No wearable counterpart is built for this notification.
        return null;
    }
}
