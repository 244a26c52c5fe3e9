/*
 * Wraps one native motion sample built from an attitude quaternion, user acceleration, rotation
 * rate, an external-sensor flag and a timestamp. Depending on the memOwn flag it is given, a
 * wrapper either owns its native sample or only borrows it.
 */
package com.gallevo.sdk.cdetectorlib;

public class CMotion {
  public transient long cPtr;
  public transient boolean memOwn;

  /**
   * With memOwn false the wrapper is a borrowed view, as CMotionList.get produces, and its delete
   * only zeroes the pointer.
   */
  public CMotion(long cPtr, boolean memOwn) {
    this.memOwn = memOwn;
    this.cPtr = cPtr;
  }

  /**
   * Null maps to 0, so callers can pass a missing sample as a null pointer.
   */
  public static long getCPtr(CMotion obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        cdetectorlibJNI.delete_sa5d1081(cPtr);
      }
      cPtr = 0;
    }
  }

  public CMotion() {
    this(cdetectorlibJNI.new_sa5d1081__SWIG_0(), true);
  }

  public CMotion(double attitudeQuaternionX, double attitudeQuaternionY, double attitudeQuaternionZ, double attitudeQuaternionW, double userAccelerationX, double userAccelerationY, double userAccelerationZ, double rotationRateX, double rotationRateY, boolean usesExternalSensor, long timestamp) {
    this(cdetectorlibJNI.new_sa5d1081__SWIG_1(attitudeQuaternionX, attitudeQuaternionY, attitudeQuaternionZ, attitudeQuaternionW, userAccelerationX, userAccelerationY, userAccelerationZ, rotationRateX, rotationRateY, usesExternalSensor, timestamp), true);
  }

}
