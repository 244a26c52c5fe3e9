/*
 * Posts one BaseNotification. It builds the system notification and the wearable payload, makes
 * sure the channel exists on Android O and later, then sends each non-null result to its
 * destination. Both build calls run first, so a null from either one skips only its own delivery.
 */
package app.notification.builder;

import android.app.Notification;
import android.graphics.Bitmap;
import android.os.Build;

import com.google.android.gms.wearable.Asset;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;

import java.io.ByteArrayOutputStream;

import app.util.DeviceUtils;
import app.util.GallevoUtil;

public final class NotificationSender
{
    public BaseNotification notification;

    public NotificationSender(BaseNotification notification)
    {
        this.notification = notification;
    }

    public void createChannel()
    {
        DeviceUtils.getNotificationManager(notification.context).createNotificationChannel(notification.notificationChannel);
    }

    public void send()
    {
        // The local variable hides the field, so the builder is reached below through
        // this.notification.
        Notification      notification = this.notification.buildNotification();
        NotificationWear  wearable     = this.notification.createWearable();

        // Channels exist only from API 26 (O). Creating a channel that already exists keeps it in
        // place, so calling this on every send does no harm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) createChannel();

        if (notification != null) {

            // The tag is the builder's key and the id is always 1, so a later post with the same
            // key replaces this notification instead of adding a second one.
            DeviceUtils.getNotificationManager(this.notification.context)
                    .notify(this.notification.getKey(), 1, notification);

        }

        if (wearable != null) {

            u.a.a.d.a("Sending NotificationWear: %s", wearable.toString());

            Asset deviceAsset = null;
            // The device image is loaded separately from the notification's bitmap and encoded as
            // lossless PNG, where the quality value is ignored. It is then sent as a wear Asset.
            // Without an image, the payload is sent with a null asset.
            Bitmap deviceImage = BaseNotification.loadDeviceImage(this.notification.context,
                    this.notification.requestManager, this.notification.device, true);
            if (deviceImage != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                deviceImage.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                deviceAsset = Asset.createFromBytes(byteArrayOutputStream.toByteArray());
            }

            GallevoUtil.sendAssetToWear(this.notification.context, wearable, deviceAsset, null);

        }
    }
}
