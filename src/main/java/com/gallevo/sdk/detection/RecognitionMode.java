/*
 * Lists the activity recognition modes, each carrying a fixed integer code exposed through
 * ValueProvider. fromValue maps the codes 1 to 5 back to their constants.
 */
package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

/**
 * Modes in which activity recognition can run.
 */
public enum RecognitionMode implements ValueProvider {

  Default(1),

  HighPowerRecognitionMode(2),

  AppleActivityMode(3),

  AppleVisitMode(4),

  ExclusiveActivityMode(5);

  public final int value;

  private RecognitionMode(int value) {
    this.value = value;
  }

  /**
   * Any code outside 1 to 5, including 0, yields null, so callers must handle a null result.
   */
  public static RecognitionMode fromValue(int value) {
    switch (value) {
      case 1:
        return Default;
      case 2:
        return HighPowerRecognitionMode;
      case 3:
        return AppleActivityMode;
      case 4:
        return AppleVisitMode;
      case 5:
        return ExclusiveActivityMode;
      default:
        return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
