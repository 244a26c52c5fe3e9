/*
 * Handles the state in which a drive may be starting. It watches GPS, motion, activity-recognition
 * and mode events until it decides to move to IN_DRIVE, MANUAL_DRIVE or END. The first usable GPS
 * fix, or a high in-vehicle confidence, opens a trip through the TripManager, once per instance.
 * Each exit records an endReason that onEnterState reports in a broadcast TripRecord, together
 * with the point count and the in-vehicle confidences. Every event check first applies a 125000 ms
 * limit measured from startTimestamp.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.utilities.Clocks;

import com.google.android.gms.location.DetectedActivity;

import app.sensor.DriveState;
import app.sensor.GpsUsageEvent;
import app.sensor.LocalBroadcastHelper;
import app.sensor.RecognizedActivityHolder;
import app.sensor.TransitionInfo;
import app.sensor.TripRecord;
import app.sensor.TripStateMachine;
import app.sensor.TripStateMachine2;
import app.collision.TripManager;
import com.gallevo.sdk.utilities.GallevoUtil;
import app.util.SdkUtil;

public class MaybeInDriveState extends TripStateMachine2 {

    /**
     * Attribute key under which startMaybeTrip stores the time the trip was opened.
     */
    private static final String MAYBE_TRIP_START_TIMESTAMP_KEY = "kMaybeTripStartTimestamp";

    public Context context;
    public int pointCount;
    public RecognizedActivityHolder detectionInputs;
    /**
     * Set when the object is constructed, not when the state is entered. Every timeout and the
     * reported duration are measured from this value.
     */
    public long startTimestamp = Clocks.now();
    public boolean tripStarted = false;
    public boolean startLocationSaved = false;
    /**
     * Number of GPS fixes in a row with estimatedSpeed of at least 4.0. Any slower fix resets it
     * to zero.
     */
    public int consecutiveFastCount = 0;
    /**
     * Counts fixes with estimatedSpeed of at least 1.0. While it stays zero, the 25000 ms check in
     * onGps can end detection.
     */
    public int speedSampleCount = 0;
    /**
     * Overwritten by each exit path before it returns a new state, and read by onEnterState for
     * the report. TEARDOWN is kept when no exit path ran.
     */
    public DetectionEndReason endReason = DetectionEndReason.TEARDOWN;
    public TripManager tripManager;

    /**
     * Constructs a new {@link MaybeInDriveState}
     *
     * @param manager TripStateMachine with this {@link MaybeInDriveState}
     */
    public MaybeInDriveState(final TripStateMachine manager,
                             final Context context,
                             final RecognizedActivityHolder detectionInputs,
                             TripManager tripManager) {
        super(DriveState.MAYBE_IN_DRIVE, manager, 4);
        this.context = context;
        this.pointCount = 0;
        this.detectionInputs = detectionInputs;
        this.tripManager = tripManager;
    }

    @Override
    public void onTransition(final TripStateMachine2.StateHolder previous,
                               final TripManager callbacks,
                               final TransitionInfo info) {
        // switch on the ordinal of the previous state
        switch (previous.state.ordinal()) {
            // Coming from ordinal 0 raises location requests to 100 and starts activity updates.
            // It then carries the start reason into this state's attributes so onEnterState can
            // report it.
            case 0:
                callbacks.updateLocationRequests(100);
                callbacks.startActivityUpdates();
                // The unboxing assumes the previous state stored this key.
                int startReason = (Integer) previous.attributes.attributes.get("kTripStartReason");
                current.attributes.attributes.put("kTripStartReason", startReason);
                break;

            // Ordinal 2 and any ordinal above 9 fall through to default without logging.
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                logIllegalTransition(previous.state);
                break;
            default:
                break;
        }
        // Point counting restarts on every transition into this state.
        this.pointCount = 0;
    }

    @Override
    public void onEnterState(TripStateMachine2.StateHolder next, TripManager callbacks) {
        // only report when leaving the maybe-in-drive state
        if (DriveState.MAYBE_IN_DRIVE != next.state) {
            // Elapsed time from construction to leaving the state, and the value sent as the
            // duration.
            long tripDurationMillis = Clocks.now() - this.startTimestamp;

            // fetch the trip trigger we saved in onStateEntered()
            Integer startReason = (Integer) this.current.attributes.attributes.get("kTripStartReason");
            TripStartTrigger startTrigger =
                    null != startReason ? TripStartTrigger.fromCode(startReason) : null;
            // When no reason was stored, or the stored code does not map to a trigger, the report
            // uses Auto.
            if (null == startTrigger) {
                startTrigger = TripStartTrigger.Auto;
            }

            if (DriveState.TEARDOWN == next.state) {
                endReason = DetectionEndReason.TEARDOWN;
            }

            // Both confidences are reported as -1 unless both the previous and the current
            // activity are present.
            int confidenceAtStart = -1;
            int confidenceAtStop = -1;
            if (null != detectionInputs.previousActivity && null != detectionInputs.currentActivity) {
                confidenceAtStart = detectionInputs.previousActivity.getInVehicleConfidence();
                confidenceAtStop = detectionInputs.currentActivity.getInVehicleConfidence();
            }

            TripRecord event = new TripRecord(next.state,
                    tripDurationMillis, startTrigger, this.pointCount, endReason.name(),
                    confidenceAtStart, confidenceAtStop);

            Intent intent = new Intent();
            intent.setAction("in_detection_event");
            intent.putExtra("in_detection_event", event);
            LocalBroadcastHelper.getInstance(this.context).sendBroadcast(intent);

            // A GPS usage event is sent only for exits that neither began a drive nor tore the
            // system down, such as END.
            if (next.state != DriveState.IN_DRIVE && next.state != DriveState.TEARDOWN)
                GpsUsageEvent.send(this.context, GpsUsageEvent.UsageReason.falseInDetection, tripDurationMillis,
                        startTrigger.name(), this.pointCount);

            // Zeroed so a later pass through this state does not report stale points.
            this.pointCount = 0;
        }
    }

    @Override
    public DriveState onMotion(final Motion motion) {
        // Walking ends detection here only once a trip has been opened.
        if (tripStarted && callbacks.manager.isWalking()) {
            endReason = DetectionEndReason.WALKING;
            return DriveState.END;
        }
        if (motion.timestamp - startTimestamp > 125000L) {
            endReason = DetectionEndReason.TIMEOUT;
            return DriveState.END;
        }
        return current.state;
    }

    @Override
    public DriveState onGps(final GPS location) {
        final long timestamp = location.timestamp;
        // The timeout is checked before the fix is counted, so a late fix never raises pointCount.
        if (timestamp - startTimestamp > 125000L) {
            endReason = DetectionEndReason.TIMEOUT;
            return DriveState.END;
        }
        ++pointCount;

        // The first fix that passes the timeout opens the trip, and later calls do nothing.
        startMaybeTrip(timestamp);

        // Only the first counted fix is kept as the start location.
        if (!startLocationSaved) {
            current.attributes.attributes.put("kTripStartLocation", location);
            startLocationSaved = true;
        }

        // The three manager checks are tested in this order, and the first one that matches sets
        // the end reason.
        if (!callbacks.manager.isValidTrip()) {
            endReason = DetectionEndReason.NOT_VALID;
            return DriveState.END;
        } else if (callbacks.manager.isWalking()) {
            endReason = DetectionEndReason.WALKING;
            return DriveState.END;
        } else if (callbacks.manager.isLowDisplacement()) {
            endReason = DetectionEndReason.LOW_DISPLACEMENT;
            return DriveState.END;
        }

        // Speeds 5, 6, 3, 5, 5, 5 give counts 1, 2, 0, 1, 2, 3, so the sixth fix moves to
        // IN_DRIVE. A fix that triggers this returns before it reaches speedSampleCount.
        if (location.estimatedSpeed < 4.0) {
            consecutiveFastCount = 0;
        } else if (++consecutiveFastCount >= 3) {
            endReason = DetectionEndReason.AUTO_DRIVE_STARTS;
            return DriveState.IN_DRIVE;
        }
        if (location.estimatedSpeed >= 1.0) {
            speedSampleCount += 1;
        }

        // Ends detection when more than 25000 ms have passed and no fix has reached 1.0.
        if (speedSampleCount < 1 &&
                location.timestamp - startTimestamp > 25000L) {
            endReason = DetectionEndReason.NO_SPEED_POINT_GR_MIN_SPEED_THRESHOLD;
            return DriveState.END;
        }

        return current.state;
    }

    @Override
    public DriveState onActivity(RecognizedActivity activity) {
        // The timeout uses the activity's generation time, not the time it arrives. Exactly 125000
        // ms still passes.
        boolean doNothing = activity.generatedAtTimestamp - startTimestamp <= 125000L;

        if (!doNothing)
        {
            endReason = DetectionEndReason.TIMEOUT;
            return DriveState.END;
        }

        // A confidence of 90 or more opens the trip even before any GPS fix.
        if (activity.getInVehicleConfidence() >= 90) {
            startMaybeTrip(activity.generatedAtTimestamp);
        }

        final DetectedActivity mostProbableActivity = activity.getMostProbableActivity();
        // Type 2 is DetectedActivity.ON_FOOT. A confidence above 50 for it ends detection, whether
        // or not the trip was opened.
        if (2 == mostProbableActivity.getType() &&
                50 < mostProbableActivity.getConfidence()) {
            endReason = DetectionEndReason.WALKING_ACTIVITY;
            return DriveState.END;
        }



        return current.state;
    }

    @Override
    public DriveState onString(final String event) {
        // Any string event, whatever its content, switches to manual drive.
        endReason = DetectionEndReason.MANUAL_DRIVE_STARTS;
        return DriveState.MANUAL_DRIVE;
    }

    @Override
    public DriveState onDetectionMode(
            GallevoDriveDetectionMode newGallevoDriveDetectionMode) {
        // Only ordinal 1 of the mode enum leaves the state. Every other mode keeps it.
        switch (newGallevoDriveDetectionMode.ordinal()) {
            case 1:
                endReason = DetectionEndReason.AUTO_DETECTION_OFF;
                return DriveState.END;
            default:
                return current.state;
        }
    }

    @Override
    public DriveState nextState() {
        return current.state;
    }

    /**
     * Opens the trip at most once per instance. tripStarted is set even when the detector already
     * had an active trip, so no retry follows.
     */
    private void startMaybeTrip(long startTimeMillis) {
        if (!tripStarted) {
            current.attributes.attributes.put(MAYBE_TRIP_START_TIMESTAMP_KEY, startTimeMillis);
            // A new processor and trip start only when the detector has no active trip. tripActive
            // is then set here, after startTrip returns.
            if (!tripManager.tripDetector.tripActive) {
                tripManager.createTripProcessor();
                tripManager.tripDetector.startTrip(startTimeMillis, TripStartTrigger.Auto, null,
                        true, false, false);
                tripManager.tripDetector.tripActive = true;
                SdkUtil.logVerbose("TripManager", "startNewTripProcessorForMaybeInDriveState",
                        "Started trip for Maybe in drive state", new Object[0]);
            } else {
                SdkUtil.logVerbose("TripManager", "startNewTripProcessorForMaybeInDriveState",
                        "Cannot restart a trip", new Object[0]);
            }
            tripStarted = true;
        }
    }
}
