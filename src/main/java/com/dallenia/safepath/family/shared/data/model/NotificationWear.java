/*
 * Payload that mirrors a phone notification on the watch. It carries the title and message, a tag,
 * the device concerned, a notification type, a channel and a dismissal id, all tagged
 * NOTIFICATION_DATA_TYPE. Equality and hashing use these content fields only, so two notifications
 * built at different times but with the same content compare equal.
 */
package com.dallenia.safepath.family.shared.data.model;

import com.dallenia.safepath.family.shared.notificationbar.NotificationBarChannel;

import java.util.Objects;

public class NotificationWear extends DataWearable {

    public String title;
    public String message;
    public String tag;
    public DeviceWear deviceWear;
    public String notificationType;
    public NotificationBarChannel channel;
    /**
     * Kept next to tag so the notification can be matched again when it is dismissed.
     */
    public String dismissalId;

    public NotificationWear(String timeStamp,
                            String title,
                            String message,
                            String tag,
                            DeviceWear device,
                            String notificationType,
                            NotificationBarChannel channel,
                            String dismissalId) {
        super("NOTIFICATION_DATA_TYPE", timeStamp);
        this.title = title;
        this.message = message;
        this.tag = tag;
        this.deviceWear = device;
        this.notificationType = notificationType;
        this.channel = channel;
        this.dismissalId = dismissalId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || NotificationWear.class != o.getClass()) {
            return false;
        }
        NotificationWear that = (NotificationWear) o;
        // The inherited dataType and timestamp are left out on purpose, so only the content
        // decides equality.
        return Objects.equals(title, that.title) &&
               Objects.equals(message, that.message) &&
               Objects.equals(tag, that.tag) &&
               Objects.equals(deviceWear, that.deviceWear) &&
               Objects.equals(notificationType, that.notificationType) &&
               channel == that.channel &&
               Objects.equals(dismissalId, that.dismissalId);
    }

    @Override
    public int hashCode() {
        // Uses the same seven fields as equals, so equal objects hash alike.
        return Objects.hash(title, message, tag, deviceWear, notificationType, channel, dismissalId);
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getTag() {
        return tag;
    }

    public DeviceWear getDeviceWear() {
        return deviceWear;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public NotificationBarChannel getChannel() {
        return channel;
    }

    public String getDismissalId() {
        return dismissalId;
    }

    @Override
    public String toString() {
        return "NotificationWear{" +
               "title='" +
               title +
               '\'' +
               ", message='" +
               message +
               '\'' +
               ", tag='" +
               tag +
               '\'' +
               ", deviceWear=" +
               deviceWear +
               ", notificationType='" +
               notificationType +
               '\'' +
               ", channel=" +
               channel +
               ", dismissalId='" +
               dismissalId +
               '\'' +
               "} " +
               super.toString();
    }
}
