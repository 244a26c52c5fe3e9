package trip.detector.model;

import app.util.EnumCounters;

/**
 * Result type from a request to start a component
 */
public enum ComponentStartResult {
  /**
   * Component was enabled
   */
  OK,
  /**
   * Component was not supported
   */
  ERR_COMPONENT_NOT_SUPPORTED,
  /**
   * Component wasn't started because it was already enabled
   */
  ERR_COMPONENT_ALREADY_ENABLED,
  /**
   * Trip in progress, so couldn't start component
   */
  ERR_TRIP_IN_PROGRESS,
  /**
   * Other error
   */
  ERR_OTHER;

  public final int code = EnumCounters.pendingCount++;

  public static ComponentStartResult fromCode(int code) {
    ComponentStartResult[] values = ComponentStartResult.class.getEnumConstants();
    if (code < values.length && code >= 0 && values[code].code == code) {
      return values[code];
    }
    for (ComponentStartResult c : values) {
      if (c.code == code) {
        return c;
      }
    }
    throw new IllegalArgumentException("No enum " + ComponentStartResult.class + " with value " +
      code);
  }
}
