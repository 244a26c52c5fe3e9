package trip.detector.model;

import app.util.EnumCounters;

/**
 * Type of log levels.
 */
public enum LogLevel {
  /**
   * Debug log level.
   */
  LOGLEVEL_DEBUG,
  /**
   * Info log level.
   */
  LOGLEVEL_INFO,
  /**
   * Warn log level.
   */
  LOGLEVEL_WARN,
  /**
   * Error log level.
   */
  LOGLEVEL_ERROR;

  public final int code = EnumCounters.sessionFlags++;
}
