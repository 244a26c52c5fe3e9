/*
 * Drives trip detection by keeping one current state object, which decides the next DriveState
 * from each recognized activity, GPS fix, motion sample, detection-mode change or manual drive
 * request. start() must run first: every process call is ignored with a log until it sets started.
 * switchUserState then replaces the state object, links old and new through their holders, and
 * broadcasts a transition event locally. teardown() and stop() move to TEARDOWN or END, unregister
 * the receiver set up in the constructor, and clear started. Most public entry points are
 * synchronized on this instance.
 */
package app.sensor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.collision.TripManager;
import app.core.ErrorLogger;
import app.util.SdkUtil;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;
import com.gallevo.sdk.detection.DriveEndingByWalkingState;
import com.gallevo.sdk.detection.DriveEndingState;
import com.gallevo.sdk.detection.InDriveState;
import com.gallevo.sdk.detection.ManualDriveState;
import com.gallevo.sdk.detection.ManualStartState;
import com.gallevo.sdk.detection.MaybeInDriveState;
import com.gallevo.sdk.detection.PartialTripDetector;
import com.gallevo.sdk.detection.TeardownState;
import com.gallevo.sdk.detection.TripEndProcessor;
import com.gallevo.sdk.detection.TripEndReceiver;
import com.gallevo.sdk.manager.DetectionConfig;
import com.gallevo.sdk.utilities.Clocks;

public class TripStateMachine {
    public TripManager config;
    public Context context;
    public TripStateMachine2 currentState;
    /**
     * One TransitionInfo shared by every onTransition call and by IN_DRIVE states, so it carries
     * data across state changes.
     */
    public TransitionInfo stateContext;
    public GallevoDriveDetectionMode detectionMode;
    public DetectionConfig manager;
    public ReceiverRegistration receiver;
    public boolean started = false;
    /**
     * Activity that started the trip; createState hands it to MAYBE_IN_DRIVE states.
     */
    public RecognizedActivityHolder startInfo;

    public TripStateMachine(GallevoDriveDetectionMode detectionMode, TripManager tripManager,
                            DetectionConfig detectionConfig, Context context) {
        this.config = tripManager;
        this.stateContext = new TransitionInfo();
        this.detectionMode = detectionMode;
        this.manager = detectionConfig;
        this.context = context;
        // Listens for the high-accuracy-unavailable local broadcast from construction until
        // teardown() or stop() unregisters it.
        this.receiver = new TripEndReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.gallevo.sdk.HIGH_ACCURACY_UNAVAILABLE");
        this.receiver.register(LocalBroadcastHelper.getInstance(context), filter);
    }

    public synchronized void start(DriveState driveState, String reason, RecognizedActivityHolder recognizedActivityHolder) {
        TripStateMachine2.StateHolder extra = new TripStateMachine2.StateHolder();
        extra.state = DriveState.START;
        AttributeMap attributes = extra.attributes;
        int code = recognizedActivityHolder.activityUpdate.code;
        attributes.attributes.put("kTripStartReason", code);
        SdkUtil.logVerbose("TripStateMachine", "start", "UserState starting with %s", new Object[]{driveState.name()});
        // startInfo must be set before createState, because a MAYBE_IN_DRIVE state receives it in
        // its constructor.
        this.startInfo = recognizedActivityHolder;
        this.currentState = createState(driveState, reason);
        TripStateMachine2 tripState = this.currentState;
        tripState.onTransition(extra, this.config, this.stateContext);
        // started becomes true only after the first state has run onTransition.
        this.started = true;
    }

    /**
     * Maps each DriveState to a fresh state object. str is used only for MANUAL_DRIVE, as the
     * session id given to ManualStartState. HIGH_POWER_READY_FOR_DRIVE builds a ManualDriveState.
     */
    public final TripStateMachine2 createState(DriveState userState, String str) {
        switch (userState) {
            case PARTIAL_TRIP:
                return new PartialTripDetector(this);
            case MAYBE_IN_DRIVE:
                return new MaybeInDriveState(this, this.context, this.startInfo, this.config);
            case TEARDOWN:
                return new TeardownState(this);
            case IN_DRIVE:
                return new InDriveState(this, this.stateContext);
            case DRIVE_ENDING:
                return new DriveEndingState(this);
            case DRIVE_ENDING_BY_WALKING:
                return new DriveEndingByWalkingState(this);
            case MANUAL_DRIVE:
                return new ManualStartState(str, this, this.config);
            case HIGH_POWER_READY_FOR_DRIVE:
                return new ManualDriveState(this);
            case END:
                return new TripEndProcessor(this);
            default:
                // The exception is only built, not thrown; an unknown state yields null.
                new IllegalStateException(SdkUtil.newStringBuilder("Cannot transition to state: ").append(userState.name()).toString());
                ErrorLogger.noOp();
                return null;
        }
    }

    public synchronized void stopManualDrive() {
        if (!this.started) {
            SdkUtil.logVerbose("TripStateMachine", "stopManualDrive", "TripStateMachine not started", new Object[0]);
        } else {
            // The current state chooses where a manual drive stop leads; switchUserState ignores a
            // null or unchanged result.
            DriveState nextState = this.currentState.nextState();
            switchUserState(nextState, null);
        }
    }

    public synchronized void teardown() {
        // The receiver is removed only after the transition to TEARDOWN has run.
        switchUserState(DriveState.TEARDOWN, null);
        this.receiver.unregister(LocalBroadcastHelper.getInstance(this.context));
        this.receiver = null;
        this.started = false;
    }

    /**
     * Does nothing when the target is null, when it equals the current state, or when there is no
     * current state with a known state; otherwise it swaps in a new state object. The synchronized
     * methods here call it with the instance lock held.
     */
    public final void switchUserState(DriveState driveState, String str) {
        if (driveState != null) {
            if (this.currentState != null && this.currentState.getState() != null) {
                DriveState state = this.currentState.getState();
                if (state != driveState) {
                    SdkUtil.logVerbose("TripStateMachine", "switchUserState", SdkUtil.newStringBuilder("UserState changing from ").append(state.name()).append(" to ").append(driveState.name()).toString(), new Object[0]);
                    TripStateMachine2 tripState = this.currentState;
                    // The new state is created before either hook runs, so the old state's
                    // onEnterState can be given the new holder.
                    this.currentState = createState(driveState, str);
                    // The old state is handed the new state's holder, and the new state the old one's.
                    tripState.onEnterState(this.currentState.current, this.config);
                    this.currentState.onTransition(tripState.current, this.config, this.stateContext);
                    DriveState state2 = tripState.getState();
                    DriveState state3 = this.currentState.getState();
                    // Example: moving from MAYBE_IN_DRIVE to IN_DRIVE broadcasts
                    // trip_state_machine_transition_event carrying (MAYBE_IN_DRIVE, IN_DRIVE),
                    // read from both state objects after the hooks ran.
                    TripTransitionEvent tripTransitionEvent = new TripTransitionEvent(state2, state3);
                    Intent intent = new Intent();
                    intent.setAction("trip_state_machine_transition_event");
                    intent.putExtra("trip_state_machine_transition_event", tripTransitionEvent);
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                }
            }
        }
    }

    public synchronized void stop() {
        transitionTo(DriveState.END);
        this.receiver.unregister(LocalBroadcastHelper.getInstance(this.context));
        this.receiver = null;
        this.started = false;
    }

    public synchronized void processRecognizedActivity(RecognizedActivity recognizedActivity) {
        if (!this.started) {
            SdkUtil.logVerbose("TripStateMachine", "processRecognizedActivity", "TripStateMachine not started", new Object[0]);
        } else if (Clocks.now() - recognizedActivity.generatedAtTimestamp <= 120000) {
            DriveState nextState = this.currentState.onActivity(recognizedActivity);
            switchUserState(nextState, null);
        }
    }

    public synchronized void processGps(GPS gps) {
        if (!this.started) {
            SdkUtil.logVerbose("TripStateMachine", "processGPS", "TripStateMachine not started", new Object[0]);
        } else {
            DriveState nextState = this.currentState.onGps(gps);
            switchUserState(nextState, null);
        }
    }

    public synchronized void processMotion(Motion motion) {
        if (!this.started) {
            SdkUtil.logVerbose("TripStateMachine", "processMotion", "TripStateMachine not started", new Object[0]);
        } else {
            DriveState nextState = this.currentState.onMotion(motion);
            switchUserState(nextState, null);
        }
    }

    public synchronized void setDetectionMode(GallevoDriveDetectionMode detectionMode2) {
        // Ignores a repeated mode and any change made before start(); a change made before start
        // is not stored either.
        if (detectionMode2 == this.detectionMode || !this.started) {
            return;
        }
        this.detectionMode = detectionMode2;
        TripStateMachine2 tripState = this.currentState;
        // The mode passed to the state is read from its callbacks field, not taken from the
        // detectionMode2 parameter.
        switchUserState(tripState.onDetectionMode(tripState.callbacks.detectionMode), null);
    }

    public synchronized void startManualDrive(String manualDriveSessionId) {
        if (!this.started) {
            SdkUtil.logVerbose("TripStateMachine", "startManualDrive", "TripStateMachine not started", new Object[0]);
            return;
        }
        // The session id goes to the current state and, through switchUserState, to createState,
        // where only a MANUAL_DRIVE target uses it.
        DriveState nextState = this.currentState.onString(manualDriveSessionId);
        switchUserState(nextState, manualDriveSessionId);
    }

    /**
     * Not synchronized itself; stop() calls it with the lock already held.
     */
    public void transitionTo(DriveState state) {
        switchUserState(state, null);
    }
}
