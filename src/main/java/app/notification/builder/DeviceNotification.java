/*
 * Builds an alerts-channel notification for one device, keyed by its udid, so a later post with
 * the same udid replaces the earlier one in the notification manager. setDevice or
 * setDeviceNotification must run before buildNotification, because they fill the device, wear data
 * and udid that the key and the device bitmap read. It builds no wearable payload.
 */
package app.notification.builder;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import app.resources2.DrawableResources;
import app.util.GallevoUtil;

import com.dallenia.safepath.family.core.data.model.Device;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

public class DeviceNotification extends BaseNotification
{
    /**
     * Set only in setDeviceNotification, so getKey returns null until a device has been assigned.
     */
    public String  udid;

    public DeviceNotification(Context context)
    {
        super(context, NotificationBarChannel.ALERTS_CHANNEL);
    }

    @Override
    public String getKey()
    {
        return udid;
    }

    @Override
    public Notification buildNotification()
    {
        Notification notification = null;

        Bitmap image = createDeviceBitmap();

        // Without a device bitmap nothing is built and null is returned, which NotificationSender
        // treats as nothing to post.
        if (image != null) {

            // With auto-cancel off, the notification stays in the shade after the user taps it.
            builder.setAutoCancel(false);
            builder.setSmallIcon(DrawableResources.ic_notification_service_on);
            builder.setLargeIcon(image);

            notification = builder.build();
        }

        return notification;
    }

    @Override
    public BaseNotification setDevice(Device device)
    {
        setDeviceNotification(device);
        return this;
    }

    public DeviceNotification setDeviceNotification(Device device)
    {
        this.device       = device;
        this.wearDevice   = GallevoUtil.buildDeviceWear(context, device);
        this.udid         = device.getUdid();
        return this;
    }

    @Override
    public NotificationWear createWearable()
    {
        return null;
    }
}
