/*
 * Shows a device's battery change, for example "Phone is low 15%", with the device photo as the
 * large icon. setNotification pulls the BatteryStateChanged data out of the event and then lets
 * the base resolve the device. buildNotification uses both, so setNotification must be called
 * first. The notification is keyed by the device udid and has no watch payload.
 */
package app.notification.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;

import com.dallenia.safepath.family.core.data.model.notification.BatteryStateChanged;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

import app.resources2.DrawableResources;
import app.resources2.ResourceIds3;
import app.di.factory.AppHelper;

public class BatteryNotification extends BaseNotification
{
    public BatteryStateChanged batteryEvent;

    public BatteryNotification(Context context)
    {
        super(context, NotificationBarChannel.ALERTS_CHANNEL);
    }

    /**
     * batteryEvent is filled before the base lookup. Both are needed by buildNotification.
     */
    @Override
    public BaseNotification setNotification(Notification notification)
    {
        this.batteryEvent = new Notification<BatteryStateChanged>(notification).getData();
        super.setNotification(notification);
        return this;
    }

    @Override
    public NotificationWear createWearable() {
        return null;
    }

    /**
     * Keyed by the device udid alone. LightSensorNotification returns the same value for the same
     * device.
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
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        String deviceType    = context.getString(AppHelper.getDeviceTypeStringRes(device.getType()));
        String batteryState  = context.getString(AppHelper.getBatteryStateStringRes(batteryEvent.getState()));

        stringBuilder.append(context.getString(ResourceIds3.notification_battery_state,
                AppHelper.capitalize(deviceType), batteryState));

        // The percentage is appended after a space only when a level is present. A null level
        // leaves only the state sentence.
        if (batteryEvent.getLevel() != null) {
            stringBuilder.append(' ')
                    .append(context.getString(ResourceIds3.notification_battery_percentage,
                            batteryEvent.getLevel().toString()));
        }

        // toString turns the builder into a plain String, so any spans are dropped.
        CharSequence notificationText = stringBuilder.toString();

        Bitmap deviceImage = createDeviceBitmap();
        if (deviceImage != null) {
            builder
                 .setContentTitle(deviceName)
                 .setContentText(notificationText)
                 .setSmallIcon(DrawableResources.ic_notification_battery)
                 .setLargeIcon(deviceImage);
            return builder.build();
        }
        // Returns null when the device image could not be produced. Callers must handle that case.
        return null;
    }
}
