/*
 * Mount states with fixed integer codes returned by getValue: Unknown is 0, Mount is 1.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum MountState implements ValueProvider {
  Unknown(0),
  Mount(1);

  public final int value;

  MountState(int valueParam) {
    this.value = valueParam;
  }

  @Override
  public int getValue() {
    return this.value;
  }
}
