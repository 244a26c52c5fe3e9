package com.dallenia.safepath.family.core.notificationhandlers;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.notification.Notification;

import app.model.DeviceHolder;

import timber.log.Timber;

/*
 * A family member's phone has answered a locate command: its device is brought up to date from
 * the backend and handed, with its new location, to the screens that wait for it.
 */
public class LocationResponseNotificationHandler extends BaseNotificationHandler {

    public LocationResponseNotificationHandler(Context context, Notification<?> notification) {
        super(context, notification);
    }

    @Override
    public void handle() {
        Timber.i("handle");

        refreshDevice(notification.getUdid());
        Device device = deviceService.findDevice(notification.getUdid());
        if (device != null) {
            applicationComponent.getEventBus().post(new DeviceHolder(device));
        }
    }
}
