package trip.detector.model;

import app.util.EnumCounters;

/**
 * Result type from a request to enable a component
 */
public enum ComponentEnableResult {
  /**
   * Component was enabled
   */
  OK,
  /**
   * Component was not supported
   */
  ERR_COMPONENT_NOT_SUPPORTED,
  /**
   * Component was not enabled
   */
  ERR_COMPONENT_NOT_ENABLED,
  /**
   * Trip in progress, so couldn't enable component
   */
  ERR_TRIP_IN_PROGRESS,
  /**
   * Other error
   */
  ERR_OTHER;

  public final int code = EnumCounters.logLevelCounter++;

  public static ComponentEnableResult fromCode(int code) {
    ComponentEnableResult[] values = ComponentEnableResult.class.getEnumConstants();
    if (code < values.length && code >= 0 && values[code].code == code) {
      return values[code];
    }
    for (ComponentEnableResult c : values) {
      if (c.code == code) {
        return c;
      }
    }
    throw new IllegalArgumentException("No enum " + ComponentEnableResult.class + " with value " +
      code);
  }
}
