/*
 * Abstract base for a drive-state machine that keeps its current DriveState and an attribute map
 * in a StateHolder. Subclasses turn each input (a detection mode, motion sample, GPS fix,
 * recognized activity or string label) into a DriveState. They also handle transitions and state
 * entry against a TripManager, and callbacks holds a TripStateMachine they can call.
 */
package app.sensor;

import app.collision.TripManager;
import app.core.ErrorLogger;
import com.gallevo.sdk.GallevoDriveDetectionMode;
import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.data.RecognizedActivity;

public abstract class TripStateMachine2 {

	/**
	 * Pairs a state with its own AttributeMap, so a transition can hand over the old holder as its
	 * from argument.
	 */
	public static class StateHolder {

		public DriveState state;

		public AttributeMap attributes = new AttributeMap();
	}

	public StateHolder current;
	public final TripStateMachine callbacks;

	/**
	 * @param flags currently unused
	 */
	public TripStateMachine2(final DriveState initialState,
	                        final TripStateMachine callbacks,
	                        final int flags) {

		// The holder is created here, so current is never null after construction, though
		// initialState itself may be null.
		current = new StateHolder();
		current.state = initialState;
		this.callbacks = callbacks;
	}

	public abstract DriveState nextState();
	public abstract void onTransition(final StateHolder from,
	                                     final TripManager manager,
	                                     final TransitionInfo info);

	public abstract DriveState onDetectionMode(final GallevoDriveDetectionMode mode);
	public abstract DriveState onMotion(final Motion motion);
	public abstract DriveState onGps(final GPS gps);
	public abstract DriveState onActivity(final RecognizedActivity activity);
	public abstract DriveState onString(final String label);

	/**
	 * Empty by default, so subclasses that do no work on entry need not override it.
	 */
	public void onEnterState(StateHolder newState, TripManager manager) {
		// Subclasses can override
	}

	public DriveState getState() {
		return current.state;
	}

	public void logIllegalState(String msg) {
		new IllegalStateException(
				"Illegal state " + current.state.name() + " msg: " + msg);
		ErrorLogger.noOp();
	}

	public void logIllegalTransition(DriveState from) {
		new IllegalStateException(
				"Illegal TSM state " + current.state.name() + " from " + from.name());
		ErrorLogger.noOp();
	}
}
