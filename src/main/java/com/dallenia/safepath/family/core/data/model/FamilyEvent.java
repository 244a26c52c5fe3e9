/*
 * Generic event record with a typed payload, a timestamp, a notification type, a device udid and
 * an event id. Every field is public and also has a getter and setter. Equality and hashing use
 * all five fields, including the payload.
 */
package com.dallenia.safepath.family.core.data.model;

import com.dallenia.safepath.family.core.data.model.notification.NotificationType;

import java.util.Date;
import java.util.Objects;

/**
 * T is the payload type. Its equals and hashCode decide how the data field affects event equality.
 */
public class FamilyEvent<T>
{
    public T data;
    public Date date;
    public NotificationType type;
    public String udid;
    public String eventId;

    public T getData()
    {
        return data;
    }

    public Date getDate()
    {
        return date;
    }

    public NotificationType getType()
    {
        return type;
    }

    public String getUdid()
    {
        return udid;
    }

    public String getEventId()
    {
        return eventId;
    }

    public void setData(T data)
    {
        this.data = data;
    }

    public void setDate(Date date)
    {
        this.date = date;
    }

    public void setType(NotificationType type)
    {
        this.type = type;
    }

    public void setUdid(String udid)
    {
        this.udid = udid;
    }

    public void setEventId(String eventId)
    {
        this.eventId = eventId;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        // The generic type is erased, so FamilyEvent<String> and FamilyEvent<Integer> share one
        // class. Only the data comparison below tells them apart.
        if (o == null || FamilyEvent.class != o.getClass())
            return false;
        FamilyEvent<?> that = (FamilyEvent<?>) o;
        return Objects.equals(data, that.data) &&
                Objects.equals(date, that.date) &&
                type == that.type &&
                Objects.equals(udid, that.udid) &&
                Objects.equals(eventId, that.eventId);
    }

    @Override
    public int hashCode()
    {
        // Includes data, so a mutable payload changed after the event goes into a hash-based
        // collection changes the event's hash.
        return Objects.hash(data, date, type, udid, eventId);
    }

    @Override
    public String toString()
    {
        return "FamilyEvent{" +
                "data=" + data +
                ", date=" + date +
                ", type=" + type +
                ", udid='" + udid + '\'' +
                ", eventId='" + eventId + '\'' +
                '}';
    }
}
