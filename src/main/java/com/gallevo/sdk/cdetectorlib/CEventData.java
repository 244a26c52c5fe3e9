/*
 * An opaque wrapper around a native event data record, with no field accessors here. It holds only
 * the native address and an ownership flag, and delete frees the record at most once when the
 * wrapper owns it.
 */
package com.gallevo.sdk.cdetectorlib;

public  class CEventData {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * Wraps an existing native pointer. Lists pass false here for borrowed elements and true for
   * elements handed back to the caller.
   */
  public CEventData(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CEventData obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_sf79cf82(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Allocates a new native record owned by this wrapper.
   */
  public CEventData() {
    this(cdetectorlibJNI.new_sf79cf82(), true);
  }

}
