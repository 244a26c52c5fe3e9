/*
 * Maps signal quality buckets to fixed codes 0, 1 and 2 and back.
 */
package trip.detector.model;

/**
 * Class to indicate different buckets of signal quality.
 */
public enum SignalQuality {
  NOT_AVAILABLE(0),
  LOW(1),
  HIGH(2);

  public final int code;

  SignalQuality(int code) {
    this.code = code;
  }

  /**
   * Codes equal ordinals, so 0 to 2 resolve by direct index; any other code falls through the scan
   * and throws IllegalArgumentException.
   */
  public static SignalQuality fromCode(int code) {
    SignalQuality[] values = SignalQuality.class.getEnumConstants();
    if (code < values.length && code >= 0 && values[code].code == code) {
      return values[code];
    }
    for (SignalQuality c : values) {
      if (c.code == code) {
        return c;
      }
    }
    throw new IllegalArgumentException("No enum " + SignalQuality.class + " with value " + code);
  }
}
