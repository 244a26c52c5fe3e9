/*
 * Handles a panic alert the same way check-ins are handled. The notification is re-wrapped as
 * Notification<PanicAlertEvent>. With event data and a known device, the handler sends a
 * PanicAlertNotification, stores the alert's location and the notification date on the device, and
 * then calls refreshDevice.
 */
package com.dallenia.safepath.family.core.notificationhandlers;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.core.data.model.notification.PanicAlertEvent;

import app.notification.builder.NotificationSender;
import app.notification.builder.PanicAlertNotification;

import u.a.a;

public class PanicAlertEventHandler extends BaseNotificationHandler {
    public PanicAlertEventHandler(Context context,
                                          Notification<?> notification) {
        super(context, notification);
    }

    @Override
    public void handle() {
        a.d.c("handle");

        com.dallenia.safepath.family.core.data.model.notification.Notification<PanicAlertEvent> baseEvent
                = new com.dallenia.safepath.family.core.data.model.notification.Notification<>(notification);
        // Null data means nothing below runs, so no notification is sent.
        PanicAlertEvent locationEvent = baseEvent.getData();

        if (locationEvent != null) {
            com.dallenia.safepath.family.core.data.model.Device device = deviceService.findDevice(notification.getUdid());
            if (device != null) {
                PanicAlertNotification eventNotification
                        = new PanicAlertNotification(context);
                eventNotification.setNotification(notification);
                new NotificationSender(eventNotification).send();
                // The location is stamped with the notification's date, not the current time, and
                // is saved before refreshDevice removes the device by udid.
                updateDeviceLocation(device.getUdid(), locationEvent.getLocation(), notification.getDate());
                refreshDevice(device.getUdid());
            }
        }
    }
}
