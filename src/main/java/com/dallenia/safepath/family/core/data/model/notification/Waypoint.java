package com.dallenia.safepath.family.core.data.model.notification;

/**
 * A point that a device passed: an address and a location, as a check-in has; the address is
 * filled in by reverse geocoding.
 */
public class Waypoint extends CheckInEvent {

    public void setAddress(String address) {
        this.address = address;
    }
}
