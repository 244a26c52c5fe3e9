/*
 * Trip state for an ongoing drive. onTransition picks its entry work from holder.state: it resumes
 * the active drive, or starts a new one from the start timestamp, reason and location stored in
 * the holder's attributes and sends a drive-start callback. Later GPS, motion and activity
 * callbacks run the same trip-manager checks, and each check that fails writes kTripEndReason into
 * the current attributes before leaving the state. onGps and onMotion share lastMovementTime,
 * which sets the 300-second idle limit.
 */
package com.gallevo.sdk.detection;

import app.sensor.TripStateMachine2;

import com.google.android.gms.location.DetectedActivity;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.manager.SdkCallbackManager;
import com.gallevo.sdk.utilities.Clocks;

import app.collision.TripManager;
import app.sensor.DriveState;
import app.sensor.TripStateMachine;
import app.sensor.TransitionInfo;
import app.sensor.TripStateMachine;
import com.gallevo.sdk.utilities.GallevoUtil;

public class InDriveState extends TripStateMachine2 {
    /**
     * Timestamp of the latest GPS fix that passed every end check. It starts at construction time,
     * so onMotion has a baseline before any fix arrives.
     */
    public long lastMovementTime;

    public InDriveState(TripStateMachine callbacks, TransitionInfo transition) {
        super(DriveState.IN_DRIVE, callbacks, 0);
        lastMovementTime = Clocks.now();
    }

    @Override
    public void onTransition(StateHolder holder, TripManager tripManager, TransitionInfo transition) {
        // Branches on holder.state's position in DriveState, so reordering that enum changes which
        // branch runs.
        switch (holder.state.ordinal()) {
            case 0:
            case 7:
            case 8:
            case 9:
                logIllegalTransition(holder.state);
                break;
            case 1:
                // This path resumes the existing active drive instead of starting a new one.
                transition.setTimeout(300);
                tripManager.resumeActiveDrive();
                break;
            case 2:
            case 3:
                // The start time falls back to now when no tentative start timestamp was stored.
                Long startTimestamp = (Long)holder.attributes.attributes.get("kMaybeTripStartTimestamp");
                if (startTimestamp == null) {
                    startTimestamp = Clocks.now();
                }
                Integer triggerCode = (Integer) holder.attributes.attributes.get("kTripStartReason");
                // The trigger falls back to Auto when no code was stored or fromCode returns null
                // for it.
                TripStartTrigger trigger = triggerCode != null ? TripStartTrigger.fromCode(triggerCode) : null;
                if (trigger == null) {
                    trigger = TripStartTrigger.Auto;
                }
                // Coming from MAYBE_IN_DRIVE, the tentative trip is closed as InvalidTrip before
                // the new drive is started.
                if (holder.state == DriveState.MAYBE_IN_DRIVE) {
                    tripManager.endTripForMaybeInDrive(Clocks.now(), "InvalidTrip");
                }
                tripManager.startNewActiveDrive(
                        null,
                        startTimestamp,
                        trigger
                );
                transition.setTimeout(300);
                GPS start = (GPS)holder.attributes.attributes.get("kTripStartLocation");
                SdkCallbackManager manager = SdkCallbackManager.class.cast(
                        GallevoUtil.getSdkManagerInstance()
                );
                // This runs after startNewActiveDrive, so activeDrive.trip is the newly started
                // trip; start is null when no start location was stored.
                manager.sendDriveStart(tripManager.appContext, tripManager.activeDrive.trip, start);
                break;
            case 5:
            case 6:
                transition.setTimeout(300);
                break;
            default:
                break;
        }
    }

    @Override
    public DriveState onDetectionMode(GallevoDriveDetectionMode detectionMode) {
        // Detection-mode ordinal 1 ends the drive with reason AutoOff; every other mode keeps the
        // current state.
        switch (detectionMode.ordinal()) {
            case 1:
                current.attributes.attributes.put("kTripEndReason", "AutoOff");
                return DriveState.END;
            default:
                return current.state;
        }
    }

    @Override
    public DriveState nextState () {
        return current.state;
    }

    @Override
    public DriveState onActivity (RecognizedActivity activity) {
        // The drive continues only if in-vehicle confidence exceeds 25 and the top activity is
        // in-vehicle, unknown, still or tilting. For example, confidence 30 with walking on top
        // gives DRIVE_ENDING.
        boolean inVehicleProbQualifies = activity.getInVehicleConfidence() > 25;
        boolean mostProbableActivityQualifies = false;
        if (inVehicleProbQualifies) {
            int type = activity.getMostProbableActivity().getType();
            mostProbableActivityQualifies = (type == DetectedActivity.IN_VEHICLE ||
                    type == DetectedActivity.UNKNOWN
                    || type == DetectedActivity.STILL ||
                    type == DetectedActivity.TILTING);
        }

        if (!(inVehicleProbQualifies && mostProbableActivityQualifies)) {
            return DriveState.DRIVE_ENDING;
        }

        return current.state;
    }

    @Override
    public DriveState onGps (GPS location) {
        // Checks run in order: invalid trip, then low displacement, then walking. Only a fix that
        // passes all three refreshes lastMovementTime.
        if (!callbacks.manager.isValidTrip()) {
            // end drive
            current.attributes.attributes.put("kTripEndReason", "InvalidTrip");
            return DriveState.END;
        } else if (callbacks.manager.isLowDisplacement()) {
            current.attributes.attributes.put("kTripEndReason", "LowDisplacement");
            return DriveState.END;
        } else if (callbacks.manager.isWalking()) {
            return DriveState.DRIVE_ENDING_BY_WALKING;
        }
        lastMovementTime = location.timestamp;
        return current.state;
    }

    @Override
    public DriveState onMotion (Motion event) {
        if (!callbacks.manager.isValidTrip()) {
            // end drive
            current.attributes.attributes.put("kTripEndReason", "InvalidTrip");
            return DriveState.END;
        } else if (callbacks.manager.isLowDisplacement()) {
            current.attributes.attributes.put("kTripEndReason", "LowDisplacement");
            return DriveState.END;
        } else if (callbacks.manager.isWalking()) {
            return DriveState.DRIVE_ENDING_BY_WALKING;
        }

        // End drive if we are not moving for 5 mins
        boolean driveTimeOut = (event.timestamp / 1000) - (lastMovementTime / 1000) > 300;

        // Both times are truncated to whole seconds before subtracting. An event at 400,900 ms
        // against a last movement at 100,000 ms gives 400 - 100 = 300, which is not above 300, so
        // the drive continues.
        if (driveTimeOut) {
            current.attributes.attributes.put("kTripEndReason", "DriveTimeout");
            return DriveState.END;
        }

        return current.state;
    }

    @Override
    public DriveState onString(String tripTags) {
        // Any call switches to MANUAL_DRIVE and records ManualStart as the end reason of this
        // drive; tripTags is not read.
        current.attributes.attributes.put("kTripEndReason", "ManualStart");
        return DriveState.MANUAL_DRIVE;
    }
}
