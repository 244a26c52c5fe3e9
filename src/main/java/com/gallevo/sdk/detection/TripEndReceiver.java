/*
 * Ends the current drive when a registered broadcast arrives: any event switches the trip state
 * machine to END once the trip has started, and earlier events are ignored.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.content.Intent;

import app.sensor.DriveState;
import app.sensor.ReceiverRegistration;
import app.sensor.TripStateMachine;

public class TripEndReceiver extends ReceiverRegistration {

  public final TripStateMachine tripState;

  public TripEndReceiver(final TripStateMachine tripState) {
    this.tripState = tripState;
  }

  @Override
  public void onEvent(Context context, Intent intent) {
    if (!this.tripState.started) return;
    this.tripState.switchUserState(DriveState.END, null);
  }
}
