/*
 * Adds a 300-second sliding window of the GPS fixes it receives on top of distance tracking, so
 * callers can read recent fix history alongside the distance state.
 */
package com.gallevo.sdk.detection;

import com.gallevo.sdk.data.GPS;
import com.gallevo.sdk.utilities.DistanceTracker;

import app.core.SlidingTimeWindow;

import java.util.List;

/**
 * This class extends the {@link DistanceTracker} class tracking GPS history.
 */
public class GpsHistoryTracker extends DistanceTracker {

  private static final int HISTORY_DURATION_SECONDS = 300;
  public SlidingTimeWindow<GPS> gpsWindow;

  public GpsHistoryTracker(final long offsetSeconds) {
    super(offsetSeconds, 5);
    gpsWindow = new SlidingTimeWindow<GPS>(HISTORY_DURATION_SECONDS, GPS.class);
  }

  @Override
  public synchronized void addSample(final GPS gps) {
    // Each fix enters the window before the parent tracker, so history and distance see the same
    // samples.
    gpsWindow.add(gps);
    super.addSample(gps);
  }

  public List<GPS> getGpsHistory() {
    return gpsWindow.getPoints();
  }

  public boolean isHighSpeed() {
    return getMaxDistance() > 500.0;
  }
}
