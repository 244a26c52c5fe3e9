/*
 * Starts a call activity for the number in the broadcast extra, but only when some activity can
 * handle the intent.
 */
package com.dallenia.safepath.family.core.broadcasts;

import android.content.Context;
import android.content.Intent;

import app.di.factory.AppHelper;
import app.receiver.base.InjectedReceiver;

public class LockReceiver extends InjectedReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent callIntent = AppHelper.createCallIntent(intent.getStringExtra("EXTRA_PHONE_NUMBER"));
        // A receiver context has no task, so NEW_TASK is needed to start an activity from it.
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (AppHelper.canResolveIntent(context, callIntent)) {
            context.startActivity(callIntent);
        }
    }
}
