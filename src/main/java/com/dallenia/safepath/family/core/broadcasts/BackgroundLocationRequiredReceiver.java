/*
 * Broadcast receiver that, once injected, asks the location permission handler to cancel its
 * notification and reads nothing from the intent.
 */
package com.dallenia.safepath.family.core.broadcasts;

import android.content.Context;
import android.content.Intent;

import app.location.LocationPermissionHandler;
import app.receiver.base.InjectedReceiver;

public class BackgroundLocationRequiredReceiver extends InjectedReceiver {

    public LocationPermissionHandler locationRequiredHandler;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection must come first because the handler field is only filled by it.
        getComponent().inject(this);
        locationRequiredHandler.cancelNotification();
    }

}
