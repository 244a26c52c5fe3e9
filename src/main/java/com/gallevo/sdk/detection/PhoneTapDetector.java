/*
 * Groups screen taps during a drive into sequences and emits a phone tap event for any sequence
 * lasting at least three seconds. A tap starts or extends a sequence only when the last GPS speed
 * is above 5, or when low-speed tracking is already running. GPS updates follow low-speed periods
 * and the latest fix, and the motion, GPS, tap and timestamp callbacks each close a sequence once
 * it expires. Between sequences, tapStart, lastTapTime and lowSpeedStart are all null.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.provider.Settings;

import com.gallevo.sdk.data.Event;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.PhoneScreenTap;

import com.gallevo.sdk.utilities.GallevoUtil;
import app.sensor.EnabledEventDetector;
import app.sensor.GpsTracker;
import app.sensor.SdkConfig;
import app.sensor.TripDataStore;
import app.core.PermissionUtils;

/**
 * Detects sustained tapping on the device screen during a drive and records it as a phone tap
 * event.
 */
public class PhoneTapDetector extends SensorDataMerger {

  // the last gps update. Note this is the gps update before receiving a phone tap event
  public GPS tapLocation;

  /**
   * tapStart is the first tap of the running sequence and lastTapTime is its latest tap.
   * lowSpeedStart is the GPS time at which speed first fell below 5 during the sequence.
   */
  public Long tapStart;
  public Long lastTapTime;
  public Long lowSpeedStart;

  /**
   * Because this starts at -1, emitTap ignores any taps that arrive before the first GPS update.
   */
  public double lastSpeed = -1.0;
  public GpsTracker locationHistory;

  public PhoneTapDetector(TripDataStore dataStore, long startTimestamp, boolean replay) {
    super(dataStore, startTimestamp, replay);

    locationHistory = new GpsTracker();
  }

  public static boolean isSupportedOnDevice(Context context) {
    PermissionUtils.isEnabled();

    // Returns false when the app may not draw overlays, and true otherwise.
    if (!Settings.canDrawOverlays(context)) {
      GallevoUtil.logVerbose("PhoneScreenTapDetector", "isSupportedOnDevice",
          "No permission to draw overlay on device above API 22");
      return false;
    }
    return true;
  }

  /**
   * A sequence expires 10 s after its last tap, or 15 s after speed went low. For example, a last
   * tap at 20000 and a timestamp of 30001 gives 10001 > 10000, so the sequence has expired. With
   * no tap recorded, it never expires.
   */
  private boolean isTapSequenceExpired(long timestamp) {
    if (lastTapTime == null) {
      return false;
    } else if (timestamp - lastTapTime > 10 * 1000) {
      return true;
    } else if (lowSpeedStart != null && timestamp - lowSpeedStart > 15 * 1000) {
      return true;
    } else {
      return false;
    }
  }

  private void finishTapSequence(long timestamp) {
    if (lowSpeedStart != null) {
      // The end is pulled back to when speed went low, if that came earlier.
      timestamp = Math.min(lowSpeedStart, timestamp);
    }

    // Sequences shorter than 3 s are dropped with no event; tapStart 1000 and end 3500 gives 2500
    // < 3000. The start location is the fix frozen before the first tap, and the end location is
    // the fix seen before the last tap.
    if (timestamp - tapStart >= 3 * 1000) {
      Event phoneTap =
          new Event.Builder(DriveEventType.PhoneTap, "sdk_phone_tap_v1", tapStart, active)
              .setTimestampEnd(timestamp)
              .setStartLocation(
                  locationHistory.currentGps.latitude, locationHistory.currentGps.longitude)
              .setEndLocation(tapLocation.latitude, tapLocation.longitude)
              .build();
      handleEvent(phoneTap);
    }

    // reset state
    tapStart = null;
    lastTapTime = null;
    lowSpeedStart = null;
    // Moves the tracker's current location to the latest fix, so the next sequence starts from
    // there.
    locationHistory.updateLocation(locationHistory.previousGps);
  }

  @Override
  public void emitMotion(Motion motion) {
    if (tapStart != null && isTapSequenceExpired(motion.timestamp)) {
      finishTapSequence(lastTapTime);
    }
  }

  @Override
  public void emitGps(GPS gps) {
    // The current location is frozen while a sequence runs, which keeps the position from before
    // the first tap.
    if (tapStart == null) {
      locationHistory.updateLocation(gps);
    }

    if (tapStart != null) {
      // check if the speed has stayed low for 15 seconds
      if (gps.estimatedSpeed < 5.0) { // 5m/s ~= 11mph
        // Only the first low reading is kept, and any reading of 5 or more clears it.
        if (lowSpeedStart == null) {
          lowSpeedStart = gps.timestamp;
        }
      } else {
        lowSpeedStart = null;
      }

      if (isTapSequenceExpired(gps.timestamp)) {
        finishTapSequence(lastTapTime);
      }
    }
    // These run for every fix, including during a sequence; previousGps is what emitTap records as
    // tapLocation.
    lastSpeed = gps.estimatedSpeed;
    locationHistory.lastUpdateTimestamp = gps.timestamp;
    locationHistory.previousGps = gps;
  }

  public static boolean hasPhoneTapEvent(SdkConfig config) {
    for (EnabledEventDetector detector : GallevoUtil.getDetectorConfigs(config)) {
      // Matches the same detector id used when the event is built.
      if ("sdk_phone_tap_v1".equals(detector.eventDetectorId)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void emitTimestamp(long timestamp) {
    // Forces a close once the timestamp reaches tapStart, with the end capped at the last tap. For
    // example, tapStart 1000, last tap 5000 and timestamp 8000 finish at 5000; that is 4000 ms, so
    // an event is emitted.
    if (tapStart != null && timestamp >= tapStart) {
      timestamp = timestamp > lastTapTime ? lastTapTime : timestamp;
      finishTapSequence(timestamp);
    }
  }

  @Override
  public void emitTap(PhoneScreenTap tap) {
    // An expired sequence is closed first, so the incoming tap can begin a new one.
    if (tapStart != null && isTapSequenceExpired(tap.timestamp)) {
      finishTapSequence(lastTapTime);
    }
    if (lastSpeed <= 5 && lowSpeedStart == null) {
      // ignore taps at low speed unless a tap sequence is already running
      return;
    }

    // start a new tap sequence if its not already started
    if (tapStart == null) {
      tapStart = tap.timestamp;
    }
    lastTapTime = tap.timestamp;
    tapLocation = locationHistory.previousGps;
  }
}
