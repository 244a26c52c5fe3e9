/*
 * Maps event boundary markers to integer codes returned by the value-provider interface, with
 * Invalid as -1.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum EventBoundary implements ValueProvider {
  Invalid(-1),
  Start(1),
  End(2);

  public final int value;

  EventBoundary(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
