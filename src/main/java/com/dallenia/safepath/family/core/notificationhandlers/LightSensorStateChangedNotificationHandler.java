/*
 * Handles a light-sensor notification: it looks up the device by udid and, only if one is found,
 * sends a LightSensorNotification carrying both the notification and the device.
 */
package com.dallenia.safepath.family.core.notificationhandlers;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.notification.Notification;

import app.notification.builder.LightSensorNotification;
import app.notification.builder.NotificationSender;

import u.a.a;

public class LightSensorStateChangedNotificationHandler extends BaseNotificationHandler {

    public LightSensorStateChangedNotificationHandler(Context context,
            Notification<?> notification) {
        super(context, notification);
    }

    @Override
    public void handle() {
        a.d.c("handle");

        // A udid that matches no stored device means nothing is sent and nothing is logged beyond
        // the earlier call.
        Device device = deviceService.findDevice(notification.getUdid());
        if (device != null) {
            LightSensorNotification eventNotification = new LightSensorNotification(context);
            eventNotification.setNotification(notification);
            eventNotification.setDevice(device);
            new NotificationSender(eventNotification).send();
        }
    }
}
