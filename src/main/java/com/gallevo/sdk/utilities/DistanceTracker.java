/*
 * Measures how far a device has ranged over a recent span of time, using smoothed GPS fixes.
 * addSample groups fixes into one-minute buckets. When a fix falls outside the open bucket, that
 * bucket is averaged, pushed into a sliding time window, and replaced. Once the first full window
 * has elapsed since startTime, maxDistance is recomputed as the largest haversine distance between
 * any two bucket averages in the window. The getters read state that only the synchronized
 * addSample writes.
 */
package com.gallevo.sdk.utilities;

import android.text.format.DateUtils;

import com.gallevo.sdk.data.GPS;

import com.gallevo.sdk.utilities.GallevoUtil;
import app.sdk.data.TimestampedEvent;
import app.core.SlidingTimeWindow;

import java.util.ArrayList;
import java.util.List;

public class DistanceTracker {

    public final SlidingTimeWindow<MinuteBucket> buckets;
    public final long startTime;
    public final int windowSeconds;

    public MinuteBucket currentBucket;
    /**
     * Stays -1 until the first full window has elapsed, or when fewer than two buckets exist at a
     * recompute.
     */
    public double maxDistance = -1;
    public long lastWindowStart = -1;

    public DistanceTracker(long startTime, int winSizeMins) {
        this.currentBucket = new MinuteBucket(startTime);
        this.windowSeconds = winSizeMins * 60;
        this.buckets = new SlidingTimeWindow<>(windowSeconds - 60, MinuteBucket
                .class);
        this.startTime = startTime;
    }

    public double getMaxDistance() {
        return maxDistance;
    }

    public long getLastWindowStart() {
        return lastWindowStart;
    }

    public long getWindowStart() {
        // For example, with winSizeMins 5 (windowSeconds 300) and lastWindowStart 600000, this
        // returns 300000; it returns -1 before any recompute.
        return lastWindowStart > 0 ? lastWindowStart - windowSeconds * 1000 : -1;
    }

    public synchronized void addSample(GPS gps) {
        LocationSample sample = new LocationSample();
        sample.latitude = gps.smoothedLatitude;
        sample.longitude = gps.smoothedLongitude;
        sample.timestamp = gps.timestamp;
        if (!MinuteBucket.bucketContains(currentBucket, sample.timestamp)) {
            long sampleTs = sample.timestamp;
            // Average the samples of the finished minute
            double sumLat = 0, sumLng = 0;
            for (LocationSample point : currentBucket.samples) {
                sumLat += point.latitude;
                sumLng += point.longitude;
            }
            // An empty bucket skips averaging, which avoids dividing by zero, and its averages
            // stay at -1.
            if (currentBucket.samples.size() > 0) {
                currentBucket.avgLatitude = (sumLat / currentBucket.samples.size());
                currentBucket.avgLongitude = sumLng / currentBucket.samples.size();
            }
            // Update master sliding window with the latest minute data point
            if (currentBucket.avgLatitude != -1 && currentBucket.avgLongitude != -1) {
                buckets.add(currentBucket);
            }
            // Advance to the last minute boundary at or before the sample
            long nextBucketStart = currentBucket.startTime;
            // For example, a bucket starting at 0 and a sample at 150000 step to 60000, then
            // 120000, and stop because 180000 passes the sample, so the new bucket starts at
            // 120000.
            while (true) {
                long next = (nextBucketStart + DateUtils.MINUTE_IN_MILLIS);
                if (next > sampleTs) break;
                nextBucketStart = next;
            }
            currentBucket = new MinuteBucket(nextBucketStart);
            // For example, with startTime 0 and a 5-minute window, recomputation starts only for
            // samples after 300000.
            if (sample.timestamp > startTime + windowSeconds * 1000) {
                List<MinuteBucket> pts = buckets.getPoints();
                double maxDistance = -1;
                // Every unordered pair of buckets is compared, so the cost grows quadratically
                // with the number of buckets in the window.
                for (int i = 0; i < pts.size(); i++) {
                    for (int j = i + 1; j < pts.size(); j++) {
                        MinuteBucket pt1 = pts.get(i);
                        MinuteBucket pt2 = pts.get(j);
                        double distance = GallevoUtil.haversineDistance(pt1.avgLatitude,
                                pt1.avgLongitude,
                                pt2.avgLatitude, pt2.avgLongitude);
                        maxDistance = Math.max(distance, maxDistance);
                    }
                }
                this.maxDistance = maxDistance;
                // Records where the new bucket starts, which getWindowStart then steps back from
                // by one window.
                this.lastWindowStart = currentBucket.startTime;
            }
        }
        // This runs for every sample, after any rollover, so the sample lands in the current
        // bucket only if it is inside that minute.
        MinuteBucket.insertSample(currentBucket, sample);
    }

    /**
     * Covers the half-open minute from startTime to startTime plus 60000 ms, and holds averages of
     * -1 until it is closed.
     */
    public static class MinuteBucket implements TimestampedEvent {
        public List<LocationSample> samples;
        public double avgLatitude = -1;
        public double avgLongitude = -1;
        public long startTime;

        MinuteBucket(long minuteStart) {
            this.startTime = minuteStart;
            this.samples = new ArrayList<>();
        }

        public static boolean bucketContains(MinuteBucket bucket, long ts) {
            return bucket.isInWindow(ts);
        }

        @Override
        public long getTimestamp() {
            return startTime;
        }

        public static void insertSample(MinuteBucket bucket, LocationSample sample) {
            bucket.addIfInWindow(sample);
        }

        private boolean isInWindow(long ts) {
            return ts >= startTime && ts < (startTime + DateUtils.MINUTE_IN_MILLIS);
        }

        private void addIfInWindow(LocationSample sample) {
            if (isInWindow(sample.timestamp)) {
                samples.add(sample);
            }
        }
    }

    public static class LocationSample implements TimestampedEvent {
        public double latitude;
        public double longitude;
        public long timestamp;

        @Override
        public long getTimestamp() {
            return timestamp;
        }
    }

}
