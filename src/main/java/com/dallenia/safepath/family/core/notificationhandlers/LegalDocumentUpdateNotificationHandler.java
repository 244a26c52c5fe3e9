/*
 * Handles a legal-document update by always sending a LegalDocumentNotification built from the
 * notification. It needs no udid lookup and has no condition that skips sending.
 */
package com.dallenia.safepath.family.core.notificationhandlers;

import android.content.Context;

import com.dallenia.safepath.family.core.data.model.notification.Notification;

import app.notification.builder.LegalDocumentNotification;
import app.notification.builder.NotificationSender;

import u.a.a;

public class LegalDocumentUpdateNotificationHandler extends BaseNotificationHandler {
    public LegalDocumentUpdateNotificationHandler(Context context,
            Notification<?> notification) {
        super(context, notification);
    }

    @Override
    public void handle() {
        a.d.c("handle");

        LegalDocumentNotification legalDocumentNotification = new LegalDocumentNotification(context);
        legalDocumentNotification.setNotification(notification);
        new NotificationSender(legalDocumentNotification).send();
    }
}
