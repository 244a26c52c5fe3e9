package app.sensor;

import com.gallevo.sdk.data.GPS;

/**
 * A stretch of a trip between two timestamps (in the segment trackers lastTimestamp holds the
 * start and firstTimestamp the end), and the GPS fixes last seen in it.
 */
public class GpsTracker {
  public long firstTimestamp;
  public long lastTimestamp;
  public long lastUpdateTimestamp;
  public GPS previousGps;
  public GPS currentGps;

  public void setStart(GPS gps) {
    lastTimestamp = gps.timestamp;
    firstTimestamp = gps.timestamp;
    currentGps = gps;
  }

  public void updateLocation(GPS gps) {
    currentGps = gps;
  }
}
