package trip.detector.model;

/**
 * Different buckets in which we would like to place counting metrics.
 */
public enum CountBucket {
  NA(-1), // Not applicable.
  ONE(1),
  TWO(2),
  THREE(3),
  FOUR(4),
  FIVE(5);

  public final int code;

  CountBucket(int code) {
    this.code = code;
  }

  public static CountBucket fromCode(int code) {
    CountBucket[] values = CountBucket.class.getEnumConstants();
    if (code < values.length && code >= 0 && values[code].code == code) {
      return values[code];
    }
    for (CountBucket c : values) {
      if (c.code == code) {
        return c;
      }
    }
    throw new IllegalArgumentException("No enum " + CountBucket.class + " with value " + code);
  }
}
