/*
 * Region codes with fixed integers returned by getValue: US is 0, EU is 1.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum RegionCode implements ValueProvider {
  US(0),
  EU(1);

  public final int value;

  RegionCode(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return this.value;
  }
}
