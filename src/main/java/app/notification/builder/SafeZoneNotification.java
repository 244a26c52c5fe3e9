/*
 * Reports a device entering or leaving a safe zone, both as a phone notification with a map action
 * and optional call and chat actions, and as a payload for a paired wearable. setNotification must
 * run first to extract the SafeZoneEvent, and a device must be set, because both builders and the
 * key read it. A random eventId made per instance is set as the phone notification's dismissal id
 * and also goes in the wear payload. Events past the first two enum positions produce neither
 * output.
 */
package app.notification.builder;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import app.resources2.DrawableResources;
import app.resources2.ResourceIds3;
import app.util.DeviceUtils;
import app.util.GallevoUtil;

import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.core.data.model.notification.SafeZoneEvent;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

import app.di.factory.AppHelper;

import java.util.UUID;

public class SafeZoneNotification extends BaseNotification
{
    /**
     * Generated once in the constructor, so repeated builds on one instance share it, while each
     * new instance gets a new value.
     */
    public String           eventId;
    public SafeZoneEvent safeZoneEvent;

    public SafeZoneNotification(Context context)
    {
        super(context, NotificationBarChannel.ALERTS_CHANNEL);
        eventId = UUID.randomUUID().toString();
    }

    @Override
    public BaseNotification setNotification(Notification notification)
    {
        // The generic wrapper lets getData return the payload typed as SafeZoneEvent.
        this.safeZoneEvent = new Notification<SafeZoneEvent>(notification).getData();
        super.setNotification(notification);
        return this;
    }

    @Override
    public NotificationWear createWearable()
    {
        String               deviceName          = device.getName();
        NotificationWear     notificationWear    = null;
        String               title               = deviceName;
        String               text;
        String               event;

        // Enum position 0 is treated as entering and position 1 as leaving. Any other position
        // returns null, so nothing goes to the wearable. The text combines the zone name with the
        // notification's formatted date.
        switch (safeZoneEvent.getEvent().ordinal()) {
            case 0:
                text  = context.getString(ResourceIds3.notification_safe_zone_in, safeZoneEvent.getSafeZoneName(),
                        AppHelper.formatDateTimeLabel(context, notification.getDate()));
                event = "NOTIFICATION_SAFE_ZONE_IN";
                break;

            case 1:
                text  = context.getString(ResourceIds3.notification_safe_zone_out, safeZoneEvent.getSafeZoneName(),
                        AppHelper.formatDateTimeLabel(context, notification.getDate()));
                event = "NOTIFICATION_SAFE_ZONE_OUT";
                break;

            default:
                return null;
        }

        // The payload carries the current time, the same key as the phone notification, the wear
        // data from setDevice, the event name and the eventId.
        notificationWear = new NotificationWear(GallevoUtil.currentTimeString(),
                title, text, getKey(), wearDevice, event,
                NotificationBarChannel.ALERTS_CHANNEL, eventId);
        return notificationWear;
    }

    @Override
    public String getKey()
    {
        // The constant prefix keeps this key apart from the bare-udid keys used by
        // DeviceNotification and MdmDisenrollNotification, so a zone alert does not replace those
        // notifications for the same device.
        return "o" + device.getUdid();
    }

    @Override
    public android.app.Notification buildNotification()
    {
        String       deviceName = device.getName();
        String       title      = deviceName;
        String       text;
        @DrawableRes int icon;

        // Uses the same position mapping as createWearable, plus an in or out icon. The two
        // switches must be kept in step if the enum changes.
        switch (safeZoneEvent.getEvent().ordinal()) {
            case 0:
                icon  = DrawableResources.ic_notification_area_in;
                text  = context.getString(ResourceIds3.notification_safe_zone_in, safeZoneEvent.getSafeZoneName(),
                        AppHelper.formatDateTimeLabel(context, notification.getDate()));
                break;

            case 1:
                icon  = DrawableResources.ic_notification_area_out;
                text  = context.getString(ResourceIds3.notification_safe_zone_out, safeZoneEvent.getSafeZoneName(),
                        AppHelper.formatDateTimeLabel(context, notification.getDate()));
                break;

            default:
                return null;
        }

        Bitmap image = createDeviceBitmap();
        if (image != null) {

            builder.setContentTitle(title);
            builder.setContentText(text);
            builder.setSmallIcon(icon);
            builder.setLargeIcon(image);
            // Local-only keeps the system from bridging this notification to a watch. The watch
            // receives the separate payload built by createWearable.
            builder.setLocalOnly(true);

            builder.addAction(NotificationIntents.getMapAction(context, device));

            // Call and chat appear only on a phone-capable handset, for a telephony smartphone
            // that is not this device. SmartPhoneData is read only after the type check.
            if (DeviceUtils.hasPhone(context)) {
                if (device.getType() == DeviceType.SmartPhone &&
                        device.getData(SmartPhoneData.class).isHasTelephony() &&
                        !ownUdid.equals(device.getUdid())) {
                    builder.addAction(NotificationIntents.getCallAction(context, device));
                    builder.addAction(NotificationIntents.getChatAction(context, device));
                }
            }

            NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender();
            // The dismissal id is eventId, the same value sent in the wear payload.
            wearableExtender.setDismissalId(eventId);

            builder.extend(wearableExtender);

            return builder.build();
        }

        // Without a device bitmap nothing is posted, even though the text was already built.
        return null;
    }

}
