package com.dallenia.safepath.family.core.notificationhandlers;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.notification.Notification;

import app.notification.builder.PermissionNotification;
import app.notification.builder.NotificationSender;

import timber.log.Timber;

public class PermissionNotificationHandler extends BaseNotificationHandler {

    public PermissionNotificationHandler(Context context,
            Notification<?> notification) {
        super(context, notification);
    }

    @Override
    public void handle() {
        Timber.i("handle");

        Device device = deviceService.findDevice(notification.getUdid());
        if (device != null) {
            PermissionNotification eventNotification = new PermissionNotification(context);
            eventNotification.setNotification(notification);
            eventNotification.setDevice(device);
            new NotificationSender(eventNotification).send();
        }
    }
}
