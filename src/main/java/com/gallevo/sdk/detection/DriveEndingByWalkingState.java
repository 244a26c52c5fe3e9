/*
 * Trip state for a drive that is ending while the user walks; each activity, GPS or motion event
 * returns the next DriveState. Strong in-vehicle activity or enough fast GPS samples go back to
 * IN_DRIVE. An invalid trip, low displacement, the walking timeout or the detection-mode switch
 * ends the trip, and a string message moves to MANUAL_DRIVE. Each ending path first records
 * kTripEndReason in the current state's attributes. The counter and the speed list are fields, so
 * they build up across events.
 */
package com.gallevo.sdk.detection;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.utilities.Clocks;

import app.sensor.DriveState;
import app.sensor.TransitionInfo;
import app.sensor.TripStateMachine;
import app.sensor.TripStateMachine2;
import app.collision.TripManager;

import java.util.ArrayList;

public class DriveEndingByWalkingState extends TripStateMachine2 {
  public GPS lastGps;
  public long startTime;
  public int inVehicleCount;
  public ArrayList<Double> speeds = new ArrayList<Double>(32);

  public DriveEndingByWalkingState(TripStateMachine callbacks) {
    super(DriveState.DRIVE_ENDING_BY_WALKING, callbacks, 4);
    inVehicleCount = 0;
    startTime = Clocks.now();
  }

  @Override
  public DriveState onActivity(RecognizedActivity activity) {
    // Only readings at 90 or above count, and low readings never reset the counter, so three
    // strong readings need not be consecutive; reaching three resets the counter and returns
    // IN_DRIVE.
    if (activity.getInVehicleConfidence() >= 90) {
      inVehicleCount++;
    }
    if (inVehicleCount >= 3) {
      inVehicleCount = 0;
      return DriveState.IN_DRIVE;
    }
    return checkWalkingTimeout(activity.generatedAtTimestamp);
  }

  @Override
  public DriveState nextState() {
    return current.state;
  }

  @Override
  public DriveState onGps(GPS location) {
    if (!callbacks.manager.isValidTrip()) {
      current.attributes.attributes.put("kTripEndReason", "InvalidTrip");
      return DriveState.END;
    }
    if (callbacks.manager.hasLowDisplacement()) {
      current.attributes.attributes.put("kTripEndReason", "LowDisplacement");
      return DriveState.END;
    }
    lastGps = location;
    // Every fix is kept, so count covers all speeds seen since construction; e.g. speeds 1.0, 3.0,
    // 2.5, 4.0 give count 3 and return IN_DRIVE.
    speeds.add(lastGps.estimatedSpeed);
    int count = 0;
    for(Double v : speeds) {
      if (v >= 2.2352f) {
        count++;
      }
    }
    if (count >= 3) {
      return DriveState.IN_DRIVE;
    }
    return checkWalkingTimeout(lastGps.timestamp);
  }

  @Override
  public DriveState onMotion(Motion motion) {
    return checkWalkingTimeout(motion.timestamp);
  }

  @Override
  public DriveState onString(String message) {
    current.attributes.attributes.put("kTripEndReason", "ManualStart");
    return DriveState.MANUAL_DRIVE;
  }

  @Override
  public void onTransition(
      StateHolder previous, TripManager manager, TransitionInfo transitionInfo) {
    // cases are DriveState ordinals
    switch (previous.state.ordinal()) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 7:
      case 8:
      case 9:
        logIllegalTransition(previous.state);
        break;
      case 4:
      case 5:
        // Entering from ordinals 4 or 5 sets a 60-second transition timeout; the other listed
        // ordinals are logged as illegal.
        transitionInfo.setTimeoutSeconds(60);
        break;
      default:
    }
  }

  private DriveState checkWalkingTimeout(long generatedAtTimestamp) {
    // The limit is 300 seconds when the manager reports a long walk timeout, else 60, scaled to
    // milliseconds against startTime; e.g. with the short limit, an event 61000 ms after start
    // ends the trip.
    long walkingTimeout = callbacks.manager.isLongWalkTimeout() ? 5 * 60 : 60;
    if (generatedAtTimestamp - startTime >= walkingTimeout * 1000) {
      current.attributes.attributes.put("kTripEndReason", "WalkingDetector");
      return DriveState.END;
    }
    return current.state;
  }

  @Override
  public DriveState onDetectionMode(GallevoDriveDetectionMode detectionMode) {
    // Only mode ordinal 1 ends the trip with reason AutoOff; any other mode keeps the current
    // state.
    if (detectionMode.ordinal() != 1) {
      return current.state;
    }
    current.attributes.attributes.put("kTripEndReason", "AutoOff");
    return DriveState.END;
  }
}
