/*
 * Names the driving event kinds; each takes its int code by incrementing EnumCounters.retryCount
 * in declaration order, and fromCode maps codes back.
 */
package trip.detector.model;

import app.util.EnumCounters;

/**
 * Enumeration of all possible DrivingEvent type. Indicates the actual event type
 */
public enum DrivingEventType {
  Unknown,
  AggressiveAcceleration,
  DeviceInMount,
  HardBrake,
  OverSpeeding,
  PhoneUse,
  Collision,
  NearCollision,
  HardTurn,
  PhoneTap,
  StopSignViolation;

  public final int code = EnumCounters.retryCount++;

  public static DrivingEventType fromCode(int code) {
    DrivingEventType[] values = DrivingEventType.class.getEnumConstants();
    // Index lookup is tried first; on mismatch a linear scan follows, and an unknown code throws
    // IllegalArgumentException.
    if (code < values.length && code >= 0 && values[code].code == code) {
      return values[code];
    }
    for (DrivingEventType c : values) {
      if (c.code == code) {
        return c;
      }
    }
    throw new IllegalArgumentException("No enum " + DrivingEventType.class + " with value " + code);
  }
}
