package com.dallenia.safepath.family.core.data.model.notification;

import android.location.Location;

import java.util.Date;

/**
 * A place where a device stayed, from arrival to departure.
 */
public class PlaceVisited {
    public String address;
    public Location location;
    public Date arrivalDate;
    public Date departureDate;

    public String getAddress() {
        return address;
    }

    public Location getLocation() {
        return location;
    }

    public Date getArrivalDate() {
        return arrivalDate;
    }

    public Date getDepartureDate() {
        return departureDate;
    }
}
