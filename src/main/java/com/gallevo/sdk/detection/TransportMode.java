/*
 * Lists transport modes with fixed integer codes, returned by getValue; the two catch-all modes
 * use 98 and 99 instead of continuing from 7.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum TransportMode implements ValueProvider {

  Car(0),
  Train(1),
  Bus(2),
  Bicycle(3),
  Motorcycle(4),
  OnFoot(5),
  Transit(6),
  Flight(7),
  NotCar(98),
  Other(99);

  public final int code;

  TransportMode(int code) {
    this.code = code;
  }

  @Override
  public int getValue() {
    return code;
  }
}
