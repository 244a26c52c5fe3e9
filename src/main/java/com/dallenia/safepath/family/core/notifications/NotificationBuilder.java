package com.dallenia.safepath.family.core.notifications;

import android.app.Notification;
import android.content.Context;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

import app.notification.builder.BaseNotification;
import app.resources2.DrawableResources;
import app.resources2.ResourceIds3;

/*
 * The notification shown when a protected device reports an attempt to uninstall the app.
 */
public class NotificationBuilder extends BaseNotification
{
    public NotificationBuilder(Context context)
    {
        super(context, NotificationBarChannel.ALERTS_CHANNEL);
    }

    public NotificationBuilder withNotification(com.dallenia.safepath.family.core.data.model.notification.Notification<?> notification)
    {
        setNotification(notification);
        return this;
    }

    public NotificationBuilder withDevice(Device device)
    {
        setDevice(device);
        return this;
    }

    @Override
    public String getKey()
    {
        return device.getUdid();
    }

    @Override
    public Notification buildNotification()
    {
        builder.setContentTitle(device.getName());
        builder.setContentText(context.getString(ResourceIds3.parental_controls_app_uninstall_attempt, device.getName()));
        builder.setSmallIcon(DrawableResources.ic_notification_service_alert);
        return builder.build();
    }

    @Override
    public NotificationWear createWearable()
    {
        return null;
    }
}
