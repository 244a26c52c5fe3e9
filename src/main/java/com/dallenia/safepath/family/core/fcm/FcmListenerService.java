/*
 * Receives Firebase Cloud Messaging callbacks. Each new registration token is stored through
 * DeviceSettings. For each incoming message, every data value is passed to a handler that
 * NotificationHandlerFactory picks and is handled at once. Values that arrive while LogoutHelper
 * reports no logged-in user are skipped, not queued.
 */
package com.dallenia.safepath.family.core.fcm;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dallenia.safepath.family.core.notificationhandlers.NotificationHandlerFactory;

import app.access.LogoutHelper;
import app.settings.DeviceSettings;
import timber.log.Timber;

public class FcmListenerService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        DeviceSettings.setGcmRegistrationId(token);
        u.a.a.d.c("onNewToken received");
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Intent intent = new Intent();
        intent.putExtras(message.toIntent());
        u.a.a.d.a("message received: %s ", intent.getExtras());
        Timber.tag(FcmListenerService.class.getSimpleName());
        // Only the values of the data map are dispatched and their keys are dropped; the login
        // state is checked again for each value, so one message can be partly handled if the state
        // changes midway.
        for (String messageEntry : message.getData().values()) {
            u.a.a.d.c("data received: %s", messageEntry);
            if (LogoutHelper.INSTANCE.isLoggedIn()) {
                NotificationHandlerFactory.getNotificationHandler(this, messageEntry).handle();
            } else {
                u.a.a.d.e("message ignored. not logged in");
            }
        }
    }
}
