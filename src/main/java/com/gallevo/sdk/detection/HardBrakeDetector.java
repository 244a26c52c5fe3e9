/*
 * Detects hard braking from GPS and motion data by scoring features with two fixed linear
 * formulas. Each motion feeds a six-point smoothing buffer plus histories of raw motions and
 * smoothed XY acceleration. Each accepted GPS fix feeds a five-fix buffer, from which a jerk
 * sample and a trimmed deceleration sample are derived. Accepted fixes also advance consecutive
 * 30-second windows whose bounds live in static fields shared by every instance. detectBrakes
 * scores a finished window that held at least ten fixes, and also the span from lastWindowEnd to
 * nextWindowEnd whenever onTime fires; passing both scores yields one HardBrake event passed to
 * handleEvent.
 */
package com.gallevo.sdk.detection;

import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;

import app.core.SlidingPointsWindow;
import app.core.SlidingTimeWindow;
import app.sdk.data.SensorAvailability;
import app.sdk.data.TimestampedEvent;
import app.sensor.EventSink;
import app.sensor.MathUtils;
import app.sensor.TripDataStore;
import app.util.SdkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HardBrakeDetector extends EventSink {

  /**
   * Averaged slope of smoothed acceleration, stamped at the second of the four samples it spans;
   * built only inside detectBrakes.
   */
  public static class SmoothedSample implements TimestampedEvent {
    public double value;
    public long timestamp;

    public SmoothedSample() {}

    @Override
    public long getTimestamp() {
      return this.timestamp;
    }
  }

  /**
   * Highest smoothed acceleration seen during one candidate stretch of rising then falling slope,
   * with the time it occurred.
   */
  public static class BrakePeak implements TimestampedEvent {

    public double value;
    public long timestamp;

    public BrakePeak() {
    }

    @Override
    public long getTimestamp() {
      return this.timestamp;
    }
  }

  /**
   * Mean XY acceleration magnitude over recentMotions, stamped with the time of the first point
   * the buffer returns.
   */
  public static class AccelSample implements TimestampedEvent {
    public double value;
    public long timestamp;

    public AccelSample() {
    }

    @Override
    public long getTimestamp() {
      return this.timestamp;
    }
  }

  /**
   * Trimmed deceleration estimate centered on the middle fix of the five-fix buffer; location is
   * that fix and becomes the event's start and end location.
   */
  public static class DecelSample implements TimestampedEvent {

    public GPS location;
    public double value;
    public long timestamp;

    public DecelSample() {
    }

    @Override
    public long getTimestamp() {
      return this.timestamp;
    }
  }

  /**
   * Difference between two overlapping three-fix speed means per second, stamped at the second
   * buffered fix.
   */
  public static class JerkSample implements TimestampedEvent {

    public double value;
    public long timestamp;

    public JerkSample() {
    }

    @Override
    public long getTimestamp() {
      return this.timestamp;
    }
  }

  /**
   * Window bounds in milliseconds; being static they are shared by every instance, and all stay -1
   * until the first accepted fix.
   */
  public static long lastWindowEnd = -1L;
  public static long nextWindowEnd = -1L;
  public static long windowStart = -1L;
  public static long windowEnd = -1L;
  /**
   * Accepted fixes since the last window roll; a finished window is scored only when this has
   * reached ten.
   */
  public int gpsCount = 0;
  public boolean windowInitialized = false;
  /**
   * The six most recent motions, averaged into each AccelSample.
   */
  public SlidingPointsWindow<Motion> recentMotions = new SlidingPointsWindow<>(6, Motion.class);
  public SlidingTimeWindow<Motion> motionHistory = new SlidingTimeWindow<>(90, Motion.class);
  public SlidingTimeWindow<DecelSample> decelSamples = new SlidingTimeWindow<>(90, DecelSample.class);
  public SlidingTimeWindow<JerkSample> jerkSamples = new SlidingTimeWindow<>(90, JerkSample.class);
  /**
   * The five most recent accepted fixes: four are needed for a jerk sample and five for a
   * deceleration sample.
   */
  public SlidingPointsWindow<GPS> gpsBuffer = new SlidingPointsWindow<>(5, GPS.class);
  public SlidingTimeWindow<AccelSample> accelSamples = new SlidingTimeWindow<>(90, AccelSample.class);
  /**
   * Last accepted fix, used to reject fixes arriving 500 ms or less after it.
   */
  public GPS lastGps;

  public HardBrakeDetector(TripDataStore tripDataStore, long supportedEvents, boolean inCrashReportMode) {
    super(tripDataStore, supportedEvents, inCrashReportMode);
    this.gpsCount = 0;
    this.lastGps = null;
  }

  @Override
  public void onMotion(Motion motion) {
    if (motion == null) {
      return;
    }
    recentMotions.add(motion);
    motionHistory.add(motion);
    // One sample is appended per motion, so accelSamples grows at the motion rate.
    this.accelSamples.add(computeAccelSample());
  }

  /**
   * Returns an AccelSample with value 0 and timestamp 0 when the buffer is empty.
   */
  private AccelSample computeAccelSample() {
    List<Motion> recentSamples = this.recentMotions.getPoints();
    if (recentSamples == null || recentSamples.size() == 0) {
      return new AccelSample();
    }
    double avgAccel = 0.0;
    for (Motion sample : recentSamples) {
      avgAccel += sample.accelerationXYMagnitude();
    }
    AccelSample accelSample = new AccelSample();
    accelSample.timestamp = recentSamples.get(0).timestamp;
    accelSample.value = avgAccel / recentSamples.size();
    return accelSample;
  }

  /**
   * Rate of change per second between two samples, returning 0 for equal timestamps instead of
   * dividing by zero; e.g. 1.0 to 2.5 over 500 ms gives 3.0.
   */
  private double computeSlope(AccelSample leftSample, AccelSample rightSample) {
    double dt = (rightSample.timestamp - leftSample.timestamp) / 1000.0;
    if (dt == 0.0) {
      return 0.0;
    } else {
      return (rightSample.value - leftSample.value) / dt;
    }
  }

  @Override
  public void onTime(long timeElapsed) {
    // Ignores the elapsed time and scores from lastWindowEnd to nextWindowEnd, both of which are
    // -1 before the first accepted fix.
    detectBrakes(lastWindowEnd, nextWindowEnd);
  }

  public static Boolean isValid(SensorAvailability sensorAvailability) {
    return sensorAvailability.hasAccelerometer() && sensorAvailability.hasGps();
  }

  private double averageSpeed(GPS sample1, GPS sample2, GPS sample3) {
    List<Double> speedValues = Arrays.asList(sample1.rawSpeed, sample2.rawSpeed, sample3.rawSpeed);
    return MathUtils.mean(speedValues);
  }

  private void detectBrakes(long windowStart, long windowEnd) {

    // Features
    double peakDecel = -1.0;
    double peakNegJerk = -1.0;

    // Find the lowest deceleration value in the window
    List<DecelSample> decelCandidates = decelSamples.getPointsInRange(windowStart, windowEnd);
    DecelSample bestDecel = null;
    for (int i = 0; i < decelCandidates.size(); i++) {
      // The >= lets the latest of equal minima win; peakDecel ends as the most negative value,
      // i.e. the strongest deceleration, and the jerk loop below works the same way.
      if (i == 0 || peakDecel >= decelCandidates.get(i).value) {
        peakDecel = decelCandidates.get(i).value;
        bestDecel = decelCandidates.get(i);
      }
    }

    // Find the lowest jerk value in the window
    List<JerkSample> jerkCandidates = jerkSamples.getPointsInRange(windowStart, windowEnd);
    JerkSample bestNegJerk = null;
    for (int i = 0; i < jerkCandidates.size(); i++) {
      if (i == 0 || peakNegJerk >= jerkCandidates.get(i).value) {
        peakNegJerk = jerkCandidates.get(i).value;
        bestNegJerk = jerkCandidates.get(i);
      }
    }

    // Condition 1: Peak deceleration and negative jerk must exist and their combined score be under the threshold
    if (bestDecel != null && bestNegJerk != null) {
      // Screening score: with jerk -1 and decel -2 it is -0.7527 - 1.465 - 0.3811 = -2.599, which
      // passes the -1.5 cut.
      double preFeatures = 0.7527 * peakNegJerk;
      preFeatures += 0.7325 * peakDecel;
      preFeatures += -0.3811;
      if (preFeatures <= -1.5) {
        // Smoothed acceleration slopes around the deceleration peak
        long bestSampleTime = bestDecel.timestamp;
        // Takes 8 s either side of the decel peak so that the four-sample slope averages can still
        // be centered near the edges of the 7 s core.
        List<AccelSample> longAccelSamples = this.accelSamples.getPointsInRange(bestSampleTime - 8000, bestSampleTime + 8000);
        List<SmoothedSample> coreAccelSlopes = new ArrayList<>();
        int i = 0;
        // Each step averages three consecutive slopes over samples i to i+3 and stamps the result
        // at sample i+1; fewer than four samples yield no slopes.
        while (i < longAccelSamples.size() - 3) {
          SmoothedSample middleSample = new SmoothedSample();
          double accelSlope = (computeSlope(longAccelSamples.get(i), longAccelSamples.get(i+1)) + computeSlope(longAccelSamples.get(i+1), longAccelSamples.get(i+2)) + computeSlope(longAccelSamples.get(i+2), longAccelSamples.get(i+3))) / 3;
          middleSample.timestamp = longAccelSamples.get(i+1).timestamp;
          middleSample.value = accelSlope;
          if (middleSample.timestamp >= bestSampleTime - 7000 && middleSample.timestamp <= bestSampleTime + 7000) {
            coreAccelSlopes.add(middleSample);
          }
          i += 1;
        }
        List<AccelSample> coreAccelSamples = this.accelSamples.getPointsInRange(bestSampleTime - 7000, bestSampleTime + 7000);
        List<BrakePeak> likelihoodCandidates = new ArrayList<>();
        long currCandidateStartTime = -1;
        boolean foundWindowEnd = false;
        BrakePeak bestCandidate = null;
        // Walks slopes and core samples by position: a slope above 0.75 opens a candidate, which
        // keeps the highest acceleration seen; a slope below -0.1 marks its end, and the next
        // slope above -0.1 records it and allows a new one. A candidate still open when the
        // shorter list runs out is never recorded.
        for (i = 0; i < Math.min(coreAccelSlopes.size(), coreAccelSamples.size()); i++) {
          if (coreAccelSlopes.get(i).value > 0.75 && currCandidateStartTime == -1) {
            currCandidateStartTime = coreAccelSlopes.get(i).timestamp;
            bestCandidate = new BrakePeak();
            bestCandidate.timestamp = coreAccelSamples.get(i).timestamp;
            bestCandidate.value = coreAccelSamples.get(i).value;
          } else {
            if (currCandidateStartTime != -1) {
              if (bestCandidate.value <= coreAccelSamples.get(i).value) {
                bestCandidate.timestamp = coreAccelSamples.get(i).timestamp;
                bestCandidate.value = coreAccelSamples.get(i).value;
              }
              if (coreAccelSlopes.get(i).value < -0.1) {
                foundWindowEnd = true;
                continue;
              }
            }
            if (foundWindowEnd && coreAccelSlopes.get(i).value > -0.1) {
              likelihoodCandidates.add(bestCandidate);
              currCandidateStartTime = -1;
              foundWindowEnd = false;
            }
          }
        }
        double peakNegLikelihood = 0;
        double peakNegTimeDiff = -1.0;
        // Picks the recorded candidate nearest the decel peak in time, later ones winning ties;
        // peakNegLikelihood stays 0 when there is none.
        for (i = 0; i < likelihoodCandidates.size(); i++) {
          double currTimeDiff = Math.abs(likelihoodCandidates.get(i).timestamp - bestSampleTime);
          if (i == 0 || currTimeDiff <= peakNegTimeDiff) {
            peakNegTimeDiff = currTimeDiff;
            peakNegLikelihood = likelihoodCandidates.get(i).value;
          }
        }
        // Largest per-axis gyroscope RMS over the window
        double srms = 0.0;
        List<Motion> gyroSamples = this.motionHistory.getPointsInRange(windowStart, windowEnd);
        // Needs at least ten motions in the window, otherwise srms stays 0; e.g. X readings 0.3
        // and -0.4 give sqrt(0.25 / 2) = 0.354 for that axis.
        if (!gyroSamples.isEmpty() && gyroSamples.size() >= 10) {
          double sqX = 0.0;
          double sqY = 0.0;
          double sqZ = 0.0;
          int numSamples = 0;
          for (Motion gyroSample : gyroSamples) {
            sqX += gyroSample.gyroscopeX * gyroSample.gyroscopeX;
            sqY += gyroSample.gyroscopeY * gyroSample.gyroscopeY;
            sqZ += gyroSample.gyroscopeZ * gyroSample.gyroscopeZ;
            numSamples += 1;
          }
          double rmsX = Math.sqrt(sqX / numSamples);
          double rmsY = Math.sqrt(sqY / numSamples);
          double rmsZ = Math.sqrt(sqZ / numSamples);
          srms = Math.max(Math.max(rmsX, rmsY), rmsZ);
        }
        // Final linear score
        double dotProduct = 0.2891 * peakNegJerk;
        dotProduct += 0.4895 * peakDecel;
        dotProduct += -0.5841 * peakNegLikelihood;
        dotProduct += 1.29 * srms;
        dotProduct += -0.9336;
        if (dotProduct <= -3.6) {
          JSONObject brakeData = new JSONObject();
          try {
            brakeData.put("magnitude_mps2", Math.abs(dotProduct));
          } catch (JSONException ex) {
            // jsonException can be ignored
          }
          // Stamps the event at the decel peak and uses that fix for both start and end location;
          // the return limits each call to one event.
          Event validEvent = new Event.Builder(DriveEventType.HardBrake, "sdk_hard_brake_v1", bestDecel.timestamp, this.active).setData(brakeData.toString()).setStartLocation(bestDecel.location.latitude, bestDecel.location.longitude).setEndLocation(bestDecel.location.latitude, bestDecel.location.longitude).build();
          this.handleEvent(validEvent);
          return;
        }
      }
    }
  }

  @Override
  public void onGps(GPS gps) {
    if (gps == null) {
      return;
    }
    // A fix is accepted only with horizontal accuracy of 30 or less, more than 500 ms after the
    // last accepted fix, and a rawSpeed that is not negative; the negated test also rejects NaN.
    boolean goodGps = gps.horizontalAccuracy <= 30.0;
    if (lastGps != null && (gps.timestamp - lastGps.timestamp) <= 500) {
      goodGps = false;
    }
    if (!(gps.rawSpeed >= 0)) {
      goodGps = false;
    }

    if (goodGps) {
      // The first accepted fix opens a 30 s window and schedules the next end 30 s later; a fix at
      // 0 gives window 0 to 30000 with next end 60000.
      if (!windowInitialized) {
        windowStart = gps.timestamp;
        windowEnd = windowStart + 30000L;
        lastWindowEnd = windowEnd;
        nextWindowEnd = windowEnd + 30000L;
        windowInitialized = true;
      }
      // A fix past nextWindowEnd scores the current window and shifts every bound by 30 s;
      // continuing the example, a fix at 60001 scores 0 to 30000, then the window becomes 30000 to
      // 60000 with next end 90000.
      if (gps.timestamp > nextWindowEnd) {
        if (gpsCount >= 10) {
          detectBrakes(windowStart, windowEnd);
        }
        gpsCount = 0;
        windowStart = lastWindowEnd;
        windowEnd = nextWindowEnd;
        lastWindowEnd = windowEnd;
        nextWindowEnd = windowEnd + 30000L;
      }

    // Everything from here on sits inside the acceptance branch, so rejected fixes never reach the
    // buffer or the derived samples.
    gpsBuffer.add(gps);
    gpsCount += 1;
    lastGps = gps;

    // Jerk risk computation
    if (gpsBuffer.getPoints().size()<4) return;
    List<GPS> gpsSamplesJerk = gpsBuffer.getPoints();
    GPS gps0Jerk = gpsSamplesJerk.get(0);
    GPS gps1Jerk = gpsSamplesJerk.get(1);
    GPS gps2Jerk = gpsSamplesJerk.get(2);
    GPS gps3Jerk = gpsSamplesJerk.get(3);
    // Two overlapping three-fix speed means, whose difference is divided by the gap between the
    // second and third fixes in seconds.
    double accel1Jerk = averageSpeed(gps0Jerk, gps1Jerk, gps2Jerk);
    double accel2Jerk = averageSpeed(gps1Jerk, gps2Jerk, gps3Jerk);
    double midDt = (gps2Jerk.timestamp-gps1Jerk.timestamp) / 1000.0;
    double jerkRisk = (accel2Jerk-accel1Jerk) / midDt;
    JerkSample jerkSample = new JerkSample();
    jerkSample.timestamp = gps1Jerk.timestamp;
    jerkSample.value = jerkRisk;
    this.jerkSamples.add(jerkSample);

    // Decel risk computation
    if (gpsBuffer.getPoints().size()<5) return;
    List<GPS> gpsSamples = this.gpsBuffer.getPoints();
    GPS gps0 = gpsSamples.get(0);
    GPS gps1 = gpsSamples.get(1);
    GPS gps2 = gpsSamples.get(2);
    GPS gps3 = gpsSamples.get(3);
    GPS gps4 = gpsSamples.get(4);
    // Four speed differences around the middle fix gps2, each divided by its own time span in
    // seconds.
    double bandwidth1 = (gps2.timestamp-gps0.timestamp) / 1000.0;
    double bandwidth2 = (gps2.timestamp-gps1.timestamp) / 1000.0;
    double bandwidth3 = (gps3.timestamp-gps2.timestamp) / 1000.0;
    double bandwidth4 = (gps4.timestamp-gps2.timestamp) / 1000.0;
    double decel1 = (gps2.rawSpeed-gps0.rawSpeed) / bandwidth1;
    double decel2 = (gps2.rawSpeed-gps1.rawSpeed) / bandwidth2;
    double decel3 = (gps3.rawSpeed-gps2.rawSpeed) / bandwidth3;
    double decel4 = (gps4.rawSpeed-gps2.rawSpeed) / bandwidth4;
    // Speeds from SdkUtil.haversineDistance on each side of gps2; their difference over the full
    // five-fix span, doubled, gives one more estimate.
    double leftDist = SdkUtil.haversineDistance(gps0.latitude, gps0.longitude, gps2.latitude, gps2.longitude);
    double rightDist = SdkUtil.haversineDistance(gps4.latitude, gps4.longitude, gps2.latitude, gps2.longitude);
    double leftSpeed = leftDist / bandwidth1;
    double rightSpeed = rightDist / bandwidth4;
    double midDt2 = (gps4.timestamp-gps0.timestamp) / 1000.0;
    double jerkDecel = (2.0*(rightSpeed-leftSpeed)) / midDt2;
    // The edge estimates count twice and the distance estimate three times; the middle three of
    // the nine sorted values are averaged, e.g. -3,-2,-2,-1,-1,0,0,0,1 gives (-1 - 1 + 0) / 3 =
    // -0.667.
    double[] decelVec = new double[]{decel1, decel1, decel2, decel3, decel4, decel4, jerkDecel, jerkDecel, jerkDecel};
    Arrays.sort(decelVec);
    double peakSmoothedDecel = (decelVec[3] + decelVec[4] + decelVec[5]) / 3.0;
    DecelSample decelSample = new DecelSample();
    decelSample.timestamp = gps2.timestamp;
    decelSample.location = gps2;
    decelSample.value = peakSmoothedDecel;
    decelSamples.add(decelSample);
    }
  }
}
