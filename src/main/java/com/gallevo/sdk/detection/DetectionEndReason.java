package com.gallevo.sdk.detection;

/** Why the maybe-in-drive state ended, as recorded in its detection event. */
public enum DetectionEndReason {
  TEARDOWN,
  TIMEOUT,
  WALKING,
  NOT_VALID,
  LOW_DISPLACEMENT,
  AUTO_DRIVE_STARTS,
  NO_SPEED_POINT_GR_MIN_SPEED_THRESHOLD,
  WALKING_ACTIVITY,
  MANUAL_DRIVE_STARTS,
  AUTO_DETECTION_OFF
}
