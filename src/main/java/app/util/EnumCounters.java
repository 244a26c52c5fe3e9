package app.util;

/** Running counters that number the constants of the native-facing enums in declaration order. */
public final class EnumCounters {
  public static int statusCode;
  public static int pendingCount;
  public static int retryCount;
  public static int sessionFlags;
  public static int logLevelCounter;
  public static int alarmSetCount;
  public static int lastErrorCode;
  public static int eventCounter;

  private EnumCounters() {
  }
}
