/*
 * Holds a location update period and update distance as nullable Long values, with equality and
 * hash over both.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public class LocationSettings {
  public Long updatePeriod;
  public Long updateDistance;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || LocationSettings.class != o.getClass()) {
      return false;
    }

    LocationSettings that = (LocationSettings) o;
    // Objects.equals handles nulls: two unset values compare equal, and an unset value never
    // equals a set one. The boxed Longs are compared by value, not by identity.
    return Objects.equals(updatePeriod, that.updatePeriod)
           && Objects.equals(updateDistance, that.updateDistance);
  }

  public Long getUpdateDistance() {
    return updateDistance;
  }

  public Long getUpdatePeriod() {
    return updatePeriod;
  }

  @Override
  public int hashCode() {
    // Uses the same two fields as equals, so settings that compare equal hash alike.
    return Objects.hash(updatePeriod, updateDistance);
  }

  public void setUpdateDistance(Long updateDistance) {
    this.updateDistance = updateDistance;
  }

  public void setUpdatePeriod(Long updatePeriod) {
    this.updatePeriod = updatePeriod;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("LocationSettings{");
    sb.append("updatePeriod=").append(updatePeriod);
    sb.append(", updateDistance=").append(updateDistance);
    sb.append('}');
    return sb.toString();
  }
}
