/*
 * Builds an alert titled with the device name, using a formatted string resource that also names
 * it, plus a map action and, where possible, call and chat actions. The key is the device udid, so
 * a device must be set before getKey or buildNotification runs. A null result means no device
 * bitmap was available and nothing is posted. It makes no wearable payload.
 */
package app.notification.builder;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import app.resources2.DrawableResources;
import app.resources2.ResourceIds3;
import app.util.DeviceUtils;

import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

public class MdmDisenrollNotification extends BaseNotification
{
    public MdmDisenrollNotification(Context context)
    {
        super(context, NotificationBarChannel.ALERTS_CHANNEL);
    }

    @Override
    public String getKey()
    {
        return device.getUdid();
    }

    @Override
    public Notification buildNotification()
    {
        String title = device.getName();
        String text  = context.getString(ResourceIds3.notification_mdm_disenroll, device.getName());

        Bitmap image = createDeviceBitmap();
        if (image != null) {
            builder.setContentTitle(title);
            builder.setContentText(text);
            builder.setSmallIcon(DrawableResources.ic_notification_service_on);
            builder.setLargeIcon(image);

            builder.addAction(NotificationIntents.getMapAction(context, device));

            // Call and chat are added only when this handset has phone capability and the target
            // is a telephony-capable smartphone other than this device (ownUdid), so the user is
            // never offered to call their own phone.
            if (DeviceUtils.hasPhone(context)) {
                // The && order matters: SmartPhoneData is read only after the type check has
                // confirmed a smartphone.
                if (device.getType() == DeviceType.SmartPhone &&
                        device.getData(SmartPhoneData.class).isHasTelephony() &&
                        !ownUdid.equals(device.getUdid())) {
                    builder.addAction(NotificationIntents.getCallAction(context, device));
                    builder.addAction(NotificationIntents.getChatAction(context, device));
                }
            }

            return builder.build();
        }

        return null;
    }

    @Override
    public NotificationWear createWearable()
    {
        return null;
    }
}
