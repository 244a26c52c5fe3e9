package trip.detector.model;

import app.util.EnumCounters;

/**
 * Completion state of a trip.
 */
public enum CompletionState {
  /**
   * The state is unknown.
   */
  UNKNOWN,
  /**
   * The state is intermediate.
   */
  INTERMEDIATE,
  /**
   * The state is final.
   */
  FINAL;

  public final int code = EnumCounters.alarmSetCount++;

  public static CompletionState fromCode(int code) {
    CompletionState[] values = CompletionState.class.getEnumConstants();
    if (code < values.length && code >= 0 && values[code].code == code) {
      return values[code];
    }
    for (CompletionState c : values) {
      if (c.code == code) {
        return c;
      }
    }
    throw new IllegalArgumentException("No enum " + CompletionState.class + " with value " + code);
  }
}
