/*
 * Runs as a Callable over one trip. For a Drive trip it first queues a DetectorInfo data point on
 * the listener. It then hands the analyzer a null speed-limit payload and calls
 * PostTripAnalyzer.finishAnalysis with the same analyzer, listener and trip, and returns null.
 */
package app.sensor;

import com.gallevo.sdk.cdetectorlib.cdetectorlibJNI;
import com.gallevo.sdk.data.DetectorInfo;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.detection.PeerRole;
import com.gallevo.sdk.detection.TravelMode;

import java.util.concurrent.Callable;

public class DetectorTask implements Callable {

    public final PostTripAnalyzer detector;
    public final Trip trip;
    public final TripDataStore listener;

    /**
     * @param detector PostTripAnalyzer Instance
     * @param trip     Trip for which detection needs to be run
     * @param listener Detection Listener
     */
    public DetectorTask(final PostTripAnalyzer detector,
                        final Trip trip,
                        final TripDataStore listener) {
        this.detector = detector;
        this.trip = trip;
        this.listener = listener;
    }

    @Override
    public Object call() {
        // Other travel modes skip the queued data point and go straight to the two analyzer steps
        // below.
        if (trip.tripTypeV2 == TravelMode.Drive) {
            DetectorInfo info = new DetectorInfo(cdetectorlibJNI.s609cb12(), trip.timestamp, true);
            info.modelEnvironment = PeerRole.Server;
            info.modelId = "Unknown";
            listener.queueDataPoint(info);
        }
        detector.onSpeedLimitData((byte[]) null, listener, trip);
        PostTripAnalyzer.finishAnalysis(detector, listener, trip);
        return null;
    }
}
