/*
 * Starts and stops three sensors: accelerometer, rotation vector and pressure. Each sample is
 * turned into an SDK data point with a wall-clock timestamp. The point is then handed to the
 * MotionListener through a runnable posted with BackgroundHandlers. Rotation vector samples first
 * become a w, x, y, z quaternion and then roll, pitch and yaw angles, which are wrapped in an
 * AccidentMotion. onStart, onStop and onSensorChanged are all synchronized on the manager, so a
 * sample is never processed while registration is changing.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;

import com.gallevo.sdk.data.AccidentMotion;
import com.gallevo.sdk.data.Barometer;
import com.gallevo.sdk.data.RawAccelerometer;
import com.gallevo.sdk.utilities.Clocks;

import app.sensor.BackgroundHandlers;
import app.sensor.BaseMotionManager;
import com.gallevo.sdk.utilities.GallevoUtil;

/**
 * Motion manager which sends out sensor updates from the accelerometer, the rotation vector and
 * the barometer.
 */
public class RawMotionManager extends BaseMotionManager {
  public MotionListener listener;

  public RawMotionManager(Context context, MotionListener motionListener) {
    super(context);
    this.listener = motionListener;
  }

  @Override
  public synchronized void onStart() {
    GallevoUtil.logVerbose("RawMotionManager", "handleStart", "Started motion updates");

    // Both values are sampling periods handed to registerSensor as ints, not rates: one hundredth
    // and one fifth of MICROS_PER_SECOND. If that constant is a million, they come to 10,000 and
    // 200,000 microseconds.
    float accelerometerFrequency = (float) MICROS_PER_SECOND * (1f / 100f);
    float barometerFrequency     = (float) MICROS_PER_SECOND * (1f / 5f);

    registerSensor(Sensor.TYPE_ACCELEROMETER,       (int) accelerometerFrequency);
    // The rotation vector reuses the accelerometer period, so motion angles arrive at the same
    // pace as raw acceleration.
    registerSensor(Sensor.TYPE_ROTATION_VECTOR,     (int) accelerometerFrequency);
    registerSensor(Sensor.TYPE_PRESSURE,            (int) barometerFrequency);
  }

  @Override
  public synchronized void onStop() {
    unregisterSensor();
    GallevoUtil.logVerbose("RawMotionManager", "handleStop", "Stopped motion updates");
  }

  /**
   * Turns each sensor sample into a data point and hands it to the listener on a background
   * handler. Samples with NaN values are dropped.
   *
   * @param sensorEvent
   */
  @Override
  public synchronized void onSensorChanged(final SensorEvent sensorEvent) {
    // A null event or value array returns silently. A single NaN anywhere drops the whole sample,
    // so no partial data point is built.
    if (sensorEvent == null || sensorEvent.values == null) {
      return;
    } else if (hasNaN(sensorEvent.values)) {
      return;
    }

    // SensorEvent.timestamp is in nanoseconds, so it is divided down to milliseconds before Clocks
    // converts it. For example, 5,000,000,000 ns becomes 5,000 ms.
    final long wallTimeMillis = Clocks.toWallTime(sensorEvent.timestamp / 1000000);

    // Stays null for any other sensor type, so nothing is posted for it.
    Runnable runnable = null;
    switch(sensorEvent.sensor.getType()) {
      case Sensor.TYPE_ACCELEROMETER:
        final RawAccelerometer rawAccelerometer = new RawAccelerometer();
        rawAccelerometer.accelerationX = sensorEvent.values[0];
        rawAccelerometer.accelerationY = sensorEvent.values[1];
        rawAccelerometer.accelerationZ = sensorEvent.values[2];
        rawAccelerometer.timestamp = wallTimeMillis;

        // The data point is built on the sensor callback thread. The listener only sees it later,
        // when the background handler runs this runnable.
        runnable = new Runnable(){
          @Override
          public void run() {
            listener.onRawAccelerometer(rawAccelerometer);
          }
        };
        break;

      case Sensor.TYPE_PRESSURE:
        final Barometer barometer = new Barometer();
        barometer.pressure = sensorEvent.values[0];
        barometer.timestamp = wallTimeMillis;

        runnable = new Runnable() {
          @Override
          public void run() {
            listener.onBarometer(barometer);
          }
        };
        break;

      case Sensor.TYPE_ROTATION_VECTOR:
        // The angles array is ordered roll, pitch, yaw, matching the builder calls below.
        final float[] quaternion = sensorNormalizedQuaternion(sensorEvent);
        final double[] angles = convertNormalizedQuaternionToEuler(quaternion);
        final AccidentMotion motion = new AccidentMotion.Builder()
            .setRoll(angles[0])
            .setPitch(angles[1])
            .setYaw(angles[2])
            .setTimestamp(wallTimeMillis)
            .build();
        runnable = new Runnable() {
          @Override
          public void run() {
            listener.onAccidentMotion(motion);
          }
        };
        break;
    }

    if (runnable != null) {
      BackgroundHandlers.post(getContext(), runnable);
    }
  }

  /**
   * Returns the rotation vector as a quaternion ordered w, x, y, z.
   */
  private static float[] sensorNormalizedQuaternion(SensorEvent sensorEvent) {
    float[] values = sensorEvent.values;
    float[] quaternion = new float[4];
    // An Android rotation vector carries x, y, z in values 0 to 2, and the scalar part only when a
    // fourth value is present.
    if (values.length >= 4) {
      quaternion[0] = values[3];
    } else {
      // w is missing, derive it from the unit norm of the quaternion
      quaternion[0] = 1.0f - values[0] * values[0] - values[1] * values[1] - values[2] * values[2];
      // Rounding can push the remainder slightly below zero, so it is clamped to 0 to keep sqrt
      // from returning NaN. For example, x = 0.6 with y = z = 0 gives 1 − 0.36 = 0.64, so w = 0.8.
      quaternion[0] = quaternion[0] > 0.0f ? (float) Math.sqrt(quaternion[0]) : 0.0f;
    }
    quaternion[1] = values[0];
    quaternion[2] = values[1];
    quaternion[3] = values[2];
    return quaternion;
  }

  /**
   * Converts a w, x, y, z quaternion to roll, pitch and yaw angles in radians.
   */
  private static double[] convertNormalizedQuaternionToEuler(float[] quaternion) {
    double[] angles = new double[3];
    float w = quaternion[0];
    float x = quaternion[1];
    float y = quaternion[2];
    float z = quaternion[3];
    float negatedXSquared = -(x * x);
    float ySquared = y * y;
    float zSquared = z * z;
    float wSquared = w * w;
    // Roll is atan2(2(wy + xz), w² − x² − y² + z²). For the identity quaternion (1, 0, 0, 0),
    // roll, pitch and yaw all come out as 0.
    angles[0] = Math.atan2((y * w + x * z) * 2.0f, negatedXSquared - ySquared + zSquared + wSquared);
    // Pitch is asin(2(xw − yz)), written here as the negation of 2(yz − xw).
    angles[1] = Math.asin(-((y * z - x * w) * 2.0f));
    angles[2] = Math.atan2((z * w + x * y) * 2.0f, negatedXSquared + ySquared - zSquared + wSquared);
    return angles;
  }

  /**
   * Each callback receives one data point per sensor sample and runs from a runnable posted by
   * onSensorChanged, not on the sensor thread.
   */
  public interface MotionListener {
    void onRawAccelerometer(RawAccelerometer rawAccelerometer);

    void onAccidentMotion(AccidentMotion motion);

    void onBarometer(Barometer barometer);
  }
}
