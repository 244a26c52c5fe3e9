/*
 * Collects sensor readings into a shared Motion.Builder and emits a Motion snapshot at a fixed
 * rate. onSensorChanged updates quaternion, gyroscope, proximity and acceleration. From gravity
 * and magnetic vectors it also computes a rotation matrix, which yields pitch, roll and yaw and
 * rotates acceleration. A SampleTask on a single-thread SensorExecutor builds a snapshot each
 * period, timestamps it and posts it through BackgroundHandlers to the listener. Sensor handling
 * and buildMotion synchronize on this object, so a snapshot never includes half of a sensor event.
 */
package com.gallevo.sdk.detection;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import com.gallevo.sdk.data.Motion;
import com.gallevo.sdk.utilities.Clocks;

import com.gallevo.sdk.utilities.GallevoUtil;
import app.sensor.BackgroundHandlers;
import app.sensor.BaseMotionManager;
import app.sensor.LinearFilter;
import app.sensor.NamedThreadFactory;
import app.sensor.TripDataStore;
import app.core.SensorExecutor;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class MotionManager extends BaseMotionManager {

  public interface MotionListener {
    void onMotion(Motion motion);
  }

  public MotionListener listener;
  public LinearFilter linearFilter;
  public ScheduledFuture<?> scheduledTask;
  public SensorExecutor executor;
  public int sampleRate;

  /**
   * Latest gravity and magnetic vectors; both must be present before a new rotation matrix can be
   * computed, and onStop clears them.
   */
  public float[] gravity = null;
  public float[] magnetic = null;
  /**
   * Last successful rotation matrix; it is kept when getRotationMatrix fails, so orientation and
   * acceleration go on using the previous one.
   */
  public float[] rotationMatrix = null;
  public Motion.Builder motionBuilder = new Motion.Builder();

  /**
   * The default listener queues and broadcasts each snapshot; a sample rate of 5 gives onStart a
   * period of one fifth of MICROS_PER_SECOND.
   */
  public static MotionManager create(Context context, final TripDataStore store) {
    return new MotionManager(context, new MotionListener() {
      @Override
      public void onMotion(Motion motion) {
        GallevoUtil.checkOnMainThread();
        Motion motionWithTime = new Motion.Builder(motion)
            .setReceivedAtTimestamp(Clocks.now()).build();
        store.queueDataPoint(motionWithTime);
        store.broadcastDataPoint(motionWithTime, "com.gallevo.sdk.Motion");
      }
    }, 5 /*sampleRate*/);
  }


  public MotionManager(Context context, MotionListener listener, int sampleRate) {
    super(context);
    this.listener = listener;
    this.sampleRate = sampleRate;

    this.executor = new SensorExecutor(1, new NamedThreadFactory("ZDExecService2"));
    this.linearFilter = new LinearFilter();
  }

  public class SampleTask implements Runnable {

    @Override
    public void run() {
      final Motion motion = buildMotion();
      // The timestamp is the sampling time, set after build.
      motion.timestamp = Clocks.now();
      // Delivery is posted through BackgroundHandlers instead of running on the executor thread.
      BackgroundHandlers.post(getContext(), new Runnable() {
        @Override
        public void run() {
          listener.onMotion(motion);
        }
      });
    }
  }

  private void updateOrientation() {
    if (gravity != null && magnetic != null) {
      float [] r = new float[9];
      if (SensorManager.getRotationMatrix(r, null, gravity, magnetic)) {
        rotationMatrix = r;
      }
    }
    if (rotationMatrix != null) {
      // Pitch, roll and yaw are radians taken from the row-major 3x3 matrix; until a matrix exists
      // they are never set.
      motionBuilder.setPitch(Math.asin(-rotationMatrix[5]));
      motionBuilder.setRoll(Math.atan2(rotationMatrix[2], rotationMatrix[8]));
      motionBuilder.setYaw(Math.atan2(rotationMatrix[3], rotationMatrix[4]));
    }
  }

  private synchronized Motion buildMotion() {
    return motionBuilder.build();
  }

  @Override
  public synchronized void onSensorChanged(SensorEvent event) {
    // An event with null values or any NaN is dropped whole, so a bad component never reaches the
    // builder.
    if (event == null || event.values == null || hasNaN(event.values)) {
      return;
    }
    switch (event.sensor.getType()) {
      case Sensor.TYPE_ROTATION_VECTOR: {
        float [] quat = new float[4];
        // With four or more values the fourth is the scalar part; otherwise w is rebuilt as sqrt(1
        // - x² - y² - z²) and clamped to 0, e.g. x=0.6, y=0.8, z=0 gives w=0.
        if (event.values.length >= 4) {
          quat[0] = event.values[3];
        } else {
          quat[0] = 1 - event.values[0] * event.values[0]
              - event.values[1] * event.values[1]
              - event.values[2] * event.values[2];
          quat[0] = quat[0] > 0 ? (float) Math.sqrt(quat[0]) : 0;
        }
        quat[1] = event.values[0];
        quat[2] = event.values[1];
        quat[3] = event.values[2];
        motionBuilder.setQuaternionX(quat[1]);
        motionBuilder.setQuaternionY(quat[2]);
        motionBuilder.setQuaternionZ(quat[3]);
        motionBuilder.setQuaternionW(quat[0]);
        break;
      }
      case Sensor.TYPE_ACCELEROMETER: {
        if (linearFilter != null) {
          // The filter output is used as gravity, and subtracting it from the raw reading gives
          // linear acceleration; a null result skips the event.
          float [] g = linearFilter.filter(event.values, Clocks.now());
          if (g != null) {
            gravity = g;
            updateOrientation();
            float [] acceleration = new float[] {
                event.values[0] - g[0], event.values[1] - g[1], event.values[2] - g[2] };
            updateAcceleration(acceleration);
          }
        }
        break;
      }
      case Sensor.TYPE_LINEAR_ACCELERATION: {
        updateAcceleration(event.values);
        break;
      }
      case Sensor.TYPE_GYROSCOPE: {
        motionBuilder.setGyroscopeX(event.values[0]);
        motionBuilder.setGyroscopeY(event.values[1]);
        motionBuilder.setGyroscopeZ(event.values[2]);
        break;
      }
      case Sensor.TYPE_GRAVITY: {
        gravity = event.values.clone();
        updateOrientation();
        break;
      }
      case Sensor.TYPE_MAGNETIC_FIELD: {
        magnetic = event.values.clone();
        updateOrientation();
        break;
      }
      case Sensor.TYPE_PROXIMITY: {
        // Proximity is stored only as a flag, true when the reading is 2 or less.
        motionBuilder.setProximity(event.values[0] <= 2);
        break;
      }
      default: {
        // Do Nothing
      }
    }
  }

  @Override
  public synchronized void onStart() {
    // Period in microseconds derived from the sample rate; rate 5 gives one fifth of
    // MICROS_PER_SECOND.
    int periodMicroSeconds = (int) ((1 / (float) sampleRate) * MICROS_PER_SECOND);

    // Without a magnetometer, magnetic is set to a constant vector so updateOrientation can build
    // a matrix once gravity arrives.
    if (!hasSensor(Sensor.TYPE_MAGNETIC_FIELD)) {
      magnetic = new float [] {11, 54, -21};
    }
    registerSensor(Sensor.TYPE_PROXIMITY, periodMicroSeconds);
    registerSensor(Sensor.TYPE_LINEAR_ACCELERATION, periodMicroSeconds);
    // Fall back to the raw accelerometer when linear acceleration is unavailable
    if (!hasSensor(Sensor.TYPE_LINEAR_ACCELERATION)) {
      registerSensor(Sensor.TYPE_ACCELEROMETER, periodMicroSeconds);
    } else {
      registerSensor(Sensor.TYPE_LINEAR_ACCELERATION, periodMicroSeconds);
    }
    registerSensor(Sensor.TYPE_GYROSCOPE, periodMicroSeconds);
    // Orientation-related sensors are registered at half the period, that is, twice the sample
    // rate.
    registerSensor(Sensor.TYPE_MAGNETIC_FIELD, periodMicroSeconds / 2);
    registerSensor(Sensor.TYPE_GRAVITY, periodMicroSeconds / 2);
    registerSensor(Sensor.TYPE_ROTATION_VECTOR, periodMicroSeconds / 2);
    // The first sample runs one period after start, then one period after each run finishes.
    scheduledTask = executor.scheduleWithFixedDelay(
        new SampleTask(), periodMicroSeconds, periodMicroSeconds, TimeUnit.MICROSECONDS);
    GallevoUtil.logVerbose("MotionManager", "handleStart", "Started motion updates");
  }

  @Override
  public synchronized void onStop() {
    unregisterSensor();
    // Gravity and magnetic are cleared, but rotationMatrix is not, so orientation and acceleration
    // use the old matrix until both vectors arrive again.
    gravity = null;
    magnetic = null;
    // Cancels the sampling task without interrupting it; any exception from the bounded wait that
    // follows is ignored.
    scheduledTask.cancel(false);
    try {
      scheduledTask.get(5, TimeUnit.SECONDS);
    } catch (CancellationException | ExecutionException | InterruptedException
        | TimeoutException e) {
      // Do Nothing
    }
    if (!scheduledTask.isDone()) {
      scheduledTask.cancel(true);
    }
    GallevoUtil.logVerbose("MotionManager", "handleStop", "Stopped motion updates");
  }

  private void updateAcceleration(float [] acceleration) {
    float [] a = null;
    if (acceleration == null) {
      return;
    }
    // Acceleration is written only once a rotation matrix exists; before that, readings are
    // dropped and the builder keeps its earlier values.
    if (rotationMatrix != null) {
      float[] r = rotationMatrix;
      a = new float[3];
      a[0] = r[0] * acceleration[0] + r[1] * acceleration[1] + r[2] * acceleration[2];
      a[1] = r[3] * acceleration[0] + r[4] * acceleration[1] + r[5] * acceleration[2];
      a[2] = r[6] * acceleration[0] + r[7] * acceleration[1] + r[8] * acceleration[2];
    }
    if (a != null) {
      motionBuilder.setAccelerationX(a[0]);
      motionBuilder.setAccelerationY(a[1]);
      motionBuilder.setAccelerationZ(a[2]);
    }
  }
}
