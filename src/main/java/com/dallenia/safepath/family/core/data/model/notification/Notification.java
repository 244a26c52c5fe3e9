package com.dallenia.safepath.family.core.data.model.notification;

import com.dallenia.safepath.family.core.data.model.FamilyEvent;

/**
 * A push notification about a device: the same members as FamilyEvent, whose data the
 * NotificationDeserializer reads by the type.
 */
public class Notification<T> extends FamilyEvent<T> {

    public Notification() {
    }

    public Notification(String udid, NotificationType type) {
        this.udid = udid;
        this.type = type;
    }

    /**
     * A view of another notification with its data taken as T.
     */
    @SuppressWarnings("unchecked")
    public Notification(FamilyEvent<?> other) {
        this.data = (T) other.getData();
        this.date = other.getDate();
        this.type = other.getType();
        this.udid = other.getUdid();
        this.eventId = other.getEventId();
    }
}
