package app.core;

import app.sensor.MathUtils;
import com.gallevo.sdk.utilities.GallevoUtil;
import com.gallevo.sdk.data.GPS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * GpsEventDetector filters incoming GPS points and smooths the speed of the good ones.
 * Bad points are reported to the listener as they arrive. Smoothed events are emitted via the
 * listener once the windows are full.
 */
public class GpsEventDetector {

    public SlidingPointsWindow<GPS> locationWindow;
    public SlidingPointsWindow<Double> speedWindow;
    public SlidingPointsWindow<Double> filteredSpeeds;
    public SlidingPointsWindow<Double> latitudeWindow;
    public SlidingPointsWindow<Double> longitudeWindow;
    public SlidingPointsWindow<Double> confidenceWindow;
    public SlidingPointsWindow<GPS> gpsWindow;
    public GPS lastLocation;
    public EventListener listener;
    public boolean initialized = false;
    private static final int TIME_INTERVAL_GOOD_POINTS_MS = 500;
    private static final double THRESHOLD_SPEED_IN_METER_PER_SECOND = 70.0; //threshold speed (250km/hr).
    private static final int HORIZONTAL_ACCURACY_MIN_THRESHOLD_IN_METERS = 65;
    private static final int LOCATION_WINDOW_SIZE = 7;
    public boolean warmedUp = false;



    public void initWindows() {
        filteredSpeeds = new SlidingPointsWindow<>(LOCATION_WINDOW_SIZE, Double.class);
        locationWindow = new SlidingPointsWindow<>(LOCATION_WINDOW_SIZE, GPS.class);
        speedWindow = new SlidingPointsWindow<>(LOCATION_WINDOW_SIZE, Double.class);
        latitudeWindow = new SlidingPointsWindow<>(LOCATION_WINDOW_SIZE, Double.class);
        longitudeWindow = new SlidingPointsWindow<>(LOCATION_WINDOW_SIZE, Double.class);
        confidenceWindow = new SlidingPointsWindow<>(LOCATION_WINDOW_SIZE, Double.class);
        gpsWindow = new SlidingPointsWindow<>(LOCATION_WINDOW_SIZE, GPS.class);
    }

    /**
     * EventListener is the interface to emit events.
     */
    public interface EventListener {
        void onEvent(SmoothedGpsPoint event, boolean isLocationEvent);
    }

    public GpsEventDetector(EventListener listener) {
        this.listener = listener;
        initWindows();
    }

    /**
     * Feeds the given point into the filter once without useStrictFiltering,
     * which warms up the windows.
     */
    public void onGpsUpdate(GPS gps) {
        // Each point is fed in once; the windows fill over successive updates.
        filterLocation(gps, false);
    }


    /**
     * Any good location sample is sent here for processing.
     * The samples are smoothed over the window and an event is emitted for the window's middle point.
     */
    public final void processSample(Sample sample) {
        speedWindow.add(sample.speed);
        latitudeWindow.add(sample.gps.latitude);
        longitudeWindow.add(sample.gps.longitude);
        confidenceWindow.add(sample.confidence);
        gpsWindow.add(sample.gps);

        if (speedWindow.getPoints().size() < LOCATION_WINDOW_SIZE) {
            return;
        }

        double speed = MathUtils.mean(speedWindow.getPoints());

        // A negative confidence means no filtered speed is available for the middle point.
        double confidence = confidenceWindow.getPoints().get(3);
        if (!(confidence < 0)) {
            // Prefer the filtered speed when it is available.
            speed = confidence;
        }
        double latitude = MathUtils.mean(latitudeWindow.getPoints());
        double longitude = MathUtils.mean(longitudeWindow.getPoints());

        GPS gps = gpsWindow.getPoints().get(3);
        if (!initialized) {
            for (int i = 0; i < LOCATION_WINDOW_SIZE / 2; i++) {
                GPS warmupGps = gpsWindow.getPoints().get(i);
                emitEvent(speed, warmupGps, latitude, longitude);
            }
            initialized = true;
        }
        emitEvent(speed, gps, latitude, longitude);
    }

    /**
     * Returns a new SmoothedGpsPoint back to the listener.
     */
    public final void emitEvent(double speed, GPS gps, double latitude, double longitude) {
        final SmoothedGpsPoint event = new SmoothedGpsPoint();
        event.speed = speed;
        event.latitude = latitude;
        event.longitude = longitude;
        event.timestamp = gps.timestamp;
        event.gps = gps;

        listener.onEvent(event, true);
    }

    /**
     * Filters a location update and, once the window is full, calculates speeds between different points
     * around the window's middle point. A combination of these speeds results in the final speed.
     * <p>
     * If horizontal accuracy is more than 65 meters, the update is reported to the listener as a bad point.
     * Unless useStrictFiltering is set, an update received within 500ms of the last good one is reported
     * as a bad point too.
     */
    public final void filterLocation(GPS gps, boolean useStrictFiltering) {

        boolean isGoodPoint;
        if (useStrictFiltering) {
            isGoodPoint = !(gps.horizontalAccuracy > HORIZONTAL_ACCURACY_MIN_THRESHOLD_IN_METERS);
        } else {
            isGoodPoint = !(gps.horizontalAccuracy > HORIZONTAL_ACCURACY_MIN_THRESHOLD_IN_METERS) &&
                    (this.lastLocation == null || gps.timestamp - this.lastLocation.timestamp >= TIME_INTERVAL_GOOD_POINTS_MS);
        }

        if (!isGoodPoint) {
            // Emit a bad point
            // Do nothing with bad points in warm up or as pseudo points to compute speeds.
            SmoothedGpsPoint badEvent = new SmoothedGpsPoint();
            badEvent.timestamp = gps.timestamp;
            badEvent.gps = gps;
            listener.onEvent(badEvent, false);
            return;
        }

        locationWindow.add(gps);

        double speed = -1.0;
        double confidence;
        double filteredSpeed = gps.rawSpeed <= THRESHOLD_SPEED_IN_METER_PER_SECOND ? gps.rawSpeed : -1.0;
        filteredSpeeds.add(filteredSpeed);

        List<GPS> points = locationWindow.getPoints();

        if (points.size() < LOCATION_WINDOW_SIZE) {
            this.lastLocation = gps;
            return;
        }

        int pos = (points.size() / 2);
        GPS gps1 = points.get(pos);

        List<Double> displacements = new ArrayList<>();
        displacements.add(computeSpeedBetween(pos, pos + 1, points));
        displacements.add(computeSpeedBetween(pos - 1, pos, points));
        displacements.add(computeSpeedBetween(pos, pos + 2, points));
        displacements.add(computeSpeedBetween(pos - 2, pos, points));
        displacements.add(computeSpeedBetween(pos - 1, pos + 1, points));
        displacements.add(computeSpeedBetween(pos - 2, pos + 1, points));
        displacements.add(computeSpeedBetween(pos - 1, pos + 2, points));
        displacements.add(computeSpeedBetween(pos - 3, pos, points));
        displacements.add(computeSpeedBetween(pos, pos + 3, points));
        displacements.add(computeSpeedBetween(pos - 2, pos + 2, points));

        double max = Collections.max(displacements);
        if (max > THRESHOLD_SPEED_IN_METER_PER_SECOND) {
            speed = -1.0;
        } else {
            speed = MathUtils.mean(displacements);
        }
        confidence = MathUtils.mean(filteredSpeeds.getPoints().subList(pos - 1, pos + 2));

        if (!warmedUp) {
            for (int i = 0; i < LOCATION_WINDOW_SIZE / 2; i++) {
                Sample sample = new Sample();
                sample.speed = speed;
                sample.gps = points.get(i);
                sample.confidence = confidence;
                processSample(sample);
            }
            warmedUp = true;
        }
        Sample processSample = new Sample();
        processSample.speed = speed;
        processSample.gps = gps1;
        processSample.confidence = confidence;
        processSample(processSample);
        this.lastLocation = gps;

    }

    /**
     * An intermediate step of speed calculation.
     */
    public static double computeSpeedBetween(int firstIndex, int secondIndex, List<GPS> points) {
        if (Math.min(firstIndex, secondIndex) < 0 || Math.max(firstIndex, secondIndex) >= points.size()) {
            return 0.0;
        }

        GPS point1 = points.get(firstIndex);
        GPS point2 = points.get(secondIndex);

        if (point1 == null || point2 == null) {
            return 0.0;
        }

        //Get the distance travelled between the first and second GPS points
        //and divide it by the time in between
        double distance = GallevoUtil.haversineDistance(point1.latitude, point1.longitude, point2.latitude, point2.longitude);
        double timeDiff = Math.abs(point2.timestamp - point1.timestamp) / 1000.0;
        if (timeDiff > 0) {
            return distance / timeDiff;
        } else {
            return -1.0;
        }
    }

    public static class Sample {
        public double speed;
        public GPS gps;
        // Smoothed filtered raw speed around the sample's point.
        public double confidence;
    }
}
