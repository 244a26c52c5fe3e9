package com.gallevo.sdk.data;

/** One raw accelerometer sample as the sensor reported it. */
public class RawAccelerometer extends DataPoint {
  public double accelerationX;
  public double accelerationY;
  public double accelerationZ;
  public transient long receivedAt;

  public RawAccelerometer() {
  }

  public RawAccelerometer(RawAccelerometer that) {
    super(that);
    accelerationX = that.accelerationX;
    accelerationY = that.accelerationY;
    accelerationZ = that.accelerationZ;
    receivedAt = that.receivedAt;
  }

  @Override
  public int uploadSizeBytes() {
    return 20;
  }
}
