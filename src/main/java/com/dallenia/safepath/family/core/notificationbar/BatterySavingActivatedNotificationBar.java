/*
 * Builds an ongoing alert-channel notification about battery saving with three actions added in
 * order: open battery settings, dismiss, and never. The settings action targets a Samsung battery
 * screen when the device is a Samsung and that screen resolves, and otherwise the system battery
 * saver settings. Dismiss hands DismissReceiver this notification's key and id 1. Never goes to
 * NeverReceiver, which marks a Once flag and cancels the notification under TAG and id 1. No
 * wearable variant is produced.
 */
package com.dallenia.safepath.family.core.notificationbar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.dallenia.safepath.family.core.broadcasts.DismissReceiver;
import com.dallenia.safepath.family.shared.data.model.NotificationWear;
import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

import androidx.core.app.NotificationCompat;

import app.resources2.DrawableResources;
import app.family.client.android.core.R;
import app.di.factory.AppHelper;
import app.notification.builder.BaseNotification;
import app.notification.builder.NotificationIntents;
import app.receiver.base.InjectedReceiver;

import jonathanfinerty.once.Once;

public class BatterySavingActivatedNotificationBar extends BaseNotification {

    /**
     * Runs when the never action is tapped: it records the flag as done in Once, then cancels by
     * TAG and id 1, the same pair the dismiss action sends, so it removes only a notification
     * posted under that tag and id.
     */
    public static class NeverReceiver extends InjectedReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            Once.markDone("ONCE_NEVER_SHOW_AGAIN");
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(TAG, 1);
        }
    }

    /**
     * Used both as getKey's value and as the cancel tag in NeverReceiver, so changing it changes
     * which notification the never action removes.
     */
    public static final String TAG = "BatterySavingActivatedNotificationBar";

    public BatterySavingActivatedNotificationBar(final Context context) {
        super(context, NotificationBarChannel.ALERTS_CHANNEL);
    }

    @Override
    public String getKey() {
        return TAG;
    }

    @Override
    public Notification buildNotification() {
        final String bigTitle = context.getString(R.string.app_name);
        // The app name is the title and is also passed as a format argument into the body text.
        final String text = context.getString(R.string.notification_battery_save_text, bigTitle);
        builder.setContentTitle(bigTitle);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        builder.setContentText(text);
        builder.setSmallIcon(DrawableResources.ic_notification_battery);

        {
            final String label = context.getString(R.string.notification_battery_save_change_settings);
            Intent intent;
            // equals is case-sensitive, so only a manufacturer string of exactly lowercase samsung
            // takes this branch.
            if (Build.MANUFACTURER.equals("samsung")) {
                intent = new Intent();
                final String packageName;
                // Strictly above N means API 25 and later use the lool package; on API 24, for
                // example, the sm package is used. The activity class name is the same for both.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    packageName = "com.samsung.android.lool";
                } else {
                    packageName = "com.samsung.android.sm";
                }
                intent.setComponent(new ComponentName(packageName, "com.samsung.android.sm.ui.battery.BatteryActivity"));
                if (!AppHelper.canResolveIntent(context, intent)) {
                    // fall back to the generic battery saver settings
                    intent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
                }
            } else {
                intent = new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS);
            }
            final PendingIntent pendingIntent = NotificationIntents.getActivityIntent(context, intent);
            final NotificationCompat.Action action = new NotificationCompat.Action(
                    DrawableResources.ic_notification_action_setup,
                    label,
                    pendingIntent
            );
            // Actions go straight into the builder's action list, and the order of adding
            // (settings, dismiss, never) is the order in which they appear on the notification.
            builder.mActions.add(action);
        }

        {
            final String label = context.getString(R.string.dismiss);
            final Intent intent = new Intent(context, DismissReceiver.class);
            // Tag and id let DismissReceiver cancel this exact notification; id 1 matches the id
            // NeverReceiver cancels.
            intent.putExtra("EXTRA_NOTIFICATION_TAG", getKey());
            intent.putExtra("EXTRA_NOTIFICATION_ID", 1);
            final PendingIntent pendingIntent = NotificationIntents.getBroadcastIntent(context, intent);
            final NotificationCompat.Action action = new NotificationCompat.Action(
                    DrawableResources.ic_clear_white,
                    label,
                    pendingIntent
            );
            builder.mActions.add(action);
        }

        {
            final String label = context.getString(R.string.notification_battery_save_never);
            // No extras are needed because NeverReceiver cancels with the fixed TAG and id 1.
            final Intent intent = new Intent(context, NeverReceiver.class);
            final PendingIntent pendingIntent = NotificationIntents.getBroadcastIntent(context, intent);
            final NotificationCompat.Action action = new NotificationCompat.Action(
                    DrawableResources.ic_notification_action_never,
                    label,
                    pendingIntent
            );
            builder.mActions.add(action);
        }

        // Ongoing, so the dismiss and never actions are the intended ways to remove it.
        builder.setOngoing(true);

        return builder.build();
    }

    @Override
    public NotificationWear createWearable() {
        // Returns null: this alert builds no wearable model.
        return null;
    }
}
