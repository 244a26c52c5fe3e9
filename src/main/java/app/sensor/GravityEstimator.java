/*
 * Estimates the gravity vector from three-axis samples. It keeps the latest readings of each axis
 * in a 29-point window and runs them through a symmetric low-pass filter. estimateGravity appends
 * a sample and returns null until the window holds 29 points. After that it filters each axis and
 * rescales the result to the length of standard gravity. A gap of more than five seconds since the
 * last accepted sample resets all three windows, so old readings are not mixed with new ones.
 */
package app.sensor;

import app.core.SlidingPointsWindow;

public class GravityEstimator {
   /**
    * -1 means no sample has been accepted yet, which disables the gap check on the first call.
    */
   public long lastTimestamp = -1L;
   public SlidingPointsWindow<Float> xBuffer;
   public SlidingPointsWindow<Float> yBuffer;
   public SlidingPointsWindow<Float> zBuffer;
   // Symmetric 29-tap low-pass filter; only the first half is iterated.
   public static final float[] COEFFICIENTS = new float[] {-0.005104F, -0.0064924F, -0.0089983F, -0.0104089F, -0.009615F, -0.0055349F, 0.0026414F, 0.0152066F, 0.0317737F, 0.0512001F, 0.0717052F, 0.0910687F, 0.1069919F, 0.1174646F, 0.1211156F, 0.1174646F, 0.1069919F, 0.0910687F, 0.0717052F, 0.0512001F, 0.0317737F, 0.0152066F, 0.0026414F, -0.0055349F, -0.009615F, -0.0104089F, -0.0089983F, -0.0064924F, -0.005104F};

   public GravityEstimator() {
      this.initBuffers();
   }

   /**
    * Replaces all three windows together so the axes stay aligned; called by the constructor and
    * after a gap.
    */
   public final void initBuffers() {
      this.xBuffer = new SlidingPointsWindow(29, Float.class);
      this.yBuffer = new SlidingPointsWindow(29, Float.class);
      this.zBuffer = new SlidingPointsWindow(29, Float.class);
   }

   public float[] estimateGravity(float[] rawData, long timestamp) {
      // Start over after a gap of more than five seconds.
      if(this.lastTimestamp != -1L && timestamp - this.lastTimestamp > 5000L) {
         this.initBuffers();
      }

      // Input that is null or not exactly three values is ignored, and lastTimestamp is not
      // updated.
      if(rawData != null && rawData.length == 3) {
         this.xBuffer.add(Float.valueOf(rawData[0]));
         this.yBuffer.add(Float.valueOf(rawData[1]));
         this.zBuffer.add(Float.valueOf(rawData[2]));
         this.lastTimestamp = timestamp;
         // Only the x window is checked, since all three windows grow together.
         if(this.xBuffer.getPoints().size() < 29) {
            return null;
         } else {
            float xSum = 0.0F;
            float ySum = 0.0F;
            float zSum = 0.0F;

            // Because the coefficients are symmetric, two points at equal distance from the ends
            // share one multiplication; i runs over the 15 distinct coefficients.
            for(int i = 0; i <= 14; ++i) {
               // Mirror index: i = 0 pairs with j = 28, i = 13 with j = 15, and i = 14 gives j =
               // 14, the single centre tap.
               int j = 29 - i - 1;
               float coeff = COEFFICIENTS[i];
               if(i == j) {
                  xSum += this.xBuffer.getPoints().get(i) * coeff;
                  ySum += this.yBuffer.getPoints().get(i) * coeff;
                  zSum += this.zBuffer.getPoints().get(i) * coeff;
               } else {
                  xSum += (this.xBuffer.getPoints().get(i) + this.xBuffer.getPoints().get(j)) * coeff;
                  ySum += (this.yBuffer.getPoints().get(i) + this.yBuffer.getPoints().get(j)) * coeff;
                  zSum += (this.zBuffer.getPoints().get(i) + this.zBuffer.getPoints().get(j)) * coeff;
               }
            }

            // Scale the filtered vector to standard gravity.
            float mag = (float)Math.sqrt((double)(xSum * xSum + ySum * ySum + zSum * zSum));
            this.lastTimestamp = timestamp;
            // Normalizing to 9.80665 keeps only the direction; for example, a filtered (0, 0, 4.9)
            // has mag 4.9 and becomes (0, 0, 9.80665).
            return new float[] {xSum * 9.80665F / mag, ySum * 9.80665F / mag, zSum * 9.80665F / mag};
         }
      } else {
         return null;
      }
   }
}
