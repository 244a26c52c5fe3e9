/*
 * Extends SubDevice with a last known Location, location update settings and two flags. It reads
 * from the inherited info map whether the device supports continuous location. equals, hashCode
 * and toString build on the SubDevice versions, so their results also depend on what that class
 * compares and prints.
 */
package com.dallenia.safepath.family.core.data.model;

import android.location.Location;

import app.di.factory.AppHelper;

import java.util.Objects;

public abstract class LocationSubDevice extends SubDevice {
  /**
   * Info key whose value, parsed as a boolean, decides the result of supportsContinuousLocation.
   */
  public static final String LOCATE_COMMAND_KEY = "hasLocateCommand";

  public Location location;
  public LocationSettings locationSettings;
  public boolean hasLocationObservers;
  public boolean continuousLocationEnabled;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // The class is abstract, so comparing getClass means two devices can be equal only when they
    // are the same concrete subclass.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    if (!super.equals(o)) {
      return false;
    }

    LocationSubDevice that = (LocationSubDevice) o;
    // Locations are compared through AppHelper.isSameLocation instead of Location.equals.
    return hasLocationObservers == that.hasLocationObservers
           && AppHelper.isSameLocation(location, that.location)
           && Objects.equals(locationSettings, that.locationSettings)
           && continuousLocationEnabled == that.continuousLocationEnabled;
  }

  public Location getLocation() {
    return location;
  }

  public LocationSettings getLocationSettings() {
    return locationSettings;
  }

  public boolean hasLocationObservers() {
    return hasLocationObservers;
  }

  @Override
  public int hashCode() {
    // location is left out of the hash while equals checks it. This stays consistent with equals
    // whatever AppHelper.isSameLocation treats as the same, and adding location here would require
    // hashing by that same rule.
    return Objects.hash(super.hashCode(),
        hasLocationObservers,
        locationSettings,
        continuousLocationEnabled);
  }

  public boolean isContinuousLocationEnabled() {
    return continuousLocationEnabled;
  }

  public void setContinuousLocationEnabled(boolean continuousLocationEnabled) {
    this.continuousLocationEnabled = continuousLocationEnabled;
  }

  public void setHasLocationObservers(boolean hasLocationObservers) {
    this.hasLocationObservers = hasLocationObservers;
  }

  public void setLocation(Location location) {
    this.location = location;
  }

  public void setLocationSettings(LocationSettings locationSettings) {
    this.locationSettings = locationSettings;
  }

  public boolean supportsContinuousLocation() {
    // Boolean.parseBoolean returns true only for "true" in any letter case; a null value or any
    // other text gives false.
    return Boolean.parseBoolean(getInfo().get(LOCATE_COMMAND_KEY));
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("LocationSubDevice{");
    sb.append("hasLocationObservers=").append(hasLocationObservers);
    sb.append(", location=").append(location);
    sb.append(", locationSettings=").append(locationSettings);
    sb.append(", continuousLocationEnabled=").append(continuousLocationEnabled);
    // super.toString is appended after the closing brace, so the SubDevice fields print after this
    // class's fields.
    sb.append("} ").append(super.toString());
    return sb.toString();
  }
}
