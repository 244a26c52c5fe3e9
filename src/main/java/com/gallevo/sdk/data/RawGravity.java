package com.gallevo.sdk.data;

/** One gravity vector sample. */
public class RawGravity extends DataPoint {
  public double gravityX;
  public double gravityY;
  public double gravityZ;

  public RawGravity() {
  }

  public RawGravity(RawGravity that) {
    super(that);
    gravityX = that.gravityX;
    gravityY = that.gravityY;
    gravityZ = that.gravityZ;
  }

  @Override
  public int uploadSizeBytes() {
    return 20;
  }
}
