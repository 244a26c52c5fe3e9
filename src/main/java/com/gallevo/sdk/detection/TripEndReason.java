/*
 * Lists the reasons a trip can end. Each reason carries a fixed integer code from 0 to 11, in
 * declaration order, which getValue returns.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum TripEndReason implements ValueProvider {

  AutoOff(0),

  ManualStop(1),

  ManualStart(2),

  Teardown(3),

  WalkingActivity(4),

  WalkingDetector(5),

  DriveTimeout(6),

  PartialTrip(7),

  InvalidTrip(8),

  LowDisplacement(9),

  FalseDetection(10),

  MaxTripTime(11);

  public final int code;

  private TripEndReason(int code) {
    this.code = code;
  }

  @Override
  public int getValue() {
    return code;
  }
}
