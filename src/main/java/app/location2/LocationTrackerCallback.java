/*
 * Receives the reverse-geocoding result for one location and writes it into the tracker's
 * lastAddress, or clears it to null on failure, then tells the tracker's address listener, which
 * must be set.
 */
package app.location2;

import android.location.Address;

import lib.location.geo.geocoding.GeocoderCallback;

public class LocationTrackerCallback implements GeocoderCallback {

    public final LocationTracker tracker;

    public LocationTrackerCallback(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSuccess(Address address) {
        this.tracker.lastAddress = address;
        this.tracker.addressListener.onAddressResolved(address);
    }

    @Override
    public void onFailure() {
        this.tracker.lastAddress = null;
        this.tracker.addressListener.onAddressFailed();
    }
}
