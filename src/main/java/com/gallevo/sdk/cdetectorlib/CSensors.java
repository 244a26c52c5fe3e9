/*
 * Wraps a native record of which device sensors are available. Each setter writes one boolean
 * straight into the native record, and no copy of the values is kept in Java.
 */
package com.gallevo.sdk.cdetectorlib;

public class CSensors {
  public transient long cPtr;
  public transient boolean memOwn;

  /**
   * Null maps to 0, so native calls receive a null pointer.
   */
  public static long getCPtr(CSensors obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * memOwn is cleared before the free, so the record is released at most once across delete and
   * finalize.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        cdetectorlibJNI.delete_s54ab9e5(cPtr);
      }
      cPtr = 0;
    }
  }

  public void setAccelerometerAvailable(boolean value) {
    cdetectorlibJNI.s54ab9e5_accelerometerAvailable_set(cPtr, this, value);
  }

  public void setGpsAvailable(boolean value) {
    cdetectorlibJNI.s54ab9e5_gpsAvailable_set(cPtr, this, value);
  }

  public void setGravityAvailable(boolean value) {
    cdetectorlibJNI.s54ab9e5_gravityAvailable_set(cPtr, this, value);
  }

  public void setGyroscopeAvailable(boolean value) {
    cdetectorlibJNI.s54ab9e5_gyroscopeAvailable_set(cPtr, this, value);
  }

  public void setMagnetometerAvailable(boolean value) {
    cdetectorlibJNI.s54ab9e5_magnetometerAvailable_set(cPtr, this, value);
  }

  public void setProximityAvailable(boolean value) {
    cdetectorlibJNI.s54ab9e5_proximityAvailable_set(cPtr, this, value);
  }

  public CSensors() {
    cPtr = cdetectorlibJNI.new_s54ab9e5();
    memOwn = true;
  }

}
