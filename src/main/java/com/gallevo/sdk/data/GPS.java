/*
 * Holds one location fix: raw position, altitude, speed, heading, course and accuracies, plus a
 * derived speed, smoothed coordinates, a fix time and a receive time. Builder fills optional
 * values with -1 when they are unset, and Builder(GPS) copies a fix so fields can be changed
 * before build(). asMapForUpload reshapes the parent's map by scaling rawSpeed to an integer and
 * dropping the derived fields. distanceFrom and estimatedAverageSpeedFrom compare two fixes.
 */
package com.gallevo.sdk.data;

import androidx.annotation.Keep;

import app.sdk.data.ModelBuilder;
import com.gallevo.sdk.utilities.GallevoUtil;

import java.util.Map;

public class GPS extends DataPoint {

  public final double latitude;
  public final double longitude;
  public final int altitude;
  public final double rawSpeed;
  public final int heading;
  public final int course;
  public final int horizontalAccuracy;
  public final int verticalAccuracy;
  /**
   * These three derived fields are not final, so they can be updated on an existing instance; they
   * are also the ones removed from the upload map.
   */
  public double estimatedSpeed;
  public double smoothedLatitude;
  public double smoothedLongitude;
  public final long receivedAtTimestamp;

  public GPS(
      double latitude, double longitude, int altitude, double rawSpeed, int heading, int course,
      int horizontalAccuracy, int verticalAccuracy,
      double estimatedSpeed, double smoothedLatitude, double smoothedLongitude, long timestamp,
      long receivedAtTimestamp) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.altitude = altitude;
    this.rawSpeed = rawSpeed;
    this.heading = heading;
    this.course = course;
    this.horizontalAccuracy = horizontalAccuracy;
    this.verticalAccuracy = verticalAccuracy;
    this.estimatedSpeed = estimatedSpeed;
    this.smoothedLatitude = smoothedLatitude;
    this.smoothedLongitude = smoothedLongitude;
    this.timestamp = timestamp;
    this.receivedAtTimestamp = receivedAtTimestamp;
  }

  @Keep
  public static Class<?> getBuilderClass() {
    return Builder.class;
  }

  /**
   * rawSpeed is multiplied by 1,000,000 and truncated toward zero: 12.3456789 becomes 12345678,
   * and the builder default of -1.0 becomes -1000000. Speeds above 2147.483647 are clamped to
   * Integer.MAX_VALUE by the cast.
   */
  @Override public Map<String, Object> asMapForUpload() {
    Map<String, Object> map = super.asMapForUpload();
    map.put("rawSpeed", (int) (rawSpeed * 1_000_000.0));
    // The derived fields are dropped from the upload; removing a key the map lacks leaves the map
    // as it is.
    map.remove("estimatedSpeed");
    map.remove("smoothedLatitude");
    map.remove("smoothedLongitude");
    return map;
  }

  /**
   * Passes the other fix first and this one second; the unit is whatever haversineDistance
   * returns.
   */
  public double distanceFrom(GPS gps) {
    return GallevoUtil.haversineDistance(gps.latitude, gps.longitude, this.latitude, this.longitude);
  }

  @Override public boolean equals(Object o) {
    boolean result = false;
    if (o instanceof GPS) {
      GPS that = (GPS) o;
      // Every field must match, including the derived ones and receivedAtTimestamp; doubles are
      // compared with ==, so a field holding NaN never matches.
      result = super.equals(that)
          && latitude == that.latitude
          && longitude == that.longitude
          && altitude == that.altitude
          && rawSpeed == that.rawSpeed
          && heading == that.heading
          && course == that.course
          && horizontalAccuracy == that.horizontalAccuracy
          && verticalAccuracy == that.verticalAccuracy
          && estimatedSpeed == that.estimatedSpeed
          && smoothedLatitude == that.smoothedLatitude
          && smoothedLongitude == that.smoothedLongitude
          && receivedAtTimestamp == that.receivedAtTimestamp;
    }
    return result;
  }

  public double estimatedAverageSpeedFrom(GPS gps) {
    // Divides the distance by the time gap in seconds, taking timestamps as milliseconds: fixes
    // 2000 apart and 50 units apart give 25 per second. The order of the two fixes does not change
    // the gap; equal timestamps divide by zero and give Infinity, or NaN when the distance is also
    // 0.
    return distanceFrom(gps) / (Math.abs(timestamp - gps.timestamp) / 1000.0);
  }

  @Override public int hashCode() {
    // Combines each field's boxed hash with XOR, then mixes in the parent's hash.
    int result = Double.valueOf(latitude).hashCode();
    result ^= Double.valueOf(longitude).hashCode();
    result ^= Integer.valueOf(altitude).hashCode();
    result ^= Double.valueOf(rawSpeed).hashCode();
    result ^= Integer.valueOf(heading).hashCode();
    result ^= Integer.valueOf(course).hashCode();
    result ^= Integer.valueOf(horizontalAccuracy).hashCode();
    result ^= Integer.valueOf(verticalAccuracy).hashCode();
    result ^= Double.valueOf(estimatedSpeed).hashCode();
    result ^= Double.valueOf(smoothedLatitude).hashCode();
    result ^= Double.valueOf(smoothedLongitude).hashCode();
    result ^= Long.valueOf(receivedAtTimestamp).hashCode();
    result ^= super.hashCode();
    return result;
  }

  /**
   * Fixed estimate, independent of the field values.
   */
  @Override public int uploadSizeBytes() {
    return 56;
  }

  public static class Builder extends ModelBuilder<GPS> {
    public double latitude;
    public double longitude;
    public int altitude;
    /**
     * -1 marks optional values that were never set; latitude, longitude, altitude and both
     * timestamps default to 0 instead.
     */
    public double rawSpeed = -1.0;
    public int heading = -1;
    public int course = -1;
    public int horizontalAccuracy = -1;
    public int verticalAccuracy = -1;
    public double estimatedSpeed = -1.0;
    public double smoothedLatitude = -1.0;
    public double smoothedLongitude = -1.0;
    public long timestamp;
    public long receivedAtTimestamp;

    public Builder setAltitude(int altitude) {
      this.altitude = altitude;
      return this;
    }

    public Builder setCourse(int course) {
      this.course = course;
      return this;
    }

    public Builder setEstimatedSpeed(double estimatedSpeed) {
      this.estimatedSpeed = estimatedSpeed;
      return this;
    }

    public Builder setHeading(int heading) {
      this.heading = heading;
      return this;
    }

    public Builder setHorizontalAccuracy(int horizontalAccuracy) {
      this.horizontalAccuracy = horizontalAccuracy;
      return this;
    }

    public Builder setLatitude(double latitude) {
      this.latitude = latitude;
      return this;
    }

    public Builder setLongitude(double longitude) {
      this.longitude = longitude;
      return this;
    }

    public Builder setRawSpeed(double rawSpeed) {
      this.rawSpeed = rawSpeed;
      return this;
    }

    public Builder setReceivedAtTimestamp(long receivedAtTimestamp) {
      this.receivedAtTimestamp = receivedAtTimestamp;
      return this;
    }

    public Builder setSmoothedLatitude(double smoothedLatitude) {
      this.smoothedLatitude = smoothedLatitude;
      return this;
    }

    public Builder setSmoothedLongitude(double smoothedLongitude) {
      this.smoothedLongitude = smoothedLongitude;
      return this;
    }

    public Builder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder setVerticalAccuracy(int verticalAccuracy) {
      this.verticalAccuracy = verticalAccuracy;
      return this;
    }

    public Builder() {
    }

    /**
     * Copies every field of the fix so that setters can adjust a copy before build().
     */
    public Builder(GPS gps) {
      this.altitude = gps.altitude;
      this.course = gps.course;
      this.estimatedSpeed = gps.estimatedSpeed;
      this.heading = gps.heading;
      this.horizontalAccuracy = gps.horizontalAccuracy;
      this.latitude = gps.latitude;
      this.longitude = gps.longitude;
      this.rawSpeed = gps.rawSpeed;
      this.smoothedLatitude = gps.smoothedLatitude;
      this.smoothedLongitude = gps.smoothedLongitude;
      this.timestamp = gps.timestamp;
      this.verticalAccuracy = gps.verticalAccuracy;
      this.receivedAtTimestamp = gps.receivedAtTimestamp;
    }

    @Override public GPS build() {
      // Passes the builder's values in the constructor's parameter order; timestamp ends up in the
      // inherited field.
      return new GPS(
        latitude, longitude, altitude, rawSpeed, heading, course, horizontalAccuracy,
        verticalAccuracy, estimatedSpeed, smoothedLatitude, smoothedLongitude, timestamp,
        receivedAtTimestamp);
    }
  }
}
