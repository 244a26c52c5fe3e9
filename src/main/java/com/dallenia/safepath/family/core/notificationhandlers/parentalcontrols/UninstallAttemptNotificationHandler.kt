/*
 * Turns an uninstall-attempt notification into a shown system notification, but only for a known
 * device. handle() looks up the device by the notification's udid; if none is found, nothing is
 * sent, otherwise a NotificationBuilder gets both the notification and the device before
 * NotificationSender sends it.
 */
package com.dallenia.safepath.family.core.notificationhandlers.parentalcontrols

import android.content.Context
import com.dallenia.safepath.family.core.data.model.notification.Notification
import com.dallenia.safepath.family.core.notificationhandlers.BaseNotificationHandler
import com.dallenia.safepath.family.core.notifications.NotificationBuilder
import app.notification.builder.NotificationSender
import timber.log.Timber

/**
 * Handles uninstall attempt notifications.
 */
class UninstallAttemptNotificationHandler(context: Context,
                                          notification: Notification<*>) : BaseNotificationHandler(context, notification) {

    override fun handle() {
        Timber.d("handle")

        val device = deviceService.findDevice(notification.udid)
        if (device != null) {
            val notificationBuilder = NotificationBuilder(context)
            notificationBuilder.withNotification(notification)
            notificationBuilder.withDevice(device)
            NotificationSender(notificationBuilder).send()
        }
    }
}
