/*
 * Shows a local-only ring notice. Its body tap, its swipe-away and its dismiss button all
 * broadcast to RingReceiver, and only the tap sets the flag that asks it to open the main screen.
 * The key is the constant KEY, so a new post replaces the current notice. There is no wearable
 * payload.
 */
package app.notification.builder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat.Action;

import app.resources2.DrawableResources;
import app.resources2.ResourceIds3;

import com.dallenia.safepath.family.core.broadcasts.RingReceiver;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

public class RingNotification extends BaseNotification
{
    public static final String KEY = "n";
    public static final String kind = KEY;

    public RingNotification(Context context)
    {
        super(context, NotificationBarChannel.ALERTS_CHANNEL);
    }

    @Override
    public String getKey()
    {
        return KEY;
    }

    @Override
    public Notification buildNotification()
    {
        String title = context.getString(ResourceIds3.app_name);
        String text  = context.getString(ResourceIds3.notification_ring_text);

        builder.setContentTitle(title);
        builder.setContentText(text);
        // Each call to getRingPendingIntent makes a new PendingIntent with its own random request
        // code, so the tap (true) and the two dismiss paths (false) keep separate extras.
        builder.setContentIntent(getRingPendingIntent(context, true));
        builder.setSmallIcon(DrawableResources.ic_notification_service_on);
        builder.setLocalOnly(true);
        // The delete intent fires when the user swipes the notice away or clears all, so
        // RingReceiver gets the same false flag as from the dismiss button.
        builder.setDeleteIntent(getRingPendingIntent(context, false));

        builder.addAction(new Action(
                DrawableResources.ic_clear_white,
                context.getString(ResourceIds3.notification_ring_dismiss_action),
                getRingPendingIntent(context, false)));

        return builder.build();
    }

    public final PendingIntent getRingPendingIntent(@NonNull Context context, boolean startMain)
    {
        Intent intent = new Intent(context, RingReceiver.class);
        // startMain travels as the EXTRA_START_MAIN extra and is true only for the body tap.
        intent.putExtra("EXTRA_START_MAIN", startMain);

        return NotificationIntents.getBroadcastPendingIntent(context, intent);
    }

    @Override
    public NotificationWear createWearable()
    {
        return null;
    }
}
