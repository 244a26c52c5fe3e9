package com.gallevo.sdk.data;

/** The posted speed limits the server returned for a trip, as received. */
public class SpeedLimitDataPoint extends DataPoint {
  public String data;

  public SpeedLimitDataPoint() {
  }

  public SpeedLimitDataPoint(long timestamp, byte[] speedLimitData) {
    this.timestamp = timestamp;
    this.data = android.util.Base64.encodeToString(speedLimitData, android.util.Base64.NO_WRAP);
  }

  @Override
  public int uploadSizeBytes() {
    return 8 + (data == null ? 0 : data.length());
  }
}
