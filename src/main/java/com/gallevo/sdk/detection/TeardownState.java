/*
 * Teardown state of the trip state machine. onTransition releases trip resources according to the
 * ordinal of the state it is given. While this state is active, every input handler and nextState
 * return NoOpDriveState, so no event moves the machine on.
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

public class TeardownState extends TripStateMachine2 {

  public TeardownState(TripStateMachine driveStateMachine) {
    super(DriveState.TEARDOWN, driveStateMachine, 4);
  }

  @Override
  public void onTransition(StateHolder next,
                           TripManager tripManager,
                           TransitionInfo transitionInfo) {
    // The timeout is set for every ordinal, including those that fall through to the default.
    transitionInfo.setTimeout(-1);

    // Dispatch on the ordinal of the state
    switch (next.state.ordinal()) {
    // Ordinal 1 is only logged as an illegal transition; no cleanup runs.
    case 1: {
      logIllegalTransition(next.state);
      break;
    }
    // Ordinal 2 ends the maybe-in-drive trip at the current time before stopping activity updates
    // and releasing location updates.
    case 2: {
      // End drive that is in maybe-in-drive state
      // also stop scheduled activity update
      tripManager.endTripForMaybeInDrive(Clocks.now(), "Teardown");
      tripManager.stopActivityUpdates();
      tripManager.releaseLocationUpdates();
      break;
    }
    case 3: {
      tripManager.releaseLocationUpdates();
      break;
    }
    // Ordinals 4, 5 and 6 share this branch, and ordinal 7 repeats the same three calls in its own
    // case. Ordinal 0 and any ordinal above 7 reach the default branch and do nothing.
    case 4:
    case 5:
    case 6: {
      // Stop active drive, stop any scheduled activity update
      tripManager.stopActiveDrive("Teardown");
      tripManager.stopActivityUpdates();
      tripManager.releaseLocationUpdates();
      break;
    }
    case 7: {
      tripManager.stopActiveDrive("Teardown");
      tripManager.stopActivityUpdates();
      tripManager.releaseLocationUpdates();
      break;
    }
    default:
      break;
    }
  }

  /**
   * Returning the no-op state for every input means nothing observed during teardown triggers
   * another transition.
   */
  @Override
  public DriveState onGps(GPS gps) {
    return NoOpDriveState.INSTANCE;
  }

  @Override
  public DriveState onActivity(RecognizedActivity activity) {
    return NoOpDriveState.INSTANCE;
  }

  @Override
  public DriveState onMotion(Motion motion) {
    return NoOpDriveState.INSTANCE;
  }

  @Override
  public DriveState nextState() {
    return NoOpDriveState.INSTANCE;
  }

  @Override
  public DriveState onDetectionMode(GallevoDriveDetectionMode mode) {
    return NoOpDriveState.INSTANCE;
  }

  @Override
  public DriveState onString(String value) {
    return NoOpDriveState.INSTANCE;
  }
}
