/*
 * Carries trip processor events between native code and Java. The no-argument constructor creates
 * a native callback object and connects it, and the event methods forward each call, with its
 * arguments, to native code. The two turn methods pick a different native entry depending on
 * whether they run on this exact class or on a subclass.
 */
package com.gallevo.sdk.cdetectorlib;

public class CTripProcessorCallbackIf {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CTripProcessorCallbackIf(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Null maps to 0, which is what CTripProcessor's constructor passes when no callbacks are
   * supplied.
   */
  public static long getCPtr(CTripProcessorCallbackIf obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CTripProcessorCallbackIf(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void saveEvent(CEvent event) {
    cdetectorlibJNI.CTripProcessorCallbackIf_saveEvent(swigCPtr, this, CEvent.getCPtr(event), event);
  }

  public void saveTripTrailPoint(CTripTrailPoint trail_point) {
    // A null trail point is sent as handle 0. Otherwise its nativeHandle field is passed.
    cdetectorlibJNI.CTripProcessorCallbackIf_saveTripTrailPoint(swigCPtr, this, (trail_point == null) ? 0 : trail_point.nativeHandle, trail_point);
  }

  public void rightTurnDetected() {
    // On a subclass instance, for example via super from an override, the explicit native entry
    // runs the base behaviour directly instead of dispatching back into the Java override, which
    // would otherwise call itself again.
    if (getClass() == CTripProcessorCallbackIf.class) cdetectorlibJNI.CTripProcessorCallbackIf_rightTurnDetected(swigCPtr, this); else cdetectorlibJNI.CTripProcessorCallbackIf_rightTurnDetectedSwigExplicitCTripProcessorCallbackIf(swigCPtr, this);
  }

  public void leftTurnDetected() {
    // Uses the same class check as rightTurnDetected.
    if (getClass() == CTripProcessorCallbackIf.class) cdetectorlibJNI.CTripProcessorCallbackIf_leftTurnDetected(swigCPtr, this); else cdetectorlibJNI.CTripProcessorCallbackIf_leftTurnDetectedSwigExplicitCTripProcessorCallbackIf(swigCPtr, this);
  }

  public void walkingDetected(long timestamp) {
    cdetectorlibJNI.CTripProcessorCallbackIf_walkingDetected(swigCPtr, this, timestamp);
  }

  public void walkingStopped(long timestamp) {
    cdetectorlibJNI.CTripProcessorCallbackIf_walkingStopped(swigCPtr, this, timestamp);
  }

  /**
   * Ownership is cleared before delete, so the pointer is only zeroed and the native object is not
   * freed here.
   */
  public void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * This method and swigTakeOwnership set the Java flag and tell native code the new owner,
   * keeping both sides in agreement.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    cdetectorlibJNI.CTripProcessorCallbackIf_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    cdetectorlibJNI.CTripProcessorCallbackIf_change_ownership(this, swigCPtr, true);
  }

  public CTripProcessorCallbackIf() {
    this(cdetectorlibJNI.new_CTripProcessorCallbackIf(), true);
    // Connects the native director so native callbacks reach this object.
    cdetectorlibJNI.CTripProcessorCallbackIf_director_connect(this, swigCPtr, true, true);
  }

}
