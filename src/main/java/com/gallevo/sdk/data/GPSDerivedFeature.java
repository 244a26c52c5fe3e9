/*
 * Holds values derived from GPS fixes, namely a computed course, a raw speed and smoothed
 * coordinates, with a fixed upload size and value-based equality and hashing.
 */
package com.gallevo.sdk.data;

public class GPSDerivedFeature extends DataPoint {
  public double computedCourse;
  public double rawSpeed;
  public double smoothedLatitude;
  public double smoothedLongitude;

  @Override public int uploadSizeBytes() {
    return 40;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Requires the exact class, so an instance of any subclass never equals a GPSDerivedFeature.
    if (o == null || GPSDerivedFeature.class != o.getClass()) return false;
    if (!super.equals(o)) return false;

    GPSDerivedFeature that = (GPSDerivedFeature) o;

    // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches the
    // bit-based hash below.
    if (Double.compare(that.smoothedLatitude, smoothedLatitude) != 0)
      return false;
    if (Double.compare(that.smoothedLongitude, smoothedLongitude) != 0)
      return false;
    if (Double.compare(that.computedCourse, computedCourse) != 0)
      return false;
    return Double.compare(that.rawSpeed, rawSpeed) == 0;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    long temp;
    temp = Double.doubleToLongBits(smoothedLatitude);
    // Folds the 64-bit pattern into an int by XORing its high and low halves.
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(smoothedLongitude);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(computedCourse);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(rawSpeed);
    result = 31 * result + (int) (temp ^ (temp >>> 32));
    return result;
  }
}
