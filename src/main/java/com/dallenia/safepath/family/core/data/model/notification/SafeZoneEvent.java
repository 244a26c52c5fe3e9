package com.dallenia.safepath.family.core.data.model.notification;

import android.location.Location;

import com.dallenia.safepath.family.core.data.model.SafeZoneEventOrigin;
import com.dallenia.safepath.family.core.data.model.SafeZoneEventType;

import java.util.Date;

/**
 * A device entering or leaving a safe zone.
 */
public class SafeZoneEvent {
    public String id;
    public String safeZoneId;
    public String safeZoneName;
    public SafeZoneEventType event;
    public SafeZoneEventOrigin origin;
    public Location location;
    public Date date;
    public boolean doNotify = true;

    public String getSafeZoneId() {
        return safeZoneId;
    }

    public String getSafeZoneName() {
        return safeZoneName;
    }

    public SafeZoneEventType getEvent() {
        return event;
    }

    public SafeZoneEventOrigin getOrigin() {
        return origin;
    }

    public Location getLocation() {
        return location;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSafeZoneId(String safeZoneId) {
        this.safeZoneId = safeZoneId;
    }

    public void setSafeZoneName(String safeZoneName) {
        this.safeZoneName = safeZoneName;
    }

    public void setEvent(SafeZoneEventType event) {
        this.event = event;
    }

    public void setOrigin(SafeZoneEventOrigin origin) {
        this.origin = origin;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDoNotify(boolean doNotify) {
        this.doNotify = doNotify;
    }

    @Override
    public String toString() {
        return "SafeZoneEvent{" +
                "id='" + id + '\'' +
                ", safeZoneId='" + safeZoneId + '\'' +
                ", safeZoneName='" + safeZoneName + '\'' +
                ", event=" + event +
                ", origin=" + origin +
                ", date=" + date +
                ", doNotify=" + doNotify +
                '}';
    }
}
