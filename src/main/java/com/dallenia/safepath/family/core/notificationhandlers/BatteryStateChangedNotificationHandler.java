/*
 * Handles a battery-state notification: it looks up the device by the notification's udid and, if
 * one is found, sends a BatteryNotification built from both. A notification for an unknown device
 * produces nothing.
 */
package com.dallenia.safepath.family.core.notificationhandlers;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.notification.Notification;

import app.notification.builder.BatteryNotification;
import app.notification.builder.NotificationSender;

import u.a.a;

public class BatteryStateChangedNotificationHandler extends BaseNotificationHandler {

    public BatteryStateChangedNotificationHandler(Context context,
            Notification<?> notification) {
        super(context, notification);
    }

    @Override
    public void handle() {
        a.d.c("handle");

        Device device = deviceService.findDevice(notification.getUdid());
        if (device != null) {
            BatteryNotification eventNotification = new BatteryNotification(context);
            eventNotification.setNotification(notification);
            eventNotification.setDevice(device);
            // Unlike the check-in and panic handlers, nothing in the repository is changed here.
            new NotificationSender(eventNotification).send();
        }
    }
}
