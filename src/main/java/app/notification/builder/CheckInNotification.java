/*
 * Builds an alert saying a device checked in, giving the address if known and the event time. The
 * phone notification also carries a static map of the check-in location. setNotification stores
 * the CheckInEvent and resolves the device, and both build methods depend on that. A random
 * requestId made per instance is used as the watch dismissal id and is also passed into the
 * separate NotificationWear payload. That payload is needed because the phone notification is
 * marked local-only and is not bridged to wearables.
 */
package app.notification.builder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.dallenia.safepath.family.core.data.model.DeviceType;
import com.dallenia.safepath.family.core.data.model.SmartPhoneData;
import com.dallenia.safepath.family.core.data.model.notification.CheckInEvent;
import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

import app.resources2.DrawableResources;
import app.resources2.ResourceIds3;
import app.di.factory.AppHelper;
import app.util.DeviceUtils;
import app.util.GallevoUtil;
import timber.log.Timber;

import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class CheckInNotification extends BaseNotification
{
    public    CheckInEvent checkInEvent;
    public    String requestId;
    /**
     * Reused style that receives the downloaded map image as its big picture.
     */
    public    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();

    public CheckInNotification(Context context)
    {
        super(context, NotificationBarChannel.ALERTS_CHANNEL);
        // One random id per instance, so two check-ins from the same device still get different
        // dismissal ids.
        requestId = UUID.randomUUID().toString();
        // Setting mapFactory is what lets buildMapUrl return a URL for this subclass.
        mapFactory = appComponent.getAnalyticsTracker();
    }

    @Override
    public BaseNotification setNotification(Notification notification)
    {
        this.checkInEvent = new Notification<CheckInEvent>(notification).getData();
        super.setNotification(notification);
        return this;
    }

    /**
     * The text is chosen the same way as in buildNotification. The payload is keyed with getKey
     * and carries requestId to match the phone notification's dismissal id.
     */
    @Override
    public NotificationWear createWearable()
    {
        String deviceName = device.getName();
        String notificationText;
        // TextUtils.isEmpty treats null and "" alike. Either one selects the no-address string,
        // which has only the date.
        if (!TextUtils.isEmpty(checkInEvent.getAddress())) {
            notificationText = context.getString(ResourceIds3.notification_check_in,
                    checkInEvent.getAddress(),
                        AppHelper.formatDateTimeLabel(
                                context, this.notification.getDate()));
        } else {
            notificationText = context.getString(ResourceIds3.notification_check_in_no_address,
                    AppHelper.formatDateTimeLabel(context, this.notification.getDate()));
        }

        return new NotificationWear(
                GallevoUtil.currentTimeString(),
                deviceName,
                notificationText,
                getKey(),
                wearDevice,
                "NOTIFICATION_CHECK_IN",
                NotificationBarChannel.ALERTS_CHANNEL,
                requestId);
    }

    /**
     * The key is "d" followed by the device udid. For udid "X1" it gives "dX1".
     */
    @Override
    public String getKey()
    {
        return new StringBuilder("d").append(device.getUdid()).toString();
    }

    @Override
    public android.app.Notification buildNotification()
    {
        String deviceName = device.getName();
        String notificationText;
        if (!TextUtils.isEmpty(checkInEvent.getAddress())) {
            notificationText = context.getString(ResourceIds3.notification_check_in,
                    checkInEvent.getAddress(),
                    AppHelper.formatDateTimeLabel(context, this.notification.getDate()));
        } else {
            notificationText = context.getString(ResourceIds3.notification_check_in_no_address,
                    AppHelper.formatDateTimeLabel(context, this.notification.getDate()));
        }

        // The map download is started before the blocking device-photo load, so the two requests
        // run at the same time.
        String mapsUrl = buildMapUrl(checkInEvent.getLocation());
        Future<Bitmap> mapsImageTarget = requestManager
                .asBitmap()
                .load(mapsUrl)
                .submit();

        Bitmap deviceImage = createDeviceBitmap();
        if (deviceImage != null) {
            builder
                .setContentTitle(deviceName)
                .setContentText(notificationText)
                .setSmallIcon(DrawableResources.ic_notification_area_in)
                .setLargeIcon(deviceImage)
                .setLocalOnly(true)
                .addAction(NotificationIntents.getMapAction(context, device));

            // Call and chat actions need this host to have a phone, the device to be a smartphone
            // with telephony, and the device not to be this user's own.
            if (DeviceUtils.hasPhone(context) &&
                    device.getType() == DeviceType.SmartPhone &&
                    device.getData(SmartPhoneData.class).isHasTelephony() &&
                    !ownUdid.equals(device.getUdid()))
            {
                builder
                    .addAction(NotificationIntents.getCallAction(context, device))
                    .addAction(NotificationIntents.getChatAction(context, device));
            }
            // WEAR
            NotificationCompat.WearableExtender wearableExtender = new NotificationCompat.WearableExtender()
                            .setDismissalId(requestId);
            builder.extend(wearableExtender);

            // If the map download fails, the error is logged and the notification is still built,
            // just without the big picture style.
            try {
                Bitmap mapsImage   = mapsImageTarget.get();
                style.bigPicture(mapsImage);
                builder.setStyle(style);
            } catch (InterruptedException | ExecutionException e) {
                Timber.e(e);
            }

            return builder.build();
        }
        return null;
    }
}
