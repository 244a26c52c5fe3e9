package com.dallenia.safepath.family.core.notificationhandlers.core;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.notification.Notification;
import com.dallenia.safepath.family.core.notificationhandlers.NotificationHandler;

import timber.log.Timber;

/*
 * Handles a push whose type names no handler, or that could not be read: it is logged and dropped.
 */
public class FallbackNotificationHandler implements NotificationHandler {
    public Context context;
    public Notification<?> notification;

    public FallbackNotificationHandler(Context context, Notification<?> notification) {
        this.context = context;
        this.notification = notification;
    }

    @Override
    public void handle() {
        Timber.w("no handler for notification: %s", notification != null ? notification.getType() : null);
    }
}
