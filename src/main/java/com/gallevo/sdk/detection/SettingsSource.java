/*
 * Single-constant enum whose value carries code 0, returned by getValue.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum SettingsSource implements ValueProvider {
  GallevoSettings(0);

  public final int code;

  SettingsSource(int code) {
    this.code = code;
  }

  @Override
  public int getValue() {
    return code;
  }
}
