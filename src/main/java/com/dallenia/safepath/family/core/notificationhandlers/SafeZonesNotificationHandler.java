/*
 * Reacts to a change in safe zones by blocking on an account refresh. On success it queues a
 * geofence refresh and calls GallevoUtil.sendAccountInfoToWear; on failure it does neither and
 * hands the error to a.d.d.
 */
package com.dallenia.safepath.family.core.notificationhandlers;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.core.geofence.GeofenceJobIntentService;

import app.util.GallevoUtil;

import u.a.a;

final public class SafeZonesNotificationHandler extends BaseNotificationHandler {

    public SafeZonesNotificationHandler(Context context,
            Notification<?> notification) {
        super(context, notification);
    }

    @Override
    public void handle() {
        a.d.c("handle");
        // Blocks until the refresh finishes; a null result means success.
        Throwable tError = applicationComponent.getAccountRepository().refreshAccount().blockingGet();
        if (tError == null) {
            GeofenceJobIntentService.enqueueRefresh(context, false); // enqueue geofence refresh
            GallevoUtil.sendAccountInfoToWear(context);
        } else {
            a.d.d(tError);
        }
    }
}
