/*
 * Cancels the notification named by the tag and id extras of the broadcast.
 */
package com.dallenia.safepath.family.core.broadcasts;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.receiver.base.InjectedReceiver;

public class DismissReceiver extends InjectedReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String tag = intent.getStringExtra("EXTRA_NOTIFICATION_TAG");
        int id = intent.getIntExtra("EXTRA_NOTIFICATION_ID", -1);
        // Both extras are required. A missing id defaults to -1, so an intent with tag "x" but no
        // id cancels nothing.
        if (!TextUtils.isEmpty(tag) && id != -1) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(tag, id);
        }
    }
}
