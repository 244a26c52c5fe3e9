package com.gallevo.sdk.data;

import androidx.annotation.Keep;

import app.sdk.data.ModelBuilder;

/** A touch on the screen: when, the display rotation, and whether it fell inside the app. */
public class PhoneScreenTap extends DataPoint {
  public int angle;
  public boolean inApp;

  public PhoneScreenTap() {
  }

  @Keep
  public static Class<?> getBuilderClass() {
    return Builder.class;
  }

  @Override
  public int uploadSizeBytes() {
    return 16;
  }

  public static class Builder extends ModelBuilder<PhoneScreenTap> {
    public long timestamp;
    public int angle;
    public boolean inApp;

    public Builder setTimestamp(long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public Builder setAngle(int angle) {
      this.angle = angle;
      return this;
    }

    public Builder setInApp(boolean inApp) {
      this.inApp = inApp;
      return this;
    }

    @Override
    public PhoneScreenTap build() {
      PhoneScreenTap tap = new PhoneScreenTap();
      tap.timestamp = timestamp;
      tap.angle = angle;
      tap.inApp = inApp;
      return tap;
    }
  }
}
