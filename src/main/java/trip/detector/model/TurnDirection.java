/*
 * Names the two hard-turn directions, each coded by incrementing EnumCounters.statusCode in
 * declaration order, with fromCode for the reverse mapping.
 */
package trip.detector.model;

import app.util.EnumCounters;

/**
 * Enum to describe the direction of a hard turn.
 */
public enum TurnDirection {
  HARD_LEFT,
  HARD_RIGHT;

  public final int code = EnumCounters.statusCode++;

  public static TurnDirection fromCode(int code) {
    TurnDirection[] values = TurnDirection.class.getEnumConstants();
    // A direct index hit needs the code to equal its position; otherwise a scan runs, then
    // IllegalArgumentException.
    if (code < values.length && code >= 0 && values[code].code == code) {
      return values[code];
    }
    for (TurnDirection c : values) {
      if (c.code == code) {
        return c;
      }
    }
    throw new IllegalArgumentException("No enum " + TurnDirection.class + " with value " + code);
  }
}
