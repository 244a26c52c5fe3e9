package app.sensor;

/**
 * A first-order low-pass filter over three-axis sensor values, used to take gravity out of the
 * accelerometer: each call blends the new sample into the running value with a weight set by the
 * time since the last sample (time constant 0.18 s). Written for its caller (MotionManager), which
 * the source has without this class.
 */
public class LinearFilter {
  public static final float TIME_CONSTANT_SECONDS = 0.18f;

  public float[] value;
  public long lastTimestamp = -1L;

  public float[] filter(float[] input, long timestampMillis) {
    if (value == null || lastTimestamp < 0 || timestampMillis <= lastTimestamp) {
      value = input.clone();
    } else {
      float dt = (timestampMillis - lastTimestamp) / 1000f;
      float alpha = TIME_CONSTANT_SECONDS / (TIME_CONSTANT_SECONDS + dt);
      for (int i = 0; i < value.length && i < input.length; i++) {
        value[i] = alpha * value[i] + (1 - alpha) * input[i];
      }
    }
    lastTimestamp = timestampMillis;
    return value.clone();
  }
}
