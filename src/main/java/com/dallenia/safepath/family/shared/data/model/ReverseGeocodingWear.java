/*
 * Pairs one device's udid with its resolved address and last location, as an element of the list
 * in DevicesReverseGeocoding.
 */
package com.dallenia.safepath.family.shared.data.model;

public class ReverseGeocodingWear {

    public String udid;
    /**
     * The address is either the one stored in the device state or a freshly geocoded one.
     */
    public String address;
    public LocationWear locationWear;

    public ReverseGeocodingWear(String udid, String address, LocationWear locationWear) {
        this.udid = udid;
        this.address = address;
        this.locationWear = locationWear;
    }

    public String getAddress() {
        return address;
    }

    public LocationWear getLocationWear() {
        return locationWear;
    }

    public String getUdid() {
        return udid;
    }
}
