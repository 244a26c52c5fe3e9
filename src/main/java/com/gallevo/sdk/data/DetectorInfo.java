/*
 * Holds which detector produced data, at what time and whether in production, with optional model
 * details; equality and hashing cover all four of its own fields on top of the parent's.
 */
package com.gallevo.sdk.data;

import com.gallevo.sdk.detection.PeerRole;

public class DetectorInfo extends DataPoint {
  public String detectorId;
  public boolean isProd;
  public PeerRole modelEnvironment;
  public String modelId;

  public DetectorInfo() {
  }

  /**
   * Leaves modelEnvironment and modelId null; set them afterwards if they are needed.
   */
  public DetectorInfo(String detectorId, long ts, boolean isProd) {
    this.detectorId = detectorId;
    this.timestamp = ts;
    this.isProd = isProd;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof DetectorInfo)) return false;
    if (!super.equals(o)) return false;

    DetectorInfo that = (DetectorInfo) o;

    if (isProd != that.isProd) return false;
    if (detectorId != null ? !detectorId.equals(that.detectorId) : that.detectorId != null) return false;
    // Compared with ==, by reference rather than through equals().
    if (modelEnvironment != that.modelEnvironment) return false;
    return modelId != null ? modelId.equals(that.modelId) : that.modelId == null;
  }

  @Override public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (detectorId != null ? detectorId.hashCode() : 0);
    result = 31 * result + (modelEnvironment != null ? modelEnvironment.hashCode() : 0);
    result = 31 * result + (modelId != null ? modelId.hashCode() : 0);
    result = 31 * result + (isProd ? 1 : 0);
    return result;
  }

  /**
   * Reports zero bytes for upload sizing, whatever the field values are.
   */
  @Override public int uploadSizeBytes() {
    return 0;
  }
}
