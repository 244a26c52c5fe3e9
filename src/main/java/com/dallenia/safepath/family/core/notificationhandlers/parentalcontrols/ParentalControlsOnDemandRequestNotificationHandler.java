package com.dallenia.safepath.family.core.notificationhandlers.parentalcontrols;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.dallenia.safepath.family.core.broadcasts.parentalcontrols.OnDemandBroadcastReceiver;
import com.dallenia.safepath.family.core.data.model.AppBlockMode;
import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthRequest;
import com.dallenia.safepath.family.core.data.model.OnDemandAuthResponse;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.core.notificationhandlers.BaseNotificationHandler;

import app.notification.builder.DeviceNotification;
import app.notification.builder.NotificationIntents;
import app.notification.builder.NotificationSender;
import app.resources2.DrawableResources;
import app.resources2.ResourceIds3;

import timber.log.Timber;

/*
 * A child asks to use a blocked app: the parent gets a notification whose Allow and Block actions
 * answer through OnDemandBroadcastReceiver; the child's phone hears the answer as a
 * ParentalControlsOnDemandResponse push.
 */
public class ParentalControlsOnDemandRequestNotificationHandler extends BaseNotificationHandler {

    public ParentalControlsOnDemandRequestNotificationHandler(Context context, Notification<?> notification) {
        super(context, notification);
    }

    @Override
    public void handle() {
        Timber.i("handle");

        OnDemandAuthRequest request = new Notification<OnDemandAuthRequest>(notification).getData();
        Device device = deviceService.findDevice(notification.getUdid());
        if (request == null || device == null) {
            return;
        }
        DeviceNotification deviceNotification = new DeviceNotification(context);
        deviceNotification.setDeviceNotification(device);
        deviceNotification.builder.setContentTitle(device.getName());
        deviceNotification.builder.setContentText(context.getString(ResourceIds3.notification_pc_on_demand_request,
                device.getName(), request.getPackageName()));
        deviceNotification.builder.addAction(action(deviceNotification, request, AppBlockMode.ALLOW,
                DrawableResources.ic_done_white, ResourceIds3.notification_pc_on_demand_response_allow));
        deviceNotification.builder.addAction(action(deviceNotification, request, AppBlockMode.BLOCK,
                DrawableResources.ic_clear_white, ResourceIds3.notification_pc_on_demand_response_block));
        new NotificationSender(deviceNotification).send();
    }

    private NotificationCompat.Action action(DeviceNotification deviceNotification, OnDemandAuthRequest request,
                                             AppBlockMode blockMode, int icon, int label) {
        OnDemandAuthResponse response = new OnDemandAuthResponse.Builder()
                .udid(deviceNotification.udid)
                .origin(deviceNotification.udid)
                .packageName(request.getPackageName())
                .blockMode(blockMode)
                // no screen lets the parent choose: an allowed app may be used as long as a request holds the next back
                .duration(AppBlockMode.ALLOW == blockMode ? (int) applicationComponent.getAppConfiguration().getOnDemandInterval() : 0)
                .build();
        return new NotificationCompat.Action(icon, context.getString(label), NotificationIntents.getBroadcastPendingIntent(
                context, OnDemandBroadcastReceiver.createIntent(context, response, deviceNotification.getKey())));
    }
}
