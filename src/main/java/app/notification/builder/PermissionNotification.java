/*
 * Turns a permission notification from the data model into an alert asking the user to finish
 * setting up a device, with an action button and a tap target that both open the matching setup
 * screens. setNotification must run first to extract the Permission payload, and a device must be
 * set for the key and intents. It returns null, posting nothing, when the payload, its type or
 * either string is missing.
 */
package app.notification.builder;

import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import app.resources2.DrawableResources;
import app.resources2.ResourceIds3;

import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.core.data.model.notification.Permission;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

public class PermissionNotification extends BaseNotification
{
    public Permission permission;

    public PermissionNotification(Context context)
    {
        super(context, NotificationBarChannel.ALERTS_CHANNEL);
    }

    @Override
    public BaseNotification setNotification(Notification notification)
    {
        // The generic wrapper lets getData return the payload typed as Permission.
        this.permission = new Notification<Permission>(notification).getData();
        super.setNotification(notification);
        return this;
    }

    @Override
    public String getKey()
    {
        return device.getUdid();
    }

    @Override
    public android.app.Notification buildNotification()
    {
        if (permission == null || permission.getType() == null) {
            return null;
        }

        String title = context.getString(ResourceIds3.notification_setup_permissions_title);
        String text;
        // The text is chosen by the type's position in its enum: positions 0, 1 and 2 get the
        // apps, URL filter and device admin texts, and any later position gets the general
        // needs-setup message. Reordering the enum constants would change which text is shown.
        switch (permission.getType().ordinal()) {
            case 0:
                text = context.getString(ResourceIds3.notification_setup_apps_permission);
                break;
            case 1:
                text = context.getString(ResourceIds3.notification_setup_url_filter_permission);
                break;
            case 2:
                text = context.getString(ResourceIds3.notification_setup_device_admin_permission);
                break;
            default:
                text = context.getString(ResourceIds3.parental_controls_device_needs_setup);
                break;
        }

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(text)) {
            return null;
        }

        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(DrawableResources.ic_notification_service_on);
        // Auto-cancel removes the notification once it is tapped.
        builder.setAutoCancel(true);

        builder.addAction(NotificationIntents.getSetupAction(context, permission.getType(), device));

        // The tap on the body gets its own PendingIntent with the same back stack as the action
        // button, built separately under another random request code.
        PendingIntent pendingIntent = NotificationIntents.getSetupPendingIntent(context, permission.getType(), device);
        builder.setContentIntent(pendingIntent);

        return builder.build();
    }

    @Override
    public NotificationWear createWearable()
    {
        return null;
    }
}
