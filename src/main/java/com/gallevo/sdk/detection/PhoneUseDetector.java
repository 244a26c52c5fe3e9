/*
 * Flags stretches of a trip where the device's orientation was handled while the vehicle was
 * moving, and emits PhoneUse events for them. While motion arrives, onMotion passes gyroscope
 * spread through two stages of sliding windows and feeds the smoothed values to a
 * TimeAlignedSamples segmenter. Each completed interval the segmenter reports is recorded as a
 * segment, with orientation statistics built from the buffered readings. When onTime is given an
 * end time, it closes the last segment and compares the share of the trip covered by segments
 * against a length-dependent threshold. If the trip qualifies, onTime re-reads stored motion and
 * GPS data per segment, keeps fast-moving GPS stretches of the segments that pass, and hands one
 * event per stretch to handleEvent.
 */
package com.gallevo.sdk.detection;

import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;

import app.core.ErrorLogger;
import app.core.SlidingPointsWindow;
import app.sdk.data.SensorAvailability;
import app.sensor.EventSink;
import app.sensor.Bounds;
import app.sensor.GpsTracker;
import app.sensor.DataStoreIterator;
import app.sensor.TimeAlignedSamples;
import app.sensor.TripDataStore;
import app.util.CommonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PhoneUseDetector extends EventSink {
    /**
     * Orientation samples gathered since the last recorded segment; computeStats reads them, and
     * they are cleared whenever a segment is added in onMotion and again in onTime.
     */
    public List<Reading> readings = null;
    /**
     * Number of raw gyroscope values needed per axis before a standard deviation is taken; also
     * the minimum list size stdDev accepts.
     */
    public int shortWindowSize;
    /**
     * Number of per-axis standard deviations needed before a smoothed sample reaches the
     * segmenter.
     */
    public int longWindowSize;
    /**
     * First stage per axis: the latest raw gyroscope values.
     */
    public SlidingPointsWindow<Double> gyroXWindow;
    public SlidingPointsWindow<Double> gyroYWindow;
    public SlidingPointsWindow<Double> gyroZWindow;
    /**
     * Second stage per axis: standard deviations taken from the first-stage windows.
     */
    public SlidingPointsWindow<Double> gyroXStdDevWindow;
    public SlidingPointsWindow<Double> gyroYStdDevWindow;
    public SlidingPointsWindow<Double> gyroZStdDevWindow;

    /**
     * Receives the smoothed per-axis values; onMotion and onTime read completed intervals from its
     * lastSample, and onTime also reads its per-axis tracks.
     */
    public TimeAlignedSamples segmenter;
    /**
     * Recorded intervals with their stats, in the order found; canStartSegment compares each new
     * interval with the last entry.
     */
    public List<Interval> segments;
    /**
     * Moving stretches inside confirmed segments; each one becomes an event at the end of onTime.
     */
    public List<GpsTracker> phoneUseIntervals;

    /**
     * Upper limits on the ratio of total segment time to trip time, indexed by floor(tripDuration
     * / 600000); onTime uses 0.2067597 for any index of 17 or more.
     */
    public static double[] stopRatioThresholds = {0.5459491, 0.4730827, 0.416917, 0.380797, 0.3584156, 0.3030378, 0.2804689, 0.287893, 0.281131, 0.2714341, 0.255854, 0.2269352, 0.2171674, 0.2248798, 0.2038208, 0.225576, 0.2220471};
    
    /**
     * startTime is what onTime subtracts from its end time to get the trip duration.
     */
    public PhoneUseDetector(long startTime, TripDataStore store, boolean isEnabled) {
        super(store, startTime, isEnabled);
        CommonUtil.logTrace("Starting phoneuse detector");
        shortWindowSize = 5;
        longWindowSize = 10;
        gyroXWindow = new SlidingPointsWindow<>(5, Double.class);
        gyroYWindow = new SlidingPointsWindow<>(shortWindowSize, Double.class);
        gyroZWindow = new SlidingPointsWindow<>(shortWindowSize, Double.class);
        gyroXStdDevWindow = new SlidingPointsWindow<>(longWindowSize, Double.class);
        gyroYStdDevWindow = new SlidingPointsWindow<>(longWindowSize, Double.class);
        gyroZStdDevWindow = new SlidingPointsWindow<>(longWindowSize, Double.class);
        segmenter = new TimeAlignedSamples();
        segments = new ArrayList<Interval>();
        phoneUseIntervals = new ArrayList<GpsTracker>();
        readings = new ArrayList<Reading>();
    }
    
    /**
     * GPS points are read back from the store in onTime instead of being handled as they arrive.
     */
    @Override
    public void onGps(GPS gps) {
        // no-op
    }

    @Override
    public synchronized void onMotion(Motion motion) {
        // Null motion, or motion with roll, pitch and yaw all exactly zero, is ignored and fills
        // no window.
        if (motion != null && (
                motion.roll != 0.0 ||
                motion.pitch != 0.0 ||
                motion.yaw != 0.0)) {
            gyroXWindow.add(motion.gyroscopeX);
            gyroYWindow.add(motion.gyroscopeY);
            gyroZWindow.add(motion.gyroscopeZ);

            // Nothing more happens until the X window holds shortWindowSize values; the Y and Z
            // windows are filled in step, so X stands for all three.
            if (gyroXWindow.getPoints().size() < shortWindowSize) {
                return;
            }

            // The size check above has passed, so stdDev does not return its -1.0 sentinel here.
            double stdX = stdDev(gyroXWindow.getPoints());
            double stdY = stdDev(gyroYWindow.getPoints());
            double stdZ = stdDev(gyroZWindow.getPoints());
            gyroXStdDevWindow.add(stdX);
            gyroYStdDevWindow.add(stdY);
            gyroZStdDevWindow.add(stdZ);

            // The segmenter is fed only once longWindowSize deviations per axis exist, so the
            // first smoothed sample needs at least 5 + 9 = 14 accepted motions.
            if (gyroXStdDevWindow.getPoints().size() < longWindowSize) {
                return;
            }

            // minX, minY and minZ hold the mean of each axis's stored standard deviations.
            double minX = CommonUtil.averageOf(gyroXStdDevWindow.getPoints());
            double minY = CommonUtil.averageOf(gyroYStdDevWindow.getPoints());
            double minZ = CommonUtil.averageOf(gyroZStdDevWindow.getPoints());

            // Adding the sample may change segmenter.lastSample, the interval that canStartSegment
            // tests next.
            segmenter.addSample(motion.timestamp, minX, minY, minZ);
            GpsTracker gpsTracker = segmenter.lastSample;

            // The quaternion goes into a Bounds in W, X, Y, Z argument order; relativeRotation and
            // the norm test below read minX as the scalar part and minY, maxX, maxY as the vector
            // part.
            Bounds rotation = new Bounds(motion.quaternionW, motion.quaternionX, motion.quaternionY, motion.quaternionZ);
            Reading reading = new Reading();
            reading.rotation = rotation;
            reading.timestamp = motion.timestamp;

            // Stats are computed from the readings gathered before the buffer is cleared; the
            // current reading is added only after the clear, so it belongs to the next segment.
            if (canStartSegment(gpsTracker)) {
                Interval segment = new Interval();
                segment.interval = gpsTracker;
                segment.stats = computeStats(gpsTracker);
                segments.add(segment);
                readings.clear();
            }

            // Buffering starts only when all three smoothed values exceed 0.2 and then continues
            // for every sample until the next clear; a quaternion whose squared norm is below
            // Bounds.MANTISSA_SCALE is never buffered.
            if ((!readings.isEmpty() || (minX > 0.2 && minY > 0.2 && minZ > 0.2)) &&
                    !(rotation.minX * rotation.minX + rotation.minY * rotation.minY + rotation.maxX * rotation.maxX + rotation.maxY * rotation.maxY < Bounds.MANTISSA_SCALE)) {
                readings.add(reading);
            }
        }
    }

    /**
     * Checks whether the given interval is complete and has not already been recorded as a segment.
     */
    private boolean canStartSegment(GpsTracker gpsTracker) {
        // Example: if the last recorded interval has firstTimestamp 50000, a new interval with
        // lastTimestamp 50000 passes and one with lastTimestamp 49000 fails, so an overlapping
        // interval is recorded once.
        return  // If we have a gps interval for this drive.
                gpsTracker != null &&
                // and if that interval is complete.
                gpsTracker.firstTimestamp >= gpsTracker.lastTimestamp &&
                // We want to process an interval only
                // (1) when it's the first segment in the drive.
                // (2) if it is a new segment and not the already found segment.
                (segments.isEmpty() || segments.get(segments.size() - 1).interval.firstTimestamp <= gpsTracker.lastTimestamp);
    }

    /**
     * Finishes segment collection, decides whether the trip qualifies and, if so, emits one
     * PhoneUse event per collected interval.
     */
    @Override
    public void onTime(long endTime) {
        TimeAlignedSamples segmenter = this.segmenter;
        // A non-null intersection of the three axis tracks' best segments replaces lastSample, so
        // an interval still open at the end can be recorded below.
        GpsTracker lastInterval = segmenter.intersect(segmenter.xTrack.getBestSegment(), segmenter.yTrack.getBestSegment(), segmenter.zTrack.getBestSegment());
        if (lastInterval != null) {
            segmenter.lastSample = lastInterval;
        }

        // Process the last segment if possible.
        GpsTracker gpsTracker = this.segmenter.lastSample;
        if (canStartSegment(gpsTracker)) {
            Interval segment = new Interval();
            segment.interval = gpsTracker;
            segment.stats = computeStats(gpsTracker);
            segments.add(segment);
        }

        // Cleared only after the final computeStats call has used the buffer.
        readings.clear();

        if (segments == null || segments.isEmpty()) {
            return;
        }

        boolean isPhoneUseTrip = false;

        if (segments != null && !segments.isEmpty()) {
            // Compute % of trip spent in stopped segments.
            double totalSegmentDuration = 0.0;
            // A segment's span is firstTimestamp minus lastTimestamp, the same difference used for
            // every duration in this class.
            for (Interval segment : segments) {
                GpsTracker interval = segment.interval;
                totalSegmentDuration += interval.firstTimestamp - interval.lastTimestamp;
            }
            long tripDuration = endTime - startTime;
            double segmentRatio = totalSegmentDuration / (double)tripDuration;

            int index;
            // A negative duration is reported through ErrorLogger and leaves the trip unflagged.
            if (tripDuration < 0) {
                new IllegalStateException("tripDuration negative. start:" +
                                startTime + " end:" + endTime);
                ErrorLogger.reportError();
                isPhoneUseTrip = false;
            } else {
                // Durations below 600000 use index 0; otherwise the index is the number of whole
                // 600000 blocks.
                if (tripDuration < 600000) {
                    index = 0;
                } else {
                    index = (int) Math.floor((double)tripDuration / 600000.0);
                }

                // Example: duration 1500000 gives index 2 and threshold 0.416917; segments
                // totalling 300000 give ratio 0.2, which is below it, so the trip qualifies. A
                // zero duration makes the ratio infinite or NaN, and the comparison is false.
                isPhoneUseTrip = segmentRatio < (index < 17 ?
                        stopRatioThresholds[index] : 0.2067597);
            }
        }
        
        // Each recorded segment is re-examined from stored data; only segments passing the
        // orientation-range, stopped and gyroscope tests add intervals.
        if (isPhoneUseTrip) {
            ArrayList<Double> rollList = new ArrayList<Double>();
            ArrayList<Double> pitchList = new ArrayList<Double>();
            for (int i = 0; i < segments.size(); i++) {
                Interval segment = segments.get(i);

                GpsTracker interval = segment.interval;
                // Reads stored motion from 2000 before the segment's lastTimestamp through its
                // firstTimestamp, so the orientation trace includes a short lead-in.
                DataStoreIterator<Motion> motions = new DataStoreIterator<Motion>(store, Motion.class, interval.lastTimestamp - 2000L, interval.firstTimestamp, 2000);

                // Roll and pitch are smoothed with a moving average over this many consecutive
                // samples.
                int movingWindowSize = 10;

                // If fewer than movingWindowSize motions are read, these stay infinite and maxDiff
                // becomes negative infinity, which fails the 28.5 test.
                double maxRollDiff = Double.NEGATIVE_INFINITY;
                double minRollDiff = Double.POSITIVE_INFINITY;
                double maxPitchDiff = Double.NEGATIVE_INFINITY;
                double minPitchDiff = Double.POSITIVE_INFINITY;

                rollList.clear();
                pitchList.clear();
                int j = 0;
                double rollSum = 0.0;
                double pitchSum = 0.0;
                double rollCurrent = 0.0;
                double pitchCurrent = 0.0;
                double rollPrev = 0.0;
                double pitchPrev = 0.0;

                while (motions.hasNext()) {
                    Motion motion = motions.next();
                    // Converted from radians, so the wrap limits in accumulateAngle and the 28.5
                    // threshold are in degrees.
                    double rollInDegrees = motion.roll * 180.0 / Math.PI;
                    double pitchInDegrees = motion.pitch * 180.0 / Math.PI;

                    double rollDelta = rollInDegrees - rollCurrent;
                    double pitchDelta = pitchInDegrees - pitchCurrent;

                    // accumulateAngle shifts a step by 360 when it crosses the ±180 seam, so
                    // rollSum is a running sum of unwrapped angles and rollList holds its prefix
                    // sums.
                    rollSum += accumulateAngle(rollDelta, rollCurrent);
                    pitchSum += accumulateAngle(pitchDelta, pitchCurrent);

                    rollList.add(rollSum);
                    pitchList.add(pitchSum);

                    // rollPrev is the prefix sum up to index j - movingWindowSize; until then it
                    // stays 0, so the first average covers samples 0 to 9.
                    if (j >= movingWindowSize) {
                        rollPrev = rollList.get(j - movingWindowSize);
                        pitchPrev = pitchList.get(j - movingWindowSize);
                    }

                    // rollSum minus rollPrev is the sum of the latest movingWindowSize angles, so
                    // dividing gives their moving average; the min and max track its range over
                    // the segment.
                    if (++j >= movingWindowSize) {
                        double normalizedRollDiff = (rollSum - rollPrev) / movingWindowSize;
                        double normalizedPitchDiff = (pitchSum - pitchPrev) / movingWindowSize;
                        maxRollDiff = Math.max(maxRollDiff, normalizedRollDiff);
                        minRollDiff = Math.min(minRollDiff, normalizedRollDiff);
                        maxPitchDiff = Math.max(maxPitchDiff, normalizedPitchDiff);
                        minPitchDiff = Math.min(minPitchDiff, normalizedPitchDiff);
                    }

                    rollCurrent = rollInDegrees;
                    pitchCurrent = pitchInDegrees;
                }


                // Largest swing of the smoothed roll or pitch within the segment, in degrees.
                double maxDiff = Math.max(maxRollDiff - minRollDiff, maxPitchDiff - minPitchDiff);

                Stats stats = segment.stats;
                // False when meanDotChange reaches 0.94, or when meanAngleChange is not below 0.69
                // while meanAngle is not at least 0.1; a segment with too few readings has all
                // stats 0 and so counts as stopped.
                boolean isStoppedSegment = !(stats.meanDotChange >= 0.94 || (!(stats.meanAngleChange < 0.69) && !(stats.meanAngle >= 0.1)));

                // Iterate over the motion events a second time for the gyroscope statistics.
                motions = new DataStoreIterator<Motion>(store, Motion.class, interval.lastTimestamp - 2000L, interval.firstTimestamp, 2000);
                // Starts true, which blocks the segment; only a segment spanning at most 203000,
                // or with at most one motion, and with at least one motion to read gets the
                // gyroscope test that can clear it.
                boolean hasHighGyroStDev = true;
                if ((interval.firstTimestamp - interval.lastTimestamp <= 203000L || motions.size() <= 1) && motions.hasNext()) {
                    ArrayList<Double> gyroXValues = new ArrayList<Double>();
                    ArrayList<Double> gyroYValues = new ArrayList<Double>();
                    ArrayList<Double> gyroZValues = new ArrayList<Double>();

                    double stdDevX = 0.0d;
                    double sigma2X = 0.0d;
                    double stdDevY = 0.0d;
                    double sigma2Y = 0.0d;
                    double stdDevZ = 0.0d;
                    double sigma2Z = 0.0d;

                    int count = 0;
                    while (motions.hasNext()) {
                        Motion motion = (Motion)motions.next();
                        long timestamp = motion.timestamp;
                        // Only motions inside the segment count here, dropping the 2000 lead-in
                        // the iterator includes.
                        if (timestamp >= interval.lastTimestamp && timestamp <= interval.firstTimestamp) {
                            count++;
                            gyroXValues.add(motion.gyroscopeX);
                            gyroYValues.add(motion.gyroscopeY);
                            gyroZValues.add(motion.gyroscopeZ);
                            // stdDevX, stdDevY and stdDevZ first hold sums of squares and sigma2X,
                            // sigma2Y and sigma2Z plain sums; the lines below turn them into
                            // sample standard deviations.
                            stdDevX += motion.gyroscopeX * motion.gyroscopeX;
                            sigma2X += motion.gyroscopeX;
                            stdDevY += motion.gyroscopeY * motion.gyroscopeY;
                            sigma2Y += motion.gyroscopeY;
                            stdDevZ += motion.gyroscopeZ * motion.gyroscopeZ;
                            sigma2Z += motion.gyroscopeZ;
                        }
                    }

                    // Sample variance from the sums: (Σx² − (Σx)²/n) / (n − 1). Example: values 1,
                    // 2, 3 give (14 − 36/3) / 2 = 1, so the deviation is 1.
                    stdDevX = (stdDevX - sigma2X * sigma2X / (double)count) / (double)(count - 1);
                    stdDevX = Math.sqrt(stdDevX);
                    stdDevY = (stdDevY - sigma2Y * sigma2Y / (double)count) / (double)(count - 1);
                    stdDevY = Math.sqrt(stdDevY);
                    stdDevZ = (stdDevZ - sigma2Z * sigma2Z / (double)count) / (double)(count - 1);
                    stdDevZ = Math.sqrt(stdDevZ);

                    // A count below 2 keeps the flag set whatever the formula produced for so few
                    // samples; otherwise any axis above its own limit sets it.
                    hasHighGyroStDev = count < 2 || stdDevX > 1.32 || stdDevY > 1.75 || stdDevZ > 1.36;
                    if (!hasHighGyroStDev) {
                        // percentile sorts each list in place; the lists are not read again
                        // afterwards.
                        double percentileX = percentile(gyroXValues, 90.0);
                        double percentileY = percentile(gyroYValues, 90.0);
                        double percentileZ = percentile(gyroZValues, 90.0);
                        hasHighGyroStDev = (percentileX > 1.85 || percentileY > 1.85 || percentileZ > 1.85);
                    }
                }

                // All three tests must hold: a smoothed roll or pitch swing of at least 28.5, a
                // stopped orientation profile, and no high gyroscope spread.
                if (maxDiff >= 28.5 && isStoppedSegment && !hasHighGyroStDev) {
                    // This is a phonee use segment.

                    // Collect the intervals in which the GPS speed is above 5, joining gaps of up to 15 seconds.
                    Iterator<GPS> iterator = store.getGpsPoints(interval.lastTimestamp, interval.firstTimestamp, -1).iterator();
                    // movingInterval is the stretch currently above the speed limit and
                    // pausedInterval one that dropped below it and may be resumed; the branches
                    // below keep at most one of them non-null.
                    GpsTracker movingInterval = null;
                    GpsTracker pausedInterval = null;
                    boolean isFirstGps = true;
                    while (iterator.hasNext()) {
                        GPS gps = iterator.next();
                        // Fast fix: start a new stretch or resume the paused one, unless the pause
                        // lasted over 15000 past its last fast fix, in which case the paused
                        // stretch is emitted and a new one starts at this fix.
                        if (gps.rawSpeed > 5.0) {
                            if (movingInterval == null && pausedInterval == null) {
                                movingInterval = new GpsTracker();
                                movingInterval.setStart(gps);
                                // The first stretch is backdated to the segment's lastTimestamp
                                // only when the very first GPS fix is already fast.
                                movingInterval.lastTimestamp = isFirstGps ? interval.lastTimestamp : gps.timestamp;
                            } else if (movingInterval == null) {
                                if (gps.timestamp - pausedInterval.firstTimestamp > 15000L) {
                                    addPhoneUse(pausedInterval);
                                    pausedInterval = new GpsTracker();
                                    pausedInterval.setStart(gps);
                                }
                                movingInterval = pausedInterval;
                                pausedInterval = null;
                            }
                            // Each fast fix extends the stretch's end time and becomes its end
                            // location.
                            movingInterval.firstTimestamp = gps.timestamp;
                            movingInterval.previousGps = gps;
                        } else if (movingInterval == null && pausedInterval != null) {
                            if (gps.timestamp - pausedInterval.firstTimestamp > 15000L) {
                                addPhoneUse(pausedInterval);
                                pausedInterval = null;
                            }
                        } else if (movingInterval != null) {
                            pausedInterval = movingInterval;
                            movingInterval = null;
                        }
                        isFirstGps = false;
                    }
                    // A stretch still moving at the last fix runs to the segment's firstTimestamp;
                    // otherwise the pending paused stretch, possibly null, is passed on as is.
                    if (movingInterval != null) {
                        movingInterval.firstTimestamp = interval.firstTimestamp;
                    } else {
                        movingInterval = pausedInterval;
                    }

                    addPhoneUse(movingInterval);
                }
            }

            // Each collected interval becomes one PhoneUse event spanning lastTimestamp to
            // firstTimestamp, starting at the tracker's currentGps and ending at previousGps, the
            // last fast fix stored in it.
            for (GpsTracker phoneUseTrip : phoneUseIntervals) {
                // Write event.
                Event event = new Event.Builder(DriveEventType.PhoneUse,
                        "sdk_phoneuse_v1",
                        phoneUseTrip.lastTimestamp, active)
                        .setTimestampEnd(phoneUseTrip.firstTimestamp)
                        .setStartLocation(phoneUseTrip.currentGps.latitude,
                                phoneUseTrip.currentGps.longitude)
                        .setEndLocation(phoneUseTrip.previousGps.latitude,
                                phoneUseTrip.previousGps.longitude)
                        .build();
                handleEvent(event);
            }
        }
    }

    /**
     * Keeps only non-null intervals whose firstTimestamp minus lastTimestamp exceeds 3000; a span
     * of exactly 3000 is dropped.
     */
    private void addPhoneUse(GpsTracker phoneUse) {
        if (phoneUse != null &&
           (phoneUse.firstTimestamp - phoneUse.lastTimestamp) > 3000) {
            phoneUseIntervals.add(phoneUse);
        }
    }

    /**
     * Scans each run of three consecutive buffered readings that all fall inside the interval.
     * meanAngle averages the rotation angle between the first two, meanAngleChange averages the
     * absolute axis agreement of the two successive rotations, and meanDotChange averages axis
     * agreement between successive rotations larger than 0.175.
     */
    private Stats computeStats(GpsTracker interval) {
        int changeCount = 0;
        double s1 = 0.0;
        int count = 0;
        double mean_angle = 0.0;
        double mean_angle_change = 0.0;
        double[] lastQ = null;

        // readings.size() - 2 is zero or negative for fewer than three readings, so the loop is
        // skipped and every stat stays 0.
        for(int i1 = 0; i1 < readings.size() - 2; i1++) {
            Reading r0 = readings.get(i1);
            Reading r1 = readings.get(i1 + 1);
            Reading r2 = readings.get(i1 + 2);

            if ((r0.timestamp >= interval.lastTimestamp && r0.timestamp <= interval.firstTimestamp) 
                && (r1.timestamp >= interval.lastTimestamp && r1.timestamp <= interval.firstTimestamp) 
                && (r2.timestamp >= interval.lastTimestamp && r2.timestamp <= interval.firstTimestamp)) {
                double[] q1 = relativeRotation(r0.rotation, r1.rotation);
                double[] q2 = relativeRotation(r1.rotation, r2.rotation);
                count++;
                mean_angle += q1[0];
                mean_angle_change += Math.abs(quaternionDot(q1, q2));
                // The first rotation above 0.175 only seeds lastQ, yet every such rotation counts
                // in changeCount; for example three large rotations with pairwise agreement 1 and
                // 1 give s1 = 2 over 3, so meanDotChange is about 0.667.
                if (q1[0] > 0.175) {
                   if (lastQ == null) {
                       lastQ = q1;
                       changeCount++;
                   } else {
                       double angleChange = Math.abs(quaternionDot(lastQ, q1));
                       lastQ = q1;
                       changeCount++;
                       s1 += angleChange;
                   }
                }
            }
        }

        Stats stats = new Stats();
        double stdDev = 0.0;
        // Each average falls back to 0 when its count is zero instead of dividing by zero.
        if ((double)count != 0.0) {
            stdDev = mean_angle / (double)count;
        }
        stats.meanAngle = stdDev;
        stdDev = 0.0;
        if ((double)count != 0.0) {
            stdDev = mean_angle_change / (double)count;
        }
        stats.meanAngleChange = stdDev;
        stdDev = 0.0;
        if ((double)changeCount != 0.0) {
            stdDev = s1 / (double)changeCount;
        }
        stats.meanDotChange = stdDev;
        return stats;
    }

    /**
     * Returns the rotation from rotation1 to rotation2 as {angle, axisX, axisY, axisZ}, where
     * inverting divides the conjugate by the squared norm and minX is read as the scalar part.
     */
    private double[] relativeRotation(Bounds rotation1, Bounds rotation2) {
        // The first rotation is inverted only when its squared norm is large enough.
        double norm1 = rotation1.minX * rotation1.minX + rotation1.minY * rotation1.minY + rotation1.maxX * rotation1.maxX + rotation1.maxY * rotation1.maxY;
        Bounds r0Normalized = rotation1;
        if (!(norm1 < Bounds.MANTISSA_SCALE)) {
            r0Normalized = new Bounds(rotation1.minX / norm1, -rotation1.minY / norm1, -rotation1.maxX / norm1, -rotation1.maxY / norm1);
        }

        // Hamilton product of rotation2 and the inverted rotation1, written out component by
        // component.
        rotation2 = new Bounds(
                rotation2.minX * r0Normalized.minX - rotation2.minY * r0Normalized.minY - rotation2.maxX * r0Normalized.maxX - rotation2.maxY * r0Normalized.maxY,
                rotation2.minX * r0Normalized.minY + rotation2.minY * r0Normalized.minX + rotation2.maxX * r0Normalized.maxY - rotation2.maxY * r0Normalized.maxX,
                rotation2.minX * r0Normalized.maxX - rotation2.minY * r0Normalized.maxY + rotation2.maxX * r0Normalized.minX + rotation2.maxY * r0Normalized.minY,
                rotation2.minX * r0Normalized.maxY + rotation2.minY * r0Normalized.maxX - rotation2.maxX * r0Normalized.minY + rotation2.maxY * r0Normalized.minX);

        // The angle is twice the arccosine of the scalar part and the axis is the vector part
        // divided by sin(angle/2); a zero angle gives non-finite axis values, but quaternionDot
        // returns 0 for any pair whose angle is not positive, so those axes are never used.
        double angle = Math.acos(rotation2.minX) * 2.0;
        double sinHalfA = Math.sin(angle / 2.0);
        return new double[]{angle, rotation2.minY / sinHalfA, rotation2.maxX / sinHalfA, rotation2.maxY / sinHalfA};
    }

    /**
     * Dot product of the axis parts only, comparing the directions of two rotations; 0 unless both
     * angles are positive.
     */
    private double quaternionDot(double[] rotation1, double[] rotation2) {
        return (rotation1[0] > 0.0 && rotation2[0] > 0.0) ?
                (rotation1[1] * rotation2[1] + rotation1[2] * rotation2[2] + rotation1[3] * rotation2[3]) : 0;
    }

    /**
     * Sample standard deviation with an n − 1 divisor, returning -1.0 for null or fewer than
     * shortWindowSize values. Example: 1, 2, 3, 4, 5 give (55 − 225/5) / 4 = 2.5, about 1.581.
     */
    private double stdDev(LinkedList<Double> values) {
        double meanX2 = 0;
        double meanX = 0;
        int n = 0;
        if (values == null || values.size() < shortWindowSize) {
            return -1.0;
        } else {
            for(int i1 = 0; i1 < values.size(); i1++) {
                meanX2 += values.get(i1) * values.get(i1);
                meanX += values.get(i1);
                n++;
            }

            double m = meanX2 - (meanX * meanX) / (double)n;
            return Math.sqrt(m / (double)(n - 1));
        }
    }

    /**
     * Sorts values in place and returns the element at floor(size × percentile / 100). Example: 20
     * values at 90 give index 18, the 19th smallest.
     */
    private double percentile(List<Double> values, double percentile) {
        Collections.sort(values);
        int index = (int)Math.floor((double)values.size() * percentile / 100.0);

        return values.get(index);
    }

    /**
     * Example: angle 170 with a new reading of -170 gives a raw step of -340, which becomes 20,
     * returning 190 so the trace stays continuous.
     */
    private double accumulateAngle(double deltaAngle, double angle) {
        if (deltaAngle < -180.0) {
            deltaAngle += 360.0;
        } else if (deltaAngle > 180.0) {
            deltaAngle -= 360.0;
        }

        return angle + deltaAngle;
    }

    /**
     * True only when both a gyroscope and GPS are available, the two sources onMotion and onTime
     * draw on.
     */
    public static Boolean isConfirmed(SensorAvailability avail) {
        return avail.hasGyroscope() && avail.hasGps();
    }

    /**
     * Pairs a recorded interval with the stats computed from the readings buffered when it was
     * recorded.
     */
    public static class Interval {
        public GpsTracker interval;
        public Stats stats;
    }

    /**
     * One buffered orientation sample: its time and device quaternion.
     */
    public static class Reading {
        public long timestamp;
        public Bounds rotation;
    }

    public static class Stats {
        public double meanAngle;
        public double meanAngleChange;
        public double meanDotChange;
    }

}
