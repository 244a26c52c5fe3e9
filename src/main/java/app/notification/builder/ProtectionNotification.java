/*
 * Shows an ongoing, device-local lock notice with an unlock action that opens the app and, when an
 * owner phone number is stored, a call action. The message and the number come from the lock
 * controller's preferences. The key is a fixed constant, so each post replaces the previous
 * notice. The lock controller and the permission checker come from the app component in the
 * constructor.
 */
package app.notification.builder;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import app.resources2.DrawableResources;
import app.resources2.ResourceIds3;
import app.access.DeviceLockController;
import app.access.PermissionChecker;

import com.dallenia.safepath.family.core.broadcasts.LockReceiver;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

public class ProtectionNotification extends BaseNotification
{
    public DeviceLockController deviceLockController;
    public PermissionChecker    permissionChecker;

    public ProtectionNotification(Context context)
    {
        // This builder uses the protection channel rather than the alerts channel. appComponent is
        // read after super, so the base constructor must have set it.
        super(context, NotificationBarChannel.PROTECTION_CHANNEL);

        deviceLockController = appComponent.getDeviceLockController();
        permissionChecker = appComponent.getPermissionChecker();
    }

    @Override
    public String getKey()
    {
        // A constant key means only one of these notifications exists at a time.
        return "h";
    }

    @Override
    public Notification buildNotification()
    {
        builder.setContentTitle(context.getString(ResourceIds3.notification_lock_title));
        builder.setSmallIcon(DrawableResources.ic_notification_service_on);
        // Ongoing means the user cannot swipe it away, and local-only keeps the system from
        // bridging it to paired wearables.
        builder.setOngoing(true);
        builder.setLocalOnly(true);

        // The unlock action only opens the app's launch screen.
        builder.addAction(DrawableResources.ic_clear_white, context.getString(ResourceIds3.notification_lock_unlock_action), NotificationIntents.getLaunchPendingIntent(context));

        String lockNoteMessage = deviceLockController.preferences.getString("X-phonenear-lock-message", null);
        String lockPhoneNumber = deviceLockController.preferences.getString("X-phonenear-lock-phone-number", null);

        // There are three cases. With a number, the text puts the custom message (or the default
        // one) and the number into the call-owner string. With only a message, that message is
        // shown as it is. With neither, the default text is used. E.g. an empty message plus a set
        // number gives the call-owner text built from the default message and that number.
        if (!TextUtils.isEmpty(lockPhoneNumber)) {
            String lockNoteMessageDefault = !TextUtils.isEmpty(lockNoteMessage) ? lockNoteMessage :
                    context.getString(ResourceIds3.notification_lock_text_default);

            lockNoteMessage = context.getString(ResourceIds3.notification_lock_text_call_owner, lockNoteMessageDefault,
                    lockPhoneNumber);

            // The call action is offered only with phone-call permission, and it broadcasts the
            // number to LockReceiver rather than dialing here.
            if (permissionChecker.hasPhoneCallPermissions()) {
                Intent callIntent = new Intent(context, LockReceiver.class);
                callIntent.putExtra("EXTRA_PHONE_NUMBER", lockPhoneNumber);
                builder.addAction(
                        DrawableResources.ic_notification_action_call, context.getString(ResourceIds3.notification_action_call),
                        NotificationIntents.getBroadcastPendingIntent(context, callIntent)
                );
            }
        } else if (TextUtils.isEmpty(lockNoteMessage)) {
            lockNoteMessage = context.getString(ResourceIds3.notification_lock_text_default);
        }

        builder.setContentText(lockNoteMessage);
        // BigTextStyle lets the full message, which grows once the number is added, expand past
        // one line.
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(lockNoteMessage));

        return builder.build();
    }

    @Override
    public NotificationWear createWearable()
    {
        return null;
    }
}
