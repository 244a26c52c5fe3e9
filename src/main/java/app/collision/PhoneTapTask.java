/*
 * Stores one recorded screen tap in the trip data store and broadcasts it under the
 * "com.gallevo.sdk.PhoneTap" action. It runs as a task posted by TapListener and drops the tap
 * quietly when GallevoBase or its store is unavailable.
 */
package app.collision;

import com.gallevo.sdk.data.PhoneScreenTap;
import com.gallevo.sdk.detection.GallevoBase;

import app.sensor.TripDataStore;

public class PhoneTapTask implements Runnable {
    public final TapListener owner;
    public final PhoneScreenTap tap;

    public PhoneTapTask(TapListener owner, PhoneScreenTap tap) {
        this.owner = owner;
        this.tap = tap;
    }

    @Override
    public void run() {
        GallevoBase base = GallevoBase.getInstance(owner.context);
        if (base == null) {
            return;
        }
        TripDataStore tripDataStore = base.getTripConfig();
        if (tripDataStore == null) {
            return;
        }
        tripDataStore.queueDataPoint(tap);
        tripDataStore.broadcastDataPoint(tap, "com.gallevo.sdk.PhoneTap");
    }
}
