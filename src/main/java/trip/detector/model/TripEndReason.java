package trip.detector.model;

import app.util.EnumCounters;

/**
 * Reason for ending a trip.
 */
public enum TripEndReason {

  /**
   * Reason is unknown.
   */
  UNKNOWN,

  /**
   * User manually ended the trip.
   */
  MANUAL,

  /**
   * User started walking.
   */
  WALKING,

  /**
   * Trip timed out.
   */
  TIMEOUT,

  /**
   * Other reason for ending a trip
   */
  OTHER;

  public final int code = EnumCounters.eventCounter++;
}
