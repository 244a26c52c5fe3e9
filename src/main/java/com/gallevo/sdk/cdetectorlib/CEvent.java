/*
 * A Java view of a native event record. Each getter and setter reads or writes a field of the
 * native record at swigCPtr, so no value is cached on the Java side. Event type and severity cross
 * the boundary as int codes, converted through DrivingEventType and SignalQuality. Both
 * constructors without a handle allocate a fresh native record that this wrapper owns. The handle
 * constructor wraps an existing pointer with or without ownership; CEventList.get, for example,
 * uses it to make a borrowed wrapper.
 */
package com.gallevo.sdk.cdetectorlib;

import trip.detector.model.DrivingEventType;
import trip.detector.model.SignalQuality;

public  class CEvent {
  public transient long swigCPtr;
  /**
   * When true, delete frees the native record. Borrowed wrappers leave the record for its real
   * owner to free.
   */
  public transient boolean swigCMemOwn;

  /**
   * Stores the pointer as given, with no check. A pointer of 0 makes delete a no-op.
   */
  public CEvent(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CEvent obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Repeated calls are harmless: after the first call swigCPtr is 0, so later calls and finalize
   * skip both branches.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_s92b243f(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * Like every accessor here, this writes straight into the native record, so the change is
   * visible through any other wrapper of the same pointer.
   */
  public void setTimestamp(long value) {
    cdetectorlibJNI.s92b243f_timestamp_set(swigCPtr, this, value);
  }

  public long getTimestamp() {
    return cdetectorlibJNI.s92b243f_timestamp_get(swigCPtr, this);
  }

  public void setTimestampEnd(long value) {
    cdetectorlibJNI.s92b243f_timestampEnd_set(swigCPtr, this, value);
  }

  public long getTimestampEnd() {
    return cdetectorlibJNI.s92b243f_timestampEnd_get(swigCPtr, this);
  }

  public void setEventType(DrivingEventType value) {
    // Only the enum's code is sent. A null value throws NullPointerException before any native
    // call is made.
    cdetectorlibJNI.s92b243f_eventType_set(swigCPtr, this, value.code);
  }

  public DrivingEventType getEventType() {
    // The stored int is mapped back through DrivingEventType.fromCode. What comes back for an
    // unknown code depends on that method.
    return DrivingEventType.fromCode(cdetectorlibJNI.s92b243f_eventType_get(swigCPtr, this));
  }

  public void setLatitudeStart(double value) {
    cdetectorlibJNI.s92b243f_latitudeStart_set(swigCPtr, this, value);
  }

  public double getLatitudeStart() {
    return cdetectorlibJNI.s92b243f_latitudeStart_get(swigCPtr, this);
  }

  public void setLongitudeStart(double value) {
    cdetectorlibJNI.s92b243f_longitudeStart_set(swigCPtr, this, value);
  }

  public double getLongitudeStart() {
    return cdetectorlibJNI.s92b243f_longitudeStart_get(swigCPtr, this);
  }

  public void setLatitudeEnd(double value) {
    cdetectorlibJNI.s92b243f_latitudeEnd_set(swigCPtr, this, value);
  }

  public double getLatitudeEnd() {
    return cdetectorlibJNI.s92b243f_latitudeEnd_get(swigCPtr, this);
  }

  public void setLongitudeEnd(double value) {
    cdetectorlibJNI.s92b243f_longitudeEnd_set(swigCPtr, this, value);
  }

  public double getLongitudeEnd() {
    return cdetectorlibJNI.s92b243f_longitudeEnd_get(swigCPtr, this);
  }

  public void setSeverity(SignalQuality value) {
    // Stores severity.code in the native record. Passing null fails before reaching native code.
    cdetectorlibJNI.s92b243f_severity_set(swigCPtr, this, value.code);
  }

  public SignalQuality getSeverity() {
    // Turns the native int back into a SignalQuality through fromCode, mirroring setSeverity.
    return SignalQuality.fromCode(cdetectorlibJNI.s92b243f_severity_get(swigCPtr, this));
  }

  /**
   * The string is handed to the native record's data field; getData reads it back from native code
   * each time.
   */
  public void setData(String value) {
    cdetectorlibJNI.s92b243f_data_set(swigCPtr, this, value);
  }

  public String getData() {
    return cdetectorlibJNI.s92b243f_data_get(swigCPtr, this);
  }

  public void setEventDetectorId(String value) {
    cdetectorlibJNI.s92b243f_eventDetectorId_set(swigCPtr, this, value);
  }

  public String getEventDetectorId() {
    return cdetectorlibJNI.s92b243f_eventDetectorId_get(swigCPtr, this);
  }

  public CEvent(long timestamp, long timestampEnd, DrivingEventType eventType, double latitudeStart, double longitudeStart, double latitudeEnd, double longitudeEnd, SignalQuality severity, String data, String eventDetectorId) {
    // Allocates a native record already filled with these values. eventType and severity must not
    // be null, because their codes are read here. The new record is owned by this wrapper.
    this(cdetectorlibJNI.new_s92b243f__SWIG_1(timestamp, timestampEnd, eventType.code, latitudeStart, longitudeStart, latitudeEnd, longitudeEnd, severity.code, data, eventDetectorId), true);
  }

  public CEvent() {
    // Allocates a default native record that this wrapper owns and frees on delete.
    this(cdetectorlibJNI.new_s92b243f__SWIG_0(), true);
  }

}
