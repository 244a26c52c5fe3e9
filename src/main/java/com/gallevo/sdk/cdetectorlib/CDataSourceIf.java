/*
 * A Java proxy for a native data source object, whose address is kept in swigCPtr. The no-argument
 * constructor allocates the native object and registers this Java instance with it through
 * director_connect. getGps and getMotion forward a time window to native code and wrap each result
 * in a list that owns its native memory. The ownership flag decides whether delete frees the
 * native object or just drops the pointer.
 */
package com.gallevo.sdk.cdetectorlib;

public  class CDataSourceIf {
  /**
   * The native address, which becomes 0 once delete has run.
   */
  public transient long swigCPtr;
  // true while this wrapper owns the native object and must free it
  public transient boolean swigCMemOwn;

  public CDataSourceIf(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CDataSourceIf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native object only when this wrapper owns it. It then zeroes the pointer, so later
   * calls and finalize do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CDataSourceIf(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

    public CDataSourceIf() {
      this(cdetectorlibJNI.new_CDataSourceIf(), true);
      // The connect call needs swigCPtr, so it must come after the this(...) call has stored the
      // new native address.
      cdetectorlibJNI.CDataSourceIf_director_connect(this, swigCPtr, true, true);
    }

  public CGpsList getGps(long startTimeUs, long endTimeUs, boolean flag, int option) {
    // The returned list is built with ownership true, so its native memory is freed when that list
    // is deleted or finalized.
    return new CGpsList(cdetectorlibJNI.CDataSourceIf_getGps(swigCPtr, this, startTimeUs, endTimeUs, flag, option), true);
  }

  public CMotionList getMotion(long startTimeUs, long endTimeUs, boolean flag, int option) {
    return new CMotionList(cdetectorlibJNI.CDataSourceIf_getMotion(swigCPtr, this, startTimeUs, endTimeUs, flag, option), true);
  }

  /**
   * Hands ownership to native code, so delete on this wrapper will no longer free the object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    cdetectorlibJNI.CDataSourceIf_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    cdetectorlibJNI.CDataSourceIf_change_ownership(this, swigCPtr, true);
  }

  /**
   * Ownership is cleared before delete, so disconnecting drops the pointer without freeing the
   * native object.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

}
