package com.gallevo.sdk.detection;

import app.sensor.DriveState;

/** What a state answers when an input changes nothing: no state, so the machine stays put. */
public final class NoOpDriveState {
  public static final DriveState INSTANCE = null;
  public static final DriveState UNCHANGED = null;

  private NoOpDriveState() {
  }
}
