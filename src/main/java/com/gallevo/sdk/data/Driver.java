/*
 * Describes the app, user, installation and device behind recorded data, plus group, attributes
 * and region; equality and hashing cover every field after the parent's, and the upload size grows
 * with the device info.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.detection.RegionCode;

import java.nio.charset.StandardCharsets;

public class Driver extends DataPoint {

  public String applicationId;

  public String userId;

  public String installationId;

  /**
   * groupId, attributes and deviceInfo start empty rather than null; uploadSizeBytes calls
   * getBytes on deviceInfo, so that field must stay non-null.
   */
  public String groupId = "";

  public String attributes = "";

  public String deviceInfo = "";

  public RegionCode region;

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Driver)) return false;
    if (!super.equals(o)) return false;

    Driver driver = (Driver) o;

    if (applicationId != null ? !applicationId.equals(driver.applicationId) : driver.applicationId != null)
      return false;
    if (userId != null ? !userId.equals(driver.userId) : driver.userId != null) return false;
    if (installationId != null ? !installationId.equals(driver.installationId) : driver.installationId != null)
      return false;
    if (groupId != null ? !groupId.equals(driver.groupId) : driver.groupId != null) return false;
    if (attributes != null ? !attributes.equals(driver.attributes) : driver.attributes != null)
      return false;
    if (deviceInfo != null ? !deviceInfo.equals(driver.deviceInfo) : driver.deviceInfo != null)
      return false;
    // region is compared with ==, by reference.
    return region == driver.region;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (applicationId != null ? applicationId.hashCode() : 0);
    result = 31 * result + (userId != null ? userId.hashCode() : 0);
    result = 31 * result + (installationId != null ? installationId.hashCode() : 0);
    result = 31 * result + (groupId != null ? groupId.hashCode() : 0);
    result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
    result = 31 * result + (deviceInfo != null ? deviceInfo.hashCode() : 0);
    result = 31 * result + (region != null ? region.hashCode() : 0);
    return result;
  }

  /**
   * Counts deviceInfo as UTF-8 bytes, not chars, plus a fixed 5308: empty deviceInfo gives 5308,
   * and "é" (two UTF-8 bytes) gives 5310.
   */
  @Override public int uploadSizeBytes() {
    return deviceInfo.getBytes(StandardCharsets.UTF_8).length + 5308;
  }
}
