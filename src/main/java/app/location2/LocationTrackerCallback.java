package app.location2;

import lib.location.geo.geocoding.GeocoderCallback;

public class LocationTrackerCallback implements GeocoderCallback {

    public final LocationTracker tracker;

    public LocationTrackerCallback(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onFailure() {
        this.tracker.lastAddress = null;
        this.tracker.addressListener.onAddressFailed();
    }
}
