package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

/**
 * Enum that represents possible requirements that need to be fulfilled for
 * successful collection of data and detection of events.
 */
public enum SetupRequirement implements ValueProvider {

  PowerSaverMode(0),

  BackgroundRestriction(1),

  LocationPermission(2),

  LocationSettings(3),

  WifiScanning(4),

  PlayServicesConnectionError(5),

  ActivityRecognitionPermission(6),

  OverlayPermission(7),

  BatteryOptimization(8),

  OnePlusDeepOptimization(9);

  /**
   * Integer value of the requirement.
   */
  public final int value;

  SetupRequirement(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }
}
