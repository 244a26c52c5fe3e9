/*
 * Enumerates detection modes, each with a fixed integer code. fromCode maps a code back to its
 * constant, and getValue exposes the code through ValueProvider.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

public enum DetectionMode implements ValueProvider {
  Default(1),
  NoGoogleActivityRecognitionMode(2),
  FallbackNoPowerLocation(3),
  Geofence(4),
  DeviceBasedGeofence(5);

  public final int code;

  private DetectionMode(int code) {
    this.code = code;
  }

  static public DetectionMode fromCode(int code) {
    switch (code) {
      case 1:
        return Default;
      case 2:
        return NoGoogleActivityRecognitionMode;
      case 3:
        return FallbackNoPowerLocation;
      case 4:
        return Geofence;
      case 5:
        return DeviceBasedGeofence;

    }
    // Any code outside 1 to 5 yields null, so callers of fromCode must handle a missing mode.
    return null;
  }

  @Override
  public int getValue() {
    return code;
  }

}
