/*
 * Names four location permission states, each fixed to whether foreground and background location
 * are granted.
 */
package com.dallenia.safepath.family.core.data.model;

public enum LocationPermission {
  /**
   * Always grants both, WhileInUse grants only foreground, and Never and Once grant neither, so
   * these two flags cannot tell Once from Never.
   */
  Always(true, true),
  Never(false, false),
  Once(false, false),
  WhileInUse(true, false);

  public boolean foregroundLocationGranted;
  public boolean backgroundLocationGranted;

  LocationPermission(boolean foregroundLocationGranted, boolean backgroundLocationGranted) {
    this.foregroundLocationGranted = foregroundLocationGranted;
    this.backgroundLocationGranted = backgroundLocationGranted;
  }

  public boolean isBackgroundLocationGranted() {
    return backgroundLocationGranted;
  }

  public boolean isForegroundLocationGranted() {
    return foregroundLocationGranted;
  }
}
