package com.gallevo.sdk.detection;

import app.sensor.ValueProvider;

/**
 * Enum indicating job execution periods
 */
public enum JobPeriod implements ValueProvider {
  /**
   * Invalid period
   */
  Invalid(-1),
  /**
   * Period 1
   */
  Period1(1),
  /**
   * Period 2
   */
  Period2(2),
  /**
   * Period 3
   */
  Period3(3);

  /**
   * The integer value for the period
   */
  public final int value;

  JobPeriod(int value) {
    this.value = value;
  }

  /**
   * @return Integer value of this period.
   */
  @Override
  public int getValue() {
    return value;
  }
}
