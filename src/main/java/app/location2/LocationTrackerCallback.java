package app.location2;

import lib.address.AddressCallback;

public class LocationTrackerCallback implements AddressCallback {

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
