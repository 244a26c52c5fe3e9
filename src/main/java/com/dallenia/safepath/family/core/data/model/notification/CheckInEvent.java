package com.dallenia.safepath.family.core.data.model.notification;

import android.location.Location;

/**
 * A device checking in at its place.
 */
public class CheckInEvent {
    public String address;
    public Location location;

    public String getAddress() {
        return address;
    }

    public Location getLocation() {
        return location;
    }
}
