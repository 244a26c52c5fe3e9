/*
 * Contract for handlers: handle carries out the whole reaction to one notification.
 */
package com.dallenia.safepath.family.core.notificationhandlers;

public interface NotificationHandler {
    void handle();
}
