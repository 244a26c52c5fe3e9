/*
 * Pairs an account id and a Manufacturer enum with the list of SubDevice entries under that
 * account, and compares and hashes by all three fields.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.List;
import java.util.Objects;

public class LinkedAccountDetails {
  public String id;
  public Manufacturer manufacturer;
  public List<SubDevice> devices;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    if (o == null || LinkedAccountDetails.class != o.getClass()) {
      return false;
    }

    LinkedAccountDetails that = (LinkedAccountDetails) o;
    // Manufacturer is an enum, so == is enough. devices goes through List.equals, which checks
    // element by element and is order-sensitive, so the same devices in a different order make two
    // objects unequal.
    return Objects.equals(id, that.id)
           && manufacturer == that.manufacturer
           && Objects.equals(devices, that.devices);
  }

  public List<SubDevice> getDevices() {
    return devices;
  }

  public String getId() {
    return id;
  }

  public Manufacturer getManufacturer() {
    return manufacturer;
  }

  @Override
  public int hashCode() {
    // The hash covers the list, so changing devices after the object is placed in a hash set or
    // used as a map key changes its hash.
    return Objects.hash(id, manufacturer, devices);
  }

  public void setDevices(List<SubDevice> devices) {
    this.devices = devices;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setManufacturer(Manufacturer manufacturer) {
    this.manufacturer = manufacturer;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("LinkedAccountDetails{");
    sb.append("id='").append(id).append('\'');
    sb.append(", manufacturer=").append(manufacturer);
    sb.append(", devices=").append(devices);
    sb.append('}');
    return sb.toString();
  }

}
