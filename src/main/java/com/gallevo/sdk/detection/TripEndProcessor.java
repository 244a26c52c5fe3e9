/*
 * Implements the end state of the trip state machine. On entering it, the processor stops drive,
 * activity and location work on the TripManager, choosing which by the ordinal of the state it
 * came from. It then removes existing geofences and requests the last known location, so geofences
 * can be set around where the trip ended. After that, every input and nextState returns
 * NoOpDriveState.INSTANCE.
 */
package com.gallevo.sdk.detection;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.gallevo.sdk.detection.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.utilities.Clocks;

import app.collision.AfterTripEndCallback;
import app.collision.GeofenceManager;
import app.collision.TripManager;
import app.core.PermissionUtils;
import app.sensor.DriveState;
import app.sensor.TransitionInfo;
import app.sensor.TripStateMachine2;
import app.sensor.TripStateMachine;
import com.gallevo.sdk.utilities.GallevoUtil;

/**
 * State:   TripEndProcessor
 * NOTE:    On transition it stops the trip's updates depending on the previous state and then
 *          handles geofences. Every input afterwards yields the no-op state.
 */
public class TripEndProcessor extends TripStateMachine2 {
  public TripEndProcessor(TripStateMachine attributes) {
    super(DriveState.END, attributes, 4);
  }

  @Override
  public void onTransition(StateHolder from,
      TripManager tripManager, TransitionInfo transitionInfo) {

    // The end reason is read from the previous state's attribute map under kTripEndReason and
    // passed unchanged to stopActiveDrive.
    String tripEndReason = (String) from.attributes.attributes.get("kTripEndReason");
    transitionInfo.setReason(-1);
    // cases are DriveState ordinals
    switch (from.state.ordinal()) {
      // Ordinals 0 and 9 are only logged as illegal, yet geofence handling below still runs for
      // them.
      case 0:
      case 9:
        logIllegalTransition(from.state);
        break;
      // Ordinal 1 stops the active drive here and then continues into the branch below, which also
      // stops activity and location updates.
      case 1:
        tripManager.stopActiveDrive(tripEndReason);
        // fall through
      case 4:
      case 5:
      case 6:
        tripManager.stopActiveDrive(tripEndReason);
        tripManager.stopActivityUpdates();
        tripManager.stopLocationUpdates();
        break;
      // Ordinal 2 does not use the stored end reason. It closes the trip at the current time with
      // the fixed reason FalseDetection.
      case 2:
        tripManager.endTripForMaybeInDrive(Clocks.now(), "FalseDetection");
        tripManager.stopActivityUpdates();
        tripManager.stopLocationUpdates();
        break;
      // Ordinal 3 stops only location updates and leaves the drive and activity updates alone.
      case 3:
        tripManager.stopLocationUpdates();
        break;
      case 7:
        tripManager.stopActiveDrive(tripEndReason);
        tripManager.stopActivityUpdates();
        tripManager.stopLocationUpdates();
        break;
      default:
        break;
    }
    // Runs after the switch for every previous state, including the illegal and unmatched ones.
    addGeofenceAfterTripEnd();
  }

  /**
   * After the trip end, hands the last known location to the geofence manager when location
   * permission is granted.
   */
  private void addGeofenceAfterTripEnd() {
    GallevoBase gallevo = GallevoBase.currentInstance();
    if (gallevo == null) {
      return;
    }
    // Clears the registered listener before the running check, so this happens even when the SDK
    // instance is not running.
    gallevo.registerListener(null);
    if (!gallevo.isRunning()) {
      return;
    }
    // Old geofences are removed first, so only geofences set from the new last location remain.
    gallevo.getHandler().removeGeofences();
    GeofenceManager geofenceManager = gallevo.getHandler();
    if (PermissionUtils.hasLocationPermission(geofenceManager.context)) {
      FusedLocationProviderClient locationClient =
          com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(geofenceManager.context);
      Task<Location> lastLocation = locationClient.getLastLocation();
      AfterTripEndCallback locationListener =
          new AfterTripEndCallback<>(geofenceManager, geofenceManager);
      // The callback runs on the main thread once the last-location task completes, and receives
      // the geofence manager for both of its arguments.
      lastLocation.addOnCompleteListener(TaskExecutors.MAIN_THREAD, locationListener);
    } else {
      // Without permission, no geofence is added. The location provider is told about the
      // permission state instead.
      gallevo.getLocationProvider()
          .onPermissionChanged(geofenceManager.context);
      GallevoUtil.logVerbose("GeofenceManager", "addGeofenceAfterTripEnd",
          "Location permission not granted, not adding geofences after trip end");
    }
  }

  /**
   * All inputs in this state return the shared no-op state instead of moving the machine anywhere.
   */
  @Override
  public DriveState onDetectionMode(GallevoDriveDetectionMode mode) {
    // No-op.
    return NoOpDriveState.INSTANCE;
  }

  @Override
  public DriveState onGps(GPS datapoint) {
    // No-op.
    return NoOpDriveState.INSTANCE;
  }

  @Override
  public DriveState onActivity(RecognizedActivity activity) {
    // No-op.
    return NoOpDriveState.INSTANCE;
  }

  @Override
  public DriveState onMotion(Motion motion) {
    // No-op.
    return NoOpDriveState.INSTANCE;
  }

  @Override
  public DriveState onString(String action) {
    // No-op.
    return NoOpDriveState.INSTANCE;
  }

  @Override
  public DriveState nextState() {
    // No-op.
    return NoOpDriveState.INSTANCE;
  }
}
