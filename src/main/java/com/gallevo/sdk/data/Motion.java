package com.gallevo.sdk.data;

import androidx.annotation.Keep;

import app.sdk.data.ModelBuilder;

/** One fused motion sample: acceleration, rotation rate, attitude, quaternion and proximity. */
public class Motion extends DataPoint {
  public double accelerationX;
  public double accelerationY;
  public double accelerationZ;
  public double gyroscopeX;
  public double gyroscopeY;
  public double gyroscopeZ;
  public double roll;
  public double pitch;
  public double yaw;
  public double quaternionW;
  public double quaternionX;
  public double quaternionY;
  public double quaternionZ;
  public boolean proximity;
  public long receivedAtTimestamp;

  public Motion() {
  }

  public Motion(Motion that) {
    super(that);
    accelerationX = that.accelerationX;
    accelerationY = that.accelerationY;
    accelerationZ = that.accelerationZ;
    gyroscopeX = that.gyroscopeX;
    gyroscopeY = that.gyroscopeY;
    gyroscopeZ = that.gyroscopeZ;
    roll = that.roll;
    pitch = that.pitch;
    yaw = that.yaw;
    quaternionW = that.quaternionW;
    quaternionX = that.quaternionX;
    quaternionY = that.quaternionY;
    quaternionZ = that.quaternionZ;
    proximity = that.proximity;
    receivedAtTimestamp = that.receivedAtTimestamp;
  }

  public double accelerationXYMagnitude() {
    return Math.sqrt(accelerationX * accelerationX + accelerationY * accelerationY);
  }

  @Keep
  public static Class<?> getBuilderClass() {
    return Builder.class;
  }

  @Override
  public int uploadSizeBytes() {
    return 112;
  }

  public static class Builder extends ModelBuilder<Motion> {
    public double accelerationX;
    public double accelerationY;
    public double accelerationZ;
    public double gyroscopeX;
    public double gyroscopeY;
    public double gyroscopeZ;
    public double roll;
    public double pitch;
    public double yaw;
    public double quaternionW;
    public double quaternionX;
    public double quaternionY;
    public double quaternionZ;
    public boolean proximity;
    public long receivedAtTimestamp;
    public long timestamp;

    public Builder() {
    }

    public Builder(Motion motion) {
      accelerationX = motion.accelerationX;
      accelerationY = motion.accelerationY;
      accelerationZ = motion.accelerationZ;
      gyroscopeX = motion.gyroscopeX;
      gyroscopeY = motion.gyroscopeY;
      gyroscopeZ = motion.gyroscopeZ;
      roll = motion.roll;
      pitch = motion.pitch;
      yaw = motion.yaw;
      quaternionW = motion.quaternionW;
      quaternionX = motion.quaternionX;
      quaternionY = motion.quaternionY;
      quaternionZ = motion.quaternionZ;
      proximity = motion.proximity;
      receivedAtTimestamp = motion.receivedAtTimestamp;
      timestamp = motion.timestamp;
    }

    public Builder setAccelerationX(double accelerationX) {
      this.accelerationX = accelerationX;
      return this;
    }

    public Builder setAccelerationY(double accelerationY) {
      this.accelerationY = accelerationY;
      return this;
    }

    public Builder setAccelerationZ(double accelerationZ) {
      this.accelerationZ = accelerationZ;
      return this;
    }

    public Builder setGyroscopeX(double gyroscopeX) {
      this.gyroscopeX = gyroscopeX;
      return this;
    }

    public Builder setGyroscopeY(double gyroscopeY) {
      this.gyroscopeY = gyroscopeY;
      return this;
    }

    public Builder setGyroscopeZ(double gyroscopeZ) {
      this.gyroscopeZ = gyroscopeZ;
      return this;
    }

    public Builder setPitch(double pitch) {
      this.pitch = pitch;
      return this;
    }

    public Builder setProximity(boolean proximity) {
      this.proximity = proximity;
      return this;
    }

    public Builder setQuaternionW(double quaternionW) {
      this.quaternionW = quaternionW;
      return this;
    }

    public Builder setQuaternionX(double quaternionX) {
      this.quaternionX = quaternionX;
      return this;
    }

    public Builder setQuaternionY(double quaternionY) {
      this.quaternionY = quaternionY;
      return this;
    }

    public Builder setQuaternionZ(double quaternionZ) {
      this.quaternionZ = quaternionZ;
      return this;
    }

    public Builder setReceivedAtTimestamp(long receivedAtTimestamp) {
      this.receivedAtTimestamp = receivedAtTimestamp;
      return this;
    }

    public Builder setRoll(double roll) {
      this.roll = roll;
      return this;
    }

    public Builder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder setYaw(double yaw) {
      this.yaw = yaw;
      return this;
    }

    @Override
    public Motion build() {
      Motion motion = new Motion();
      motion.accelerationX = accelerationX;
      motion.accelerationY = accelerationY;
      motion.accelerationZ = accelerationZ;
      motion.gyroscopeX = gyroscopeX;
      motion.gyroscopeY = gyroscopeY;
      motion.gyroscopeZ = gyroscopeZ;
      motion.roll = roll;
      motion.pitch = pitch;
      motion.yaw = yaw;
      motion.quaternionW = quaternionW;
      motion.quaternionX = quaternionX;
      motion.quaternionY = quaternionY;
      motion.quaternionZ = quaternionZ;
      motion.proximity = proximity;
      motion.receivedAtTimestamp = receivedAtTimestamp;
      motion.timestamp = timestamp;
      return motion;
    }
  }
}
