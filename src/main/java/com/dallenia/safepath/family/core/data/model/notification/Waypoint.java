package com.dallenia.safepath.family.core.data.model.notification;

import android.location.Location;

/**
 * A point that a device passed; the address is filled in by reverse geocoding.
 */
public class Waypoint {
    public String address;
    public Location location;

    public String getAddress() {
        return address;
    }

    public Location getLocation() {
        return location;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
