/*
 * Builds an ongoing alert that tells the user background location access is needed, with a tap
 * target and two buttons. It needs no event or device: buildNotification reads only string and
 * drawable resources through the inherited context. It then overrides the defaults that the base
 * constructor put on the shared builder. The tap and the allow button both open the location
 * permission screen, and the dismiss button sends a broadcast to
 * BackgroundLocationRequiredReceiver.
 */
package app.notification.builder;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import app.resources2.DrawableResources;
import app.resources2.ResourceIds3;

import com.dallenia.safepath.family.core.activities.permissions.LocationPermissionActivity;
import com.dallenia.safepath.family.core.broadcasts.BackgroundLocationRequiredReceiver;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

/*
 * Ongoing notification telling the user that background location access is required.
 */
public class BackgroundLocationNotification extends BaseNotification {
    /**
     * Fixed key returned by getKey, so every instance of this notification reports the same key.
     */
    public static final String TAG = "a";

    public BackgroundLocationNotification(Context context)
    {
        super(context, NotificationBarChannel.LOCATION_CHANNEL);
    }

    @Override
    public String getKey()
    {
        return TAG;
    }

    /**
     * Uses only context and resources, so it can run without setNotification or setDevice being
     * called first.
     */
    @Override
    public Notification buildNotification()
    {
        String appName = context.getString(ResourceIds3.app_name);
        String text = context.getString(ResourceIds3.notification_location_permission_access_background_required_content);

        // The content intent set here replaces the launch intent set in the base constructor.
        // setAutoCancel(false) undoes the base default of true, so tapping the notification does
        // not remove it, and setOngoing(true) stops the user from swiping it away.
        builder
            .setContentTitle(appName)
            .setContentText(text)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
            .setSmallIcon(DrawableResources.ic_notification_service_on)
             // opens the location permission screen
            .setContentIntent(NotificationIntents.getActivityPendingIntent(context, new Intent(context, LocationPermissionActivity.class)))
            .setOngoing(true)
            .setAutoCancel(false)
            // allow action opens the location permission screen
            .addAction(new NotificationCompat.Action(
                    DrawableResources.ic_done_white,
                    context.getString(ResourceIds3.notification_location_permission_access_background_required_allow_action),
                    NotificationIntents.getActivityPendingIntent(context, new Intent(context, LocationPermissionActivity.class))))
            // dismiss action is handled by BackgroundLocationRequiredReceiver
            .addAction(new NotificationCompat.Action(
                    DrawableResources.ic_clear_white,
                    context.getString(ResourceIds3.notification_location_permission_access_background_required_dismiss_action),
                    NotificationIntents.getBroadcastPendingIntent(context, new Intent(context, BackgroundLocationRequiredReceiver.class))))
            ;
        return builder.build();
    }

    /**
     * No watch payload is produced for this alert.
     */
    @Override
    public NotificationWear createWearable() {
        return null;
    }
}
