/*
 * Holds one running trip. The constructor fills a Trip with device and configuration fields and
 * takes a first snapshot. addGps sums haversine distance between smoothed positions and refreshes
 * the snapshot as the trip grows. The GpsEventDetector callback keeps the latest smoothed
 * high-frequency point whose speed is in range. endTrip finalizes end time, validity, distance and
 * speeds, clears the snapshot, drops the estimator and sends two GPS usage events. addGps reads
 * lastRecord, which the constructor sets and endTrip clears, so it belongs between those two
 * calls.
 */
package com.gallevo.sdk.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.HighFreqGps;
import com.gallevo.sdk.data.Trip;
import com.gallevo.sdk.detection.JobPeriod;
import com.gallevo.sdk.detection.TravelMode;
import com.gallevo.sdk.detection.TripStartTrigger;
import com.gallevo.sdk.utilities.Clocks;

import drive.model.EventRecord;
import drive.model.GeoLocation;
import app.core.ErrorLogger;
import app.core.GpsEventDetector;
import app.core.PermissionUtils;
import app.core.SmoothedGpsPoint;
import app.core.GpsSmoother;
import app.sensor.GpsUsageEvent;
import app.sensor.TripDataStore;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.util.ArrayList;

/**
 * Class representing an active trip that is currently running
 */
public class ActiveTrip {
  public final Trip trip = new Trip();

  /**
   * Running sum of haversine distances between consecutive smoothed positions, added to by addGps.
   */
  public double distance = 0.0;
  /**
   * Starts at −1, so the first non-negative estimated speed replaces it.
   */
  public double maxSpeed = -1.0;

  // member variable used to maintain last record taken for the trip snapshot
  public EventRecord lastRecord;

  public boolean isManual = false;
  /**
   * lastGps takes every point given to addGps, while lastValidGps keeps only points passing
   * isSpeedInRange.
   */
  public GPS lastGps = null;
  public GPS lastValidGps = null;
  public HighFreqGps lastValidHighFreqGps = null;

  public HighFreqGps highFreqGpsCache;

  public GpsEventDetector speedEstimator;
  public final Context appContext;

  /**
   * Returns device model name. For example: Samsung-SCH-I545
   */
  public static String getDeviceModel() {
    return android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL;
  }

  public ActiveTrip(long timestampMs,
      String trackingId,
      String sessionId,
      JobPeriod insurancePeriod,
      TripStartTrigger tripStartReason,
      Context context) {

    // The check expects manual trips to have a non-empty tracking id and automatic ones to have
    // none. For example, Manual with a null id makes both sides true, which triggers the log. A
    // mismatch is only logged, and construction continues.
    if ((tripStartReason == TripStartTrigger.Manual) == (trackingId == null || trackingId.isEmpty())) {
      ErrorLogger.logError(tripStartReason.name() + " trip with invalid tracking id: " + trackingId);
    }
    this.isManual = tripStartReason == TripStartTrigger.Manual;
    // Null ids are stored as empty strings, so Trip fields are never null here.
    trip.trackingId = trackingId == null ? "" : trackingId;
    trip.sessionId = sessionId == null ? "" : sessionId;

    trip.insurancePeriod = insurancePeriod;
    trip.timestamp = timestampMs;
    // set these once upon initialization of an active trip.
    trip.accelerometerFrequency = 5;
    trip.buildNumber = "android-6.2.0";
    trip.deviceMode = "Device";
    trip.deviceVersion = PermissionUtils.osVersion;
    trip.deviceType = getDeviceModel();
    // Same value as the lower bound in isSpeedInRange.
    trip.minDriveSpeedMPS = 2.2351999282836914;
    trip.maxIdleTimeSeconds = 300;
    trip.tripTypeV2 = TravelMode.Drive;
    trip.tripEndReason = "";
    trip.tripStartReason = tripStartReason;
    this.appContext = context.getApplicationContext();
    trip.countryCode = GallevoUtil.getCountryCode(appContext);
    try {
      PackageManager pm = appContext.getPackageManager();
      // Records the installed Play services version code, or −1 when that package is not found.
      PackageInfo packageInfo = pm.getPackageInfo("com.google.android.gms", 0);
      trip.playServicesVersion = packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      // Ignore.
      trip.playServicesVersion = -1;
    }

    // Each smoothed estimate rebuilds its GPS point with the estimated speed and smoothed
    // coordinates. It converts it to HighFreqGps and keeps it only when the speed is in range.
    speedEstimator = new GpsEventDetector(new GpsEventDetector.EventListener() {
      @Override
      public void onEvent(final SmoothedGpsPoint speedEstimate, boolean isCrashCandidate) {
        GPS gps = speedEstimate.gps;
        GallevoUtil.logDebug("ActiveTrip$1", "processEstimatedSpeed", "active trip gps timestamp: %d", gps.timestamp);
        gps = new GPS.Builder(gps)
            .setEstimatedSpeed(speedEstimate.speed)
            .setSmoothedLatitude(speedEstimate.latitude)
            .setSmoothedLongitude(speedEstimate.longitude)
            .build();

        HighFreqGps smoothedGps = new HighFreqGps.Builder(gps).build();
        if (isSpeedInRange(smoothedGps)) {
          lastValidHighFreqGps = smoothedGps;
        }
      }
    });

    // Guarantees lastRecord is non-null before the first addGps call dereferences it.
    takeSnapshot();
  }

  /**
   * Ends the active trip and updates all the trip information
   */
  public void endTrip(String tripEndReason, boolean isTripValid, TripDataStore dataStore,
      long tripTimestamp) {
    // Manual trips always count as valid and take the given end time. Automatic trips given −1
    // become zero-length invalid trips ending at their start.
    if (isManual) {
      trip.timestampEnd = tripTimestamp;
      trip.isValid = true;
    } else {
      if (tripTimestamp == -1) { // fallback
        trip.timestampEnd = trip.timestamp;
        trip.isValid = false;
      } else {
        trip.timestampEnd = tripTimestamp;
        trip.isValid = isTripValid;
      }
    }

    // Milliseconds to seconds. For example, a trip running from 0 to 600,000 ms gives 600.0.
    trip.driveTime = (trip.timestampEnd - trip.timestamp) / 1000.0;

    if (trip.isValid) {
      trip.distance = GallevoUtil.calculateTripDistance(dataStore, trip);

      // A zero drive time would divide by zero, so average speed is marked −1 instead.
      if (0.0 != trip.driveTime) {
        trip.averageSpeed = trip.distance / trip.driveTime;
      } else {
        trip.averageSpeed = -1.0;
      }
      // The trip's stored GPS points feed GpsSmoother. Its 99th percentile speed is kept only if
      // it exceeds the average. For example, an average of 12 with a percentile of 30 keeps 30,
      // but a percentile of 10 gives −1.
      ArrayList<GPS> list =
          dataStore.getGpsPoints(trip.timestamp, trip.timestampEnd, -1, 65);
      GpsSmoother speedStatistics = new GpsSmoother(list);
      double maxSpeed = speedStatistics.getPercentile99Speed();
      trip.maxSpeed = maxSpeed > trip.averageSpeed ? maxSpeed : -1.0;
    } else { // trip invalid
      trip.distance = 0.0;
      trip.averageSpeed = -1.0;
      trip.maxSpeed = -1.0;
    }

    trip.tripEndReason =
        (tripEndReason == null) ? "" : tripEndReason;

    // reset the snapshot record
    lastRecord = null;
    // reset and drop the speed estimator
    speedEstimator.initWindows();
    // After this, speedEstimator is null, so the object must not be fed GPS through it again.
    speedEstimator = null;

    long tripStartTimestamp = trip.timestamp;
    long tripEndTimestamp = trip.timestampEnd;
    // Events stored during the trip are counted for the inTrip usage event, whose duration is the
    // trip length in milliseconds.
    int numEvents = dataStore.getEvents(tripStartTimestamp, tripEndTimestamp, -1, false).size();

    GpsUsageEvent.send(appContext,
        GpsUsageEvent.UsageReason.inTrip,
        tripEndTimestamp - tripStartTimestamp,
        trip.tripStartReason.name(),
        numEvents);

    long currentTimestamp = Clocks.now();
    // A second count covers trip end until now, reported as the afterTripEnd usage event.
    numEvents = dataStore.getEvents(trip.timestampEnd, currentTimestamp, -1, false).size();

    GpsUsageEvent.send(appContext,
        GpsUsageEvent.UsageReason.afterTripEnd,
        currentTimestamp - tripEndTimestamp,
        trip.tripEndReason,
        numEvents);
  }

  /**
   * Takes a snapshot of the trip's current state.
   *
   * @return the new snapshot record
   */
  public EventRecord takeSnapshot() {
    EventRecord record = new EventRecord();
    // The record is stamped with the trip start, not the current time, and its label is that value
    // in decimal.
    record.timestampMillis = trip.timestamp;
    record.label = Long.valueOf(record.timestampMillis).toString();
    record.distance = distance;
    record.tag = GallevoUtil.nullIfEmpty(trip.sessionId);
    record.message = GallevoUtil.nullIfEmpty(trip.trackingId);
    record.period = GallevoUtil.mapPeriod(trip.insurancePeriod);
    record.location = null == lastGps
        ? null
        : new GeoLocation(lastGps.smoothedLatitude, lastGps.smoothedLongitude);
    // With no GPS yet, the timestamp falls back to 0, so the age check picks −1 before lastGps
    // would be dereferenced.
    long lastGpsTimestamp = lastGps != null ? lastGps.timestamp : 0;
    // Speed is used only if the last point is at most 30,000 ms old. For example, now 100,000 and
    // last 80,000 gives 20,000, so its estimated speed is used.
    record.speed =
        Clocks.now() - lastGpsTimestamp > 30000
            ? -1.0
            : lastGps.estimatedSpeed;
    lastRecord = record;
    return lastRecord;
  }

  /**
   * Adds the gps point to the trip distance and takes a new snapshot once the distance grew by
   * more than 20 meters or the last snapshot has no location.
   *
   * @param gps
   */
  public void addGps(GPS gps) {
    // maxSpeed counts every point, including ones outside the valid speed range.
    maxSpeed = Math.max(maxSpeed, gps.estimatedSpeed);
    if (isSpeedInRange(gps)) {
      lastValidGps = gps;
    }

    // The first point only sets lastGps and adds no distance.
    if (null != lastGps) {
      distance += GallevoUtil.haversineDistance(lastGps.smoothedLatitude, lastGps.smoothedLongitude,
          gps.smoothedLatitude, gps.smoothedLongitude);
    }
    lastGps = gps;
    // A snapshot is taken when distance has grown by more than 20 since the last snapshot, or that
    // snapshot lacks a location. For example, 100 to 121 triggers one.
    if ((distance - lastRecord.distance > 20) || lastRecord.location == null) {
      takeSnapshot();
    }
  }

  public final boolean isSpeedInRange(GPS gps) {
    // Both bounds are inclusive, from 2.2352 up to 100.
    return gps.estimatedSpeed <= 100.0 && gps.estimatedSpeed >= 2.2351999282836914;
  }
}
