/*
 * Estimates speed and a smoothed track from raw GPS samples. smooth drops inaccurate or closely
 * spaced samples, then takes each sample's speed as the median of several neighbour-window speeds.
 * That series, the reported raw speeds and the coordinates are each smoothed with a MathUtils
 * moving window, and the raw speed is preferred wherever it is usable. getPercentile99Speed reruns
 * smooth and picks a high percentile of the result.
 */
package app.core;

import com.gallevo.sdk.data.DataPoint;
import com.gallevo.sdk.data.GPS;

import app.sensor.MathUtils;

import com.gallevo.sdk.utilities.GallevoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class GpsSmoother {
    public List<GPS> gpsPoints;

    public GpsSmoother(List<GPS> gpsList) {
        this.gpsPoints = gpsList;
    }

    public List<SmoothedGpsPoint> smooth() {
        List<GPS> cleanedGPSList = new ArrayList<>();
        GPS lastPoint = null;
        for (GPS p : this.gpsPoints) {
            // Samples with horizontalAccuracy above 65 are dropped, and time gaps are measured
            // from the last kept sample. With samples at 0, 300 and 600 ms, the 300 ms one is
            // dropped and the 600 ms one kept.
            if (p.horizontalAccuracy > 65 || lastPoint != null && p.timestamp - lastPoint.timestamp < 500) {
                continue;
            }
            cleanedGPSList.add(p);
            lastPoint = p;
        }

        List<Double> speed = new ArrayList<>();
        int index;
        for (index = 0; index < cleanedGPSList.size(); index++) {
            List<Double> speedMedians = new ArrayList<>();
            // Ten speeds over windows of one to four steps around the sample. Windows that run off
            // either end contribute 0, which pulls the median down near the ends of the list.
            speedMedians.add(Double.valueOf(speedBetween(index, index + 1, cleanedGPSList)));
            speedMedians.add(Double.valueOf(speedBetween(index - 1, index, cleanedGPSList)));
            speedMedians.add(Double.valueOf(speedBetween(index, index + 2, cleanedGPSList)));
            speedMedians.add(Double.valueOf(speedBetween(index - 2, index, cleanedGPSList)));
            speedMedians.add(Double.valueOf(speedBetween(index - 1, index + 1, cleanedGPSList)));
            speedMedians.add(Double.valueOf(speedBetween(index - 2, index + 1, cleanedGPSList)));
            speedMedians.add(Double.valueOf(speedBetween(index - 1, index + 2, cleanedGPSList)));
            speedMedians.add(Double.valueOf(speedBetween(index - 3, index, cleanedGPSList)));
            speedMedians.add(Double.valueOf(speedBetween(index, index + 3, cleanedGPSList)));
            speedMedians.add(Double.valueOf(speedBetween(index - 2, index + 2, cleanedGPSList)));

            // A single window above 70 marks the whole sample's estimate as -1 rather than letting
            // an outlier reach the median.
            if (Collections.max(speedMedians) > 70.0d) {
                speed.add(Double.valueOf(-1.0d));
            } else {
                speed.add(MathUtils.median(speedMedians));
            }
        }

        if (speed.size() >= 7) {
            speed = new MathUtils(7).smooth(speed);
        }

        List<Double> rawSpeed = new ArrayList<>();
        for (GPS p2 : cleanedGPSList) {
            double d = p2.rawSpeed;
            // Written as a negation so that NaN, which fails every comparison, is replaced by -1
            // along with values above 70.
            if (!(d <= 70.0d)) {
                d = -1.0d;
            }
            rawSpeed.add(Double.valueOf(d));
        }

        if (rawSpeed.size() >= 3) {
            rawSpeed = new MathUtils(3).smooth(rawSpeed);
        }

        List<Double> latsToSmooth = new ArrayList<>();
        List<Double> longsToSmooth = new ArrayList<>();
        for (DataPoint p3 : cleanedGPSList) {
            latsToSmooth.add(Double.valueOf(((GPS) p3).latitude));
            longsToSmooth.add(Double.valueOf(((GPS) p3).longitude));
        }

        MathUtils smoother = new MathUtils(5);

        List<Double> smoothedLats = smoother.smooth(latsToSmooth);
        List<Double> smoothedLongs = smoother.smooth(longsToSmooth);

        List<SmoothedGpsPoint> smoothedPoints = new ArrayList<>();
        for (index = 0; index < rawSpeed.size(); index++) {
            double finalSpeed;
            // The reported raw speed wins when usable; only a negative one falls back to the
            // median-based estimate at the same index.
            if (rawSpeed.get(index) < 0.0d) {
                finalSpeed = speed.get(index);
            } else {
                finalSpeed = rawSpeed.get(index);
            }
            SmoothedGpsPoint gpsPoint = new SmoothedGpsPoint();
            gpsPoint.speed = finalSpeed;
            gpsPoint.timestamp = ((GPS) cleanedGPSList.get(index)).timestamp;
            gpsPoint.latitude = smoothedLats.get(index);
            gpsPoint.longitude = smoothedLongs.get(index);
            smoothedPoints.add(gpsPoint);
        }
        return smoothedPoints;
    }

    public double getPercentile99Speed() {
        List<SmoothedGpsPoint> smoothedGpsPoints = smooth();
        double speed = -1.0;
        if (!smoothedGpsPoints.isEmpty()) {
            Collections.sort(smoothedGpsPoints, new SpeedComparator());
            // After the ascending sort, the index is floor(n * 0.99), always below n: 10 points
            // give index 9 and 200 give 198. Samples marked -1 are included in the sort.
            speed = smoothedGpsPoints.get((int) ((((double) smoothedGpsPoints.size()) * 99.0d) / 100.0d)).speed;
        }
        return speed;
    }

    /**
     * Returns 0 when either index is outside the list and -1 when both samples share a timestamp.
     * Otherwise it returns haversine distance over the absolute time gap in seconds, so argument
     * order does not matter.
     */
    public static double speedBetween(int start, int end, List<GPS> gpsList) {
        if (Math.min(start, end) < 0 || Math.max(start, end) >= gpsList.size()) {
            return 0.0d;
        }

        GPS startPoint = gpsList.get(start);
        GPS endPoint = gpsList.get(end);

        double distance = GallevoUtil.haversineDistance(startPoint.latitude, startPoint.longitude, endPoint.latitude, endPoint.longitude);
        double time = ((double) Math.abs(endPoint.timestamp - startPoint.timestamp)) / 1000.0d;
        if (time > 0.0d) {
            return distance / time;
        }

        return -1.0d;
    }
}
