package com.gallevo.sdk.detection;

import app.collision.TripManager;
import app.sensor.DriveState;
import app.sensor.TransitionInfo;
import app.sensor.TripStateMachine;
import app.sensor.TripStateMachine2;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.utilities.Clocks;

/**
 * A drive the host started by hand: entering it closes any automatic drive and starts a manual
 * one under the host's tracking id; it lasts until the host stops it.
 */
public class ManualStartState extends TripStateMachine2 {
  public final String trackingId;
  public final TripManager tripManager;

  public ManualStartState(String trackingId, TripStateMachine callbacks, TripManager tripManager) {
    super(DriveState.MANUAL_DRIVE, callbacks, 4);
    this.trackingId = trackingId;
    this.tripManager = tripManager;
  }

  @Override
  public void onTransition(StateHolder from, TripManager manager, TransitionInfo info) {
    switch (from.state) {
      case MAYBE_IN_DRIVE:
        manager.endTripForMaybeInDrive(Clocks.now(), "ManualStart");
        break;
      case IN_DRIVE:
      case DRIVE_ENDING:
      case DRIVE_ENDING_BY_WALKING:
        manager.stopActiveDrive("ManualStart");
        break;
      default:
        break;
    }
    info.setTimeout(-1);
    manager.updateLocationRequests(100);
    manager.startNewActiveDrive(trackingId, Clocks.now(), TripStartTrigger.Manual);
  }

  @Override
  public DriveState nextState() {
    current.attributes.attributes.put("kTripEndReason", "ManualStop");
    return DriveState.END;
  }

  @Override
  public DriveState onDetectionMode(GallevoDriveDetectionMode mode) {
    return current.state;
  }

  @Override
  public DriveState onMotion(Motion motion) {
    return current.state;
  }

  @Override
  public DriveState onGps(GPS gps) {
    return current.state;
  }

  @Override
  public DriveState onActivity(RecognizedActivity activity) {
    return current.state;
  }

  @Override
  public DriveState onString(String label) {
    return current.state;
  }
}
