/*
 * Lists four device location modes: battery saving, high accuracy, off and sensors only.
 */
package com.dallenia.safepath.family.core.data.model;

public enum LocationMode {
  LOCATION_MODE_BATTERY_SAVING,
  LOCATION_MODE_HIGH_ACCURACY,
  LOCATION_MODE_OFF,
  LOCATION_MODE_SENSORS_ONLY
}
