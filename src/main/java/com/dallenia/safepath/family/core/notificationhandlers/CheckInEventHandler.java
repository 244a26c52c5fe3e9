/*
 * Handles a check-in. The notification is re-wrapped as a typed Notification<CheckInEvent>. If it
 * has event data and the device is known, the handler shows a CheckInNotification, writes the
 * event's location and the notification date onto the stored device, and then calls refreshDevice.
 */
package com.dallenia.safepath.family.core.notificationhandlers;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.notification.CheckInEvent;
import com.dallenia.safepath.family.core.data.model.notification.Notification;

import app.notification.builder.CheckInNotification;
import app.notification.builder.NotificationSender;

import u.a.a;

public class CheckInEventHandler extends BaseNotificationHandler {
    public CheckInEventHandler(Context context,
                                      Notification<?> notification) {
        super(context, notification);
    }

    @Override
    public void handle() {
        a.d.c("handle");

        // The typed copy lets getData return a CheckInEvent; a null result skips all the work
        // below.
        Notification<CheckInEvent> baseEvent = new Notification<>(notification);

        CheckInEvent checkInEvent = baseEvent.getData();

        if (checkInEvent != null) {
            Device device = deviceService.findDevice(notification.getUdid());
            if (device != null) {
                CheckInNotification eventNotification

                        = new CheckInNotification(context);

                eventNotification.setNotification(notification);
                new NotificationSender(eventNotification).send();
                // Runs before refreshDevice, which removes the device with this udid from the
                // repository.
                updateDeviceLocation(device.getUdid(), checkInEvent.getLocation(), notification.getDate());
                refreshDevice(device.getUdid());
            }
        }
    }
}
