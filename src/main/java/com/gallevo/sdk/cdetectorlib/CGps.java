/*
 * A wrapper for a native GPS fix record. Both public constructors allocate a new native record
 * owned by this wrapper, and the handle constructor wraps one that already exists. No field
 * accessors are exposed, so values are set only at construction.
 */
package com.gallevo.sdk.cdetectorlib;

public  class CGps {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CGps(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CGps obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the record only when owned, then clears the pointer so the method can be called more
   * than once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_s353170c(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public CGps() {
    this(cdetectorlibJNI.new_s353170c__SWIG_0(), true);
  }

  /**
   * The arguments go to native code in declaration order. Altitude, both accuracies, hAccuracy and
   * heading are ints; latitude, longitude, speed and age are doubles; timestamp is a long.
   */
  public CGps(double latitude, double longitude, int altitude, double speed, int vAccuracy, int accuracy, int heading, int hAccuracy, long timestamp, double age) {
    this(cdetectorlibJNI.new_s353170c__SWIG_2(latitude, longitude, altitude, speed, vAccuracy, accuracy, heading, hAccuracy, timestamp, age), true);
  }

}
