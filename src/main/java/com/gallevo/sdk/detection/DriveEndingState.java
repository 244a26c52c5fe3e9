/*
 * Trip state that decides, for each sensor event, whether a drive that may be ending resumes,
 * hands over to the walking-ending state or ends. startTime and every event timestamp are divided
 * by 1000, so all comparisons here are in seconds. GPS, activity and motion events share one
 * 300-second limit through checkTimeout. Each path that ends the trip first records kTripEndReason
 * in the current state's attributes.
 */
package com.gallevo.sdk.detection;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.utilities.Clocks;

import com.google.android.gms.location.DetectedActivity;
import app.sensor.DriveState;
import app.sensor.TransitionInfo;
import app.sensor.TripStateMachine;
import app.sensor.TripStateMachine2;
import app.collision.TripManager;

import java.util.ArrayList;

public class DriveEndingState extends TripStateMachine2 {

  public long startTime;
  public int inVehicleCount;
  public GPS lastGps;
  public ArrayList<Double> speeds = new ArrayList<Double>(32);
  public DriveEndingState(TripStateMachine callbacks) {
    super(DriveState.DRIVE_ENDING, callbacks, 0);
    startTime = -1;
    inVehicleCount = 0;
    // Overwrites the -1 set above; held in seconds, like the event times it is subtracted from.
    startTime = Clocks.now() / 1000;
  }

  @Override
  public DriveState onActivity(RecognizedActivity activity) {
    long now = activity.generatedAtTimestamp / 1000;
    DetectedActivity p = activity.getMostProbableActivity();
    int type = p.getType();
    // activity types 2 and 1 with confidence above 50 end the drive
    if (((2 == type) || (1 == type)) && p.getConfidence() > 50 &&
        (now - startTime) > 150) {
      current.attributes.attributes.put("kTripEndReason", "WalkingActivity");
      return DriveState.END;
    }
    if (activity.getInVehicleConfidence() >= 90) {
      inVehicleCount++;
    }
    if (inVehicleCount >= 3) {
      inVehicleCount = 0;
      return DriveState.IN_DRIVE;
    }
    return checkTimeout(now);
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
    // When the manager reports walking, control passes to DRIVE_ENDING_BY_WALKING before any speed
    // check; onMotion does the same.
    if (callbacks.manager.isWalking()) {
      return DriveState.DRIVE_ENDING_BY_WALKING;
    }
    // Fixes with horizontal accuracy above 65 are neither stored nor counted, but they still
    // advance the timeout.
    if (location.horizontalAccuracy > 65) {
      return checkTimeout(location.timestamp / 1000);
    }
    lastGps = location;
    speeds.add(lastGps.estimatedSpeed);
    int count = 0;
    for(Double v : speeds) {
      if (v >= 2.2352f) {
        count++;
      }
    }
    // Five fast fixes are needed here, against three in the walking state; e.g. four fast fixes
    // then a slow one keep DRIVE_ENDING.
    if (count >= 5) {
      return DriveState.IN_DRIVE;
    }
    return checkTimeout(lastGps.timestamp / 1000);
  }

  @Override
  public DriveState onMotion(Motion motion) {
    if (callbacks.manager.isWalking()) {
      return DriveState.DRIVE_ENDING_BY_WALKING;
    }
    return checkTimeout(motion.timestamp / 1000);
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
      // Previous ordinals 0 to 3 and 6 to 9 are logged as illegal; any other previous state enters
      // with no further setup.
      case 0:
      case 1:
      case 2:
      case 3:
      case 6:
      case 7:
      case 8:
      case 9:
        logIllegalTransition(previous.state);
        break;
      default:
    }
  }

  private DriveState checkTimeout(long now) {
    // The limit is strictly more than 300 seconds, so an event exactly 300 s after start still
    // returns the current state.
    if ((now - startTime) > 300) {
      current.attributes.attributes.put("kTripEndReason", "DriveTimeout");
      return DriveState.END;
    }
    return current.state;
  }

  @Override
  public DriveState onDetectionMode(GallevoDriveDetectionMode detectionMode) {
    if (detectionMode.ordinal() != 1) {
      return current.state;
    }
    current.attributes.attributes.put("kTripEndReason", "AutoOff");
    return DriveState.END;
  }
}
