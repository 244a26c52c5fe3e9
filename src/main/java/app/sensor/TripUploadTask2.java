/*
 * Runnable that hands a trip's payload, listener and trip to the analyzer's onSpeedLimitData
 * callback. An empty payload is forwarded as null, so the callback sees null rather than a
 * zero-length array when there is no data.
 */
package app.sensor;

import com.gallevo.sdk.data.Trip;

public class TripUploadTask2 implements Runnable {
    public final PostTripAnalyzer owner;
    public final byte[] payload;
    public final TripDataStore listener;
    public final Trip trip;

    public TripUploadTask2(PostTripAnalyzer owner, byte[] payload, TripDataStore listener, Trip trip) {
        this.owner = owner;
        this.payload = payload;
        this.listener = listener;
        this.trip = trip;
    }

    @Override
    public void run() {
        if (payload.length == 0) {
            owner.onSpeedLimitData(null, listener, trip);
        } else {
            owner.onSpeedLimitData(payload, listener, trip);
        }
    }
}
