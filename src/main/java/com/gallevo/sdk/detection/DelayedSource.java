/*
 * Enumerates two delay sources, each exposing its fixed integer code through getValue.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum DelayedSource implements ValueProvider {
  LocationManager(0),
  CollisionCallbackDelay(1);

  public final int code;

  DelayedSource(int code) {
    this.code = code;
  }

  @Override
  public int getValue() {
    return code;
  }
}
