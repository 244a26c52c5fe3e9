/*
 * Models the partial-trip state of the drive state machine as a holding state. It ignores
 * activity, detection-mode, GPS and motion input, requests no transition through nextState, and
 * does nothing on entry or on transition.
 */
package com.gallevo.sdk.detection;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;

import app.collision.TripManager;
import app.sensor.DriveState;
import app.sensor.TransitionInfo;
import app.sensor.TripStateMachine;
import app.sensor.TripStateMachine2;

public class PartialTripDetector extends TripStateMachine2 {
    public PartialTripDetector(TripStateMachine tripStateMachine) {
        super(DriveState.PARTIAL_TRIP, tripStateMachine, 4);
    }

    @Override
    public void onEnterState(StateHolder stateHolder, TripManager tripManager) {
    }

    @Override
    public DriveState onActivity(RecognizedActivity recognizedActivity) {
        return NoOpDriveState.UNCHANGED;
    }

    @Override
    public DriveState onDetectionMode(GallevoDriveDetectionMode gallevoDriveDetectionMode) {
        return NoOpDriveState.UNCHANGED;
    }

    @Override
    public DriveState onGps(GPS gps) {
        return NoOpDriveState.UNCHANGED;
    }

    @Override
    public DriveState onMotion(Motion motion) {
        return NoOpDriveState.UNCHANGED;
    }

    /**
     * Any string input, whatever its content, moves the machine to MANUAL_DRIVE; this is the only
     * callback here that leaves the state.
     */
    @Override
    public DriveState onString(String str) {
        return DriveState.MANUAL_DRIVE;
    }

    @Override
    public DriveState nextState() {
        return NoOpDriveState.UNCHANGED;
    }

    @Override
    public void onTransition(StateHolder stateHolder, TripManager tripManager, TransitionInfo transitionInfo) {
    }
}
