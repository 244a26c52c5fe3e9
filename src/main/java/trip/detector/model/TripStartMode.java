package trip.detector.model;

import app.util.EnumCounters;

/**
 * ENUM to indicate if the trip was automatically started or manually.
 */
public enum TripStartMode {

  /**
   * Trip start reason is unknown
   */
  UNKNOWN,

  /**
   * Trip was manually started.
   */
  MANUAL,

  /**
   * Trip was automatically started.
   */
  AUTO;

  public final int code = EnumCounters.lastErrorCode++;
}
