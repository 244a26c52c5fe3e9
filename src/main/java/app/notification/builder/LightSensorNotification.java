/*
 * Shows a device's light sensor change as a sentence naming the capitalised device type and the
 * state bright or dark. The device photo is the large icon. setNotification must be called first,
 * because it stores the LightSensorStateChanged data and the base resolves the device. The result
 * is null if no photo bitmap is available, and there is no watch payload.
 */
package app.notification.builder;

import android.content.Context;
import android.graphics.Bitmap;

import com.dallenia.safepath.family.core.data.model.LightSensorState;
import com.dallenia.safepath.family.core.data.model.notification.LightSensorStateChanged;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

import app.resources2.DrawableResources;
import app.resources2.ResourceIds3;
import app.di.factory.AppHelper;

public class LightSensorNotification extends BaseNotification
{
    public LightSensorStateChanged lightSensorEvent;

    public LightSensorNotification(Context context)
    {
        super(context, NotificationBarChannel.ALERTS_CHANNEL);
    }

    @Override
    public BaseNotification setNotification(Notification notification)
    {
        this.lightSensorEvent = new Notification<LightSensorStateChanged>(notification).getData();
        super.setNotification(notification);
        return this;
    }

    @Override
    public NotificationWear createWearable() {
        return null;
    }

    /**
     * Same per-device key value as BatteryNotification returns for this device.
     */
    @Override
    public String getKey()
    {
        return device.getUdid();
    }

    @Override
    public android.app.Notification buildNotification()
    {
        String deviceName = device.getName();
        String deviceType = context.getString(AppHelper.getDeviceTypeStringRes(device.getType()));
        // Only LightSensorState.Bright maps to the bright label. Any other state, including null,
        // gets the dark label.
        String lightSensorState = context.getString(lightSensorEvent.getState() == LightSensorState.Bright
                ? ResourceIds3.light_sensor_state_bright
                : ResourceIds3.light_sensor_state_dark);

        String text = context.getString(ResourceIds3.notification_light_sensor_state, AppHelper.capitalize(deviceType), lightSensorState);
        Bitmap deviceImage = createDeviceBitmap();
        if (deviceImage != null) {
            builder
                    .setContentTitle(deviceName)
                    .setContentText(text)
                    .setSmallIcon(DrawableResources.ic_notification_light)
                    .setLargeIcon(deviceImage);
            return builder.build();
        }
        // No notification is built without a device image.
        return null;
    }
}
