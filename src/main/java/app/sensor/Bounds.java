/*
 * Immutable axis-aligned rectangle given by minimum and maximum x and y, serializable so it can be
 * stored or passed whole.
 */
package app.sensor;

import java.io.Serializable;

public final class Bounds implements Serializable {
  public static final double MANTISSA_SCALE =
      Double.longBitsToDouble(0x010000000000000L);

  public final double minX;
  public final double minY;
  public final double maxX;
  public final double maxY;

  public Bounds(double minX, double minY, double maxX, double maxY) {
    this.minX = minX;
    this.minY = minY;
    this.maxX = maxX;
    this.maxY = maxY;
  }
}
