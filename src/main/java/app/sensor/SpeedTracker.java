/*
 * Feeds GPS samples into a distance tracker and raises a flag once the tracked maximum distance
 * falls under 200; both methods are synchronized, so they share one lock.
 */
package app.sensor;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.utilities.DistanceTracker;

public class SpeedTracker {
    public boolean belowSpeedThreshold = false;
    public final DistanceTracker movingAverage;

    public SpeedTracker(long duration) {
        // The tracker is built from the constructor's duration and the fixed value 10.
        movingAverage = new DistanceTracker(duration, 10);
    }
    public synchronized void addSample(GPS gps) {
        movingAverage.addSample(gps);
        double d = movingAverage.getMaxDistance();
        movingAverage.getLastWindowStart();
        // Latches once the tracked distance is non-negative and below 200.
        if (d>=0&&d<200.0) belowSpeedThreshold = true;
    }
    public synchronized boolean isBelowThreshold() {
        return belowSpeedThreshold;
    }
}
