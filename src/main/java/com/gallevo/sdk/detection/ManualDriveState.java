/*
 * Drive state used for manual drives. Entering from ordinal 0 pauses the data store, creates a GPS
 * history tracker and updates location requests with 100. GPS fixes feed the tracker until its
 * maximum distance exceeds 500. The first crossing stores the window start and the
 * NoActivityDisplacement reason under the keys InDriveState reads, then moves to IN_DRIVE.
 * onEnterState hands the tracked history to the trip manager.
 */
package com.gallevo.sdk.detection;

import app.sensor.TripStateMachine2;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.utilities.Clocks;

import app.collision.TripManager;
import app.sensor.DriveState;
import app.sensor.TripStateMachine;
import app.sensor.TransitionInfo;
import app.sensor.TripStateMachine;

public class ManualDriveState extends TripStateMachine2 {
    /**
     * Keeps the start timestamp and reason from being rewritten by later fixes that are also
     * beyond 500.
     */
    public boolean tripStartRecorded = false;
    /**
     * Created only on the ordinal-0 transition. onGps and the ordinal-4 branch of onEnterState
     * dereference it, so that transition must run first.
     */
    public GpsHistoryTracker tracker;

    public ManualDriveState(TripStateMachine callbacks) {
        super(DriveState.HIGH_POWER_READY_FOR_DRIVE, callbacks, 4);
    }

    @Override
    public void onTransition(StateHolder holder, TripManager tripManager, TransitionInfo transition) {
        switch (holder.state.ordinal()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 8:
            case 9:
                logIllegalState("Illegal state transition");
                break;
            case 0:
                tripManager.pauseDataStore();
                tracker = new GpsHistoryTracker(Clocks.now());
                tripManager.updateLocationRequests(100);
                break;
            default:
                break;
        }
    }

    @Override
    public DriveState onGps(GPS location) {
        tracker.addSample(location);

        // A maximum distance of 520 moves to IN_DRIVE, while 480 stays here. The start time comes
        // from the tracker's last window start, not from this fix.
        if (tracker.getMaxDistance() > 500.0) {
            long startTs = tracker.getLastWindowStart();
            if (!tripStartRecorded) {
                current.attributes.attributes.put("kMaybeTripStartTimestamp", startTs);
                current.attributes.attributes.put(
                        "kTripStartReason",
                        TripStartTrigger.NoActivityDisplacement.code
                );
                tripStartRecorded = true;
            }
            return DriveState.IN_DRIVE;
        }

        return current.state;
    }

    @Override
    public DriveState onMotion(Motion m) {
        return current.state;
    }

    @Override
    public DriveState onActivity(RecognizedActivity activity) {
        return current.state;
    }

    @Override
    public void onEnterState(StateHolder holder, TripManager tripManager) {
        // Ordinal 4 saves the tracked GPS history; ordinals 7 to 9 call saveGpsPoints with null.
        switch (holder.state.ordinal()) {
            case 4:
                tripManager.saveGpsPoints(tracker.getGpsHistory());
                break;
            case 7:
            case 8:
            case 9:
                tripManager.saveGpsPoints(null);
                break;
            default:
                break;
        }
    }

    @Override
    public DriveState nextState() {
        // Ending a manual drive through nextState is refused: it logs and stays in the current
        // state.
        logIllegalState("Manual Drive end cannot be called in state: " + current.state.name());
        return current.state;
    }

    @Override
    public DriveState onDetectionMode(GallevoDriveDetectionMode detectionMode) {
        // Detection-mode ordinal 1 ends the state directly without writing a kTripEndReason,
        // unlike InDriveState.
        switch (detectionMode.ordinal()) {
            case 1:
                return DriveState.END;
            default:
                return current.state;
        }
    }

    @Override
    public DriveState onString(String tripTags) {
        // Any tag string leads to MANUAL_DRIVE.
        return DriveState.MANUAL_DRIVE;
    }
}
