/*
 * Lists seat positions with fixed codes: Invalid is -1, ahead of Driver at 0 and Passenger at 1.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum SeatPosition implements ValueProvider {
  Invalid(-1),
  Driver(0),
  Passenger(1);

  public final int code;

  SeatPosition(int code) {
    this.code = code;
  }

  @Override
  public int getValue() {
    return code;
  }
}
