/*
 * Serves as a GPS event listener that appends each smoothed point it receives to a caller-supplied
 * list, ignoring callbacks that report no smoothed location.
 */
package com.gallevo.sdk.utilities;

import app.core.GpsEventDetector;
import app.core.SmoothedGpsPoint;

import java.util.List;

public final class ResultCollector implements GpsEventDetector.EventListener {
  public final List results;

  public ResultCollector(List results) {
    this.results = results;
  }

  @Override
  public void onEvent(SmoothedGpsPoint location, boolean hasSmoothedLocation) {
    if (hasSmoothedLocation) {
      results.add(location);
    }
  }
}
