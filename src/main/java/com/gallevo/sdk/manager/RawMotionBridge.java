/*
 * Connects a RawMotionManager to a DetectionConfig. The bridge's listener stamps each
 * accelerometer, rotation and barometer point with the reception time from Clocks.now() and
 * forwards it to the config. Constructing the bridge creates the manager but does not start it.
 */
package com.gallevo.sdk.manager;

import android.content.Context;

import com.gallevo.sdk.data.AccidentMotion;
import com.gallevo.sdk.data.Barometer;
import com.gallevo.sdk.data.RawAccelerometer;
import com.gallevo.sdk.detection.RawMotionManager;
import com.gallevo.sdk.detection.RawMotionManager;
import com.gallevo.sdk.utilities.Clocks;

public class RawMotionBridge {

  public boolean isActive;
  public RawMotionManager.MotionListener listener;
  public RawMotionManager motionManager;

  public RawMotionBridge(Context context, final DetectionConfig detectionConfig) {
    listener = new RawMotionManager.MotionListener() {
      @Override
      public void onRawAccelerometer(RawAccelerometer rawAccelerometer) {
        // Accelerometer and barometer points are stamped in place, while AccidentMotion is copied
        // through its Builder to add the time.
        rawAccelerometer.receivedAt = Clocks.now();
        detectionConfig.addRawAccelerometer(rawAccelerometer);
      }

      @Override
      public void onAccidentMotion(AccidentMotion motion) {
        motion = new AccidentMotion.Builder(motion)
            .setReceivedAtTimestamp(Clocks.now())
            .build();
        detectionConfig.addAccidentMotion(motion);
      }

      @Override
      public void onBarometer(Barometer barometer) {
        barometer.receivedAtTimestamp = Clocks.now();
        detectionConfig.addBarometer(barometer);
      }
    };
    // The listener is built first so the manager receives a non-null listener.
    motionManager = new RawMotionManager(context, listener);
  }
}
