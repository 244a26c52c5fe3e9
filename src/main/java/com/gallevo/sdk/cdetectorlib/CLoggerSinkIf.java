/*
 * Wraps a native log sink whose four log methods forward a tag and a message to native code. The
 * no-argument constructor creates the native sink and then connects it, so that native code can
 * call back into this Java object.
 */
package com.gallevo.sdk.cdetectorlib;

public class CLoggerSinkIf {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CLoggerSinkIf(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, so a missing sink is passed as a null pointer.
   */
  public static long getCPtr(CLoggerSinkIf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * memOwn is cleared before the native free, so a later delete or finalize never frees the object
   * twice. The pointer is zeroed even when it was not owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CLoggerSinkIf(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void logDebug(String tag, String msg) {
    cdetectorlibJNI.CLoggerSinkIf_logDebug(swigCPtr, this, tag, msg);
  }

  public void logError(String tag, String msg) {
    cdetectorlibJNI.CLoggerSinkIf_logError(swigCPtr, this, tag, msg);
  }

  public void logInfo(String tag, String msg) {
    cdetectorlibJNI.CLoggerSinkIf_logInfo(swigCPtr, this, tag, msg);
  }

  public void logWarn(String tag, String msg) {
    cdetectorlibJNI.CLoggerSinkIf_logWarn(swigCPtr, this, tag, msg);
  }

  /**
   * Ownership is dropped first, so the delete that follows only zeroes the pointer and leaves the
   * native object alive.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * This method and swigTakeOwnership update the Java flag and also tell native code who the owner
   * is now, which keeps both sides in step.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    cdetectorlibJNI.CLoggerSinkIf_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    cdetectorlibJNI.CLoggerSinkIf_change_ownership(this, swigCPtr, true);
  }

  public CLoggerSinkIf() {
    this(cdetectorlibJNI.new_CLoggerSinkIf(), true);
    cdetectorlibJNI.CLoggerSinkIf_director_connect(this, swigCPtr, true, true);
  }

}
