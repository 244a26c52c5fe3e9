/*
 * Stops the ringing and removes the ring notification. When the EXTRA_START_MAIN extra is true, it
 * also opens the main activity as a fresh task.
 */
package com.dallenia.safepath.family.core.broadcasts;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dallenia.safepath.family.core.activities.main.MainActivity;

import app.access.RingtoneAlarm;
import app.notification.builder.RingNotification;
import app.receiver.base.InjectedReceiver;

public class RingReceiver extends InjectedReceiver {

    public RingtoneAlarm ringPlayer;

    @Override
    public void onReceive(Context context, Intent intent) {
        getComponent().inject(this);

        ringPlayer.stop();

        // Cancel the ring notification
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // RingNotification.kind and id 1 must match the pair the ring notification was posted
        // with, or nothing is cancelled.
        notificationManager.cancel(RingNotification.kind, 1);

        // Optionally start the main activity
        if (intent.hasExtra("EXTRA_START_MAIN")
                && intent.getBooleanExtra("EXTRA_START_MAIN", false)) {
            Intent start = new Intent(context, MainActivity.class);
            // NEW_TASK is needed from a receiver context. Together with CLEAR_TASK it discards any
            // existing task, so MainActivity becomes its root.
            start.setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(start);
        }
    }
}
