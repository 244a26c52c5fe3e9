package com.dallenia.safepath.family.core.data.model;

import android.location.Location;

/**
 * LocationData interface provides properties that expose location model fields.
 */
public interface LocationData {
  Location getLocation();

  boolean hasLocationObservers();

  boolean isContinuousLocationEnabled();

  void setLocation(Location location);

  boolean supportsContinuousLocation();
}
