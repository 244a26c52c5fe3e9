/*
 * Marks a GPS fix as high-frequency by type alone: it adds no fields, copies every value from a
 * GPS, and its builder wraps the GPS build.
 */
package com.gallevo.sdk.data;

import androidx.annotation.Keep;

public class HighFreqGps extends GPS {

  @Keep
  public static Class<?> getBuilderClass() {
    return HighFreqGps.Builder.class;
  }

  public HighFreqGps(GPS dataPoint) {
    super(
        dataPoint.latitude, dataPoint.longitude, dataPoint.altitude,
        dataPoint.rawSpeed, dataPoint.heading, dataPoint.course,
        dataPoint.horizontalAccuracy, dataPoint.verticalAccuracy,
        dataPoint.estimatedSpeed, dataPoint.smoothedLatitude, dataPoint.smoothedLongitude,
        dataPoint.timestamp, dataPoint.receivedAtTimestamp);
  }

  public static class Builder extends GPS.Builder {

    public Builder() {
    }

    public Builder(GPS dataPoint) {
      super(dataPoint);
    }

    /**
     * Builds a plain GPS first and then copies it, so every GPS.Builder setter and default
     * applies.
     */
    @Override public HighFreqGps build() {
      return new HighFreqGps(super.build());
    }
  }
}
