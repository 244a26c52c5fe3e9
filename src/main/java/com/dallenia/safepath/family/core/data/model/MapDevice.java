/*
 * Pairs a Device with an integer map radius, both set through the constructor, and gives value
 * equality and hashing over both.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.Objects;

public class MapDevice {
  public Device device;
  public int mapRadius;

  public MapDevice(Device device, int mapRadius) {
    this.device = device;
    this.mapRadius = mapRadius;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || MapDevice.class != o.getClass()) {
      return false;
    }

    MapDevice mapDevice = (MapDevice) o;
    // Both fields must match: the int radius exactly, and the device through Objects.equals, where
    // a null device matches only another null.
    return mapRadius == mapDevice.mapRadius
           && Objects.equals(device, mapDevice.device);
  }

  public Device getDevice() {
    return device;
  }

  public int getMapRadius() {
    return mapRadius;
  }

  @Override
  public int hashCode() {
    return Objects.hash(device, mapRadius);
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("MapDevice{");
    sb.append("device=").append(device);
    sb.append(", mapRadius=").append(mapRadius);
    sb.append('}');
    return sb.toString();
  }
}
