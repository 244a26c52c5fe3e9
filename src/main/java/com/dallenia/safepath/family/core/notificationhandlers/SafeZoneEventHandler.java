/*
 * Handles one safe-zone event. The notification is re-wrapped as Notification<SafeZoneEvent>. When
 * data exists and the device is known, the handler sends a SafeZoneNotification and stores the
 * event's location and the notification date on the device. Unlike the check-in and panic
 * handlers, it does not call refreshDevice afterwards.
 */
package com.dallenia.safepath.family.core.notificationhandlers;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;

import app.notification.builder.NotificationSender;
import app.notification.builder.SafeZoneNotification;

import u.a.a;

public class SafeZoneEventHandler extends BaseNotificationHandler {
    public SafeZoneEventHandler(Context context,
                                          Notification<?> notification) {
        super(context, notification);
    }

    @Override
    public void handle() {
        a.d.c("handle");

        com.dallenia.safepath.family.core.data.model.notification.Notification<SafeZoneEvent> baseEvent
                = new com.dallenia.safepath.family.core.data.model.notification.Notification<>(notification);
        SafeZoneEvent locationEvent = baseEvent.getData();

        if (locationEvent != null) {
            com.dallenia.safepath.family.core.data.model.Device device = deviceService.findDevice(notification.getUdid());
            if (device != null) {
                SafeZoneNotification eventNotification
                        = new SafeZoneNotification(context);
                eventNotification.setNotification(notification);
                new NotificationSender(eventNotification).send();
                // No refreshDevice follows, so the device updated here is not removed from the
                // repository.
                updateDeviceLocation(device.getUdid(), locationEvent.getLocation(), notification.getDate());
            }
        }
    }
}
