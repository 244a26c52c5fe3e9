/*
 * Drives a native trip processor from Java. The constructor builds it from an optional Config and
 * an optional callback object. Data then enters through the add methods, feedBytes and the process
 * methods, and state is queried with isReady, isPaused and isEnded. Getters that return objects
 * wrap each native result in a new owning wrapper, while result getters map a native integer code
 * through fromCode. Every method passes cPtr, which delete sets to 0.
 */
package com.gallevo.sdk.cdetectorlib;

import trip.detector.model.ComponentEnableResult;
import trip.detector.model.ComponentStartResult;
import trip.detector.model.TripEndReason;
import trip.detector.model.TripStartMode;

public class CTripProcessor {
  public transient long cPtr;
  public transient boolean memOwn;

  /**
   * Null maps to 0, which is how CSensorsBufferedForwarder receives a missing processor.
   */
  public static long getCPtr(CTripProcessor obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  /**
   * memOwn is cleared before the native free, so a delete followed by finalize releases the
   * processor only once.
   */
  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        cdetectorlibJNI.delete_s9cad45b(cPtr);
      }
      cPtr = 0;
    }
  }

  /**
   * A null cfg or null callbacks are passed as pointer 0. Each Java object is passed alongside its
   * pointer.
   */
  public CTripProcessor(Config cfg, CTripProcessorCallbackIf callbacks) {
    cPtr = cdetectorlibJNI.new_s9cad45b((cfg == null) ? 0 : cfg.cPtr, cfg, CTripProcessorCallbackIf.getCPtr(callbacks), callbacks);
    memOwn = true;
  }

  public void start() {
    cdetectorlibJNI.s9cad45b_s092d604(cPtr, this);
  }

  public void flush() {
    cdetectorlibJNI.s9cad45b_sbb38267(cPtr, this);
  }

  /**
   * A null gps is passed as pointer 0. The same holds for a null motion in addMotion.
   */
  public void addGps(CGps gps) {
    cdetectorlibJNI.s9cad45b_sd0127f3(cPtr, this, CGps.getCPtr(gps), gps);
  }

  public void addMotion(CMotion motion) {
    cdetectorlibJNI.s9cad45b_s5f34d99(cPtr, this, CMotion.getCPtr(motion), motion);
  }

  /**
   * endReason must be non-null because its code is read. The same applies to tripStartMode in
   * addSensorSample.
   */
  public void addGpsSample(long utcEpochMillis, CGps gps, TripEndReason endReason) {
    cdetectorlibJNI.s9cad45b_s3c421d5(cPtr, this, utcEpochMillis, CGps.getCPtr(gps), gps, endReason.code);
  }

  public void addSpeedSample(long utcEpochMillis, double speedKmph) {
    cdetectorlibJNI.s9cad45b_s89b7118__SWIG_1(cPtr, this, utcEpochMillis, speedKmph);
  }

  public void addSensorSample(long utcEpochMillis, TripStartMode tripStartMode) {
    cdetectorlibJNI.s9cad45b_s2fc397f(cPtr, this, utcEpochMillis, tripStartMode.code);
  }

  /**
   * The source's pointer (0 for null) is handed to native code, and the integer it returns is
   * mapped with ComponentStartResult.fromCode.
   */
  public ComponentStartResult attachDataSource(CDataSourceIf source) {
    return ComponentStartResult.fromCode(cdetectorlibJNI.s9cad45b_sf2f3614(cPtr, this, CDataSourceIf.getCPtr(source), source));
  }

  /**
   * Hands the whole byte array to native code and returns its boolean result unchanged.
   */
  public boolean feedBytes(byte[] data) {
    return cdetectorlibJNI.s9cad45b_s49238d5(cPtr, this, data);
  }

  public ComponentStartResult processString(String data) {
    return ComponentStartResult.fromCode(cdetectorlibJNI.s9cad45b_sd4a02a3__SWIG_0(cPtr, this, data));
  }

  /**
   * Shares a native entry with processString but adds a type name beside the bytes.
   */
  public ComponentStartResult processNamedBytes(String type, byte[] data) {
    return ComponentStartResult.fromCode(cdetectorlibJNI.s9cad45b_sd4a02a3__SWIG_1(cPtr, this, type, data));
  }

  /**
   * Forwards the marker name and time, then returns the native boolean.
   */
  public boolean recordMarker(String marker_name, long marker_time) {
    return cdetectorlibJNI.s9cad45b_se4eb826(cPtr, this, marker_name, marker_time);
  }

  /**
   * isReady, isPaused and isEnded each return a native flag directly, with nothing cached in Java.
   */
  public boolean isReady() {
    return cdetectorlibJNI.s9cad45b_s6746d52(cPtr, this);
  }

  public boolean isPaused() {
    return cdetectorlibJNI.s9cad45b_s71a2322(cPtr, this);
  }

  public boolean isEnded() {
    return cdetectorlibJNI.s9cad45b_sa7afadf(cPtr, this);
  }

  /**
   * Each call builds a new wrapper that owns the returned pointer and frees it on delete or
   * finalization.
   */
  public LoadStats getLoadStats() {
    return new LoadStats(cdetectorlibJNI.s9cad45b_scba4555(cPtr, this), true);
  }

  public CTripFeatures getTripFeatures() {
    return new CTripFeatures(cdetectorlibJNI.s9cad45b_s6c7db63(cPtr, this), true);
  }

  /**
   * Both this getter and getWarnings return owning CStringList wrappers.
   */
  public CStringList getDebugLog() {
    return new CStringList(cdetectorlibJNI.s9cad45b_sdb6b31d(cPtr, this), true);
  }

  public CStringList getWarnings() {
    return new CStringList(cdetectorlibJNI.s9cad45b_s94fdfd0(cPtr, this), true);
  }

  /**
   * getEventsA through getEventsF each fetch their own native code and map it with
   * ComponentStartResult.fromCode.
   */
  public ComponentStartResult getEventsA() {
    return ComponentStartResult.fromCode(cdetectorlibJNI.s9cad45b_sb441ca9(cPtr, this));
  }

  public ComponentStartResult getEventsB() {
    return ComponentStartResult.fromCode(cdetectorlibJNI.s9cad45b_s4f2aa1a(cPtr, this));
  }

  public ComponentStartResult getEventsC() {
    return ComponentStartResult.fromCode(cdetectorlibJNI.s9cad45b_s8f46379(cPtr, this));
  }

  public ComponentStartResult getEventsD() {
    return ComponentStartResult.fromCode(cdetectorlibJNI.s9cad45b_s774d518(cPtr, this));
  }

  public ComponentStartResult getEventsE() {
    return ComponentStartResult.fromCode(cdetectorlibJNI.s9cad45b_s6719a59(cPtr, this));
  }

  public ComponentStartResult getEventsF() {
    return ComponentStartResult.fromCode(cdetectorlibJNI.s9cad45b_sb0f8bca(cPtr, this));
  }

  /**
   * Every score getter maps its native code with ComponentEnableResult.fromCode.
   */
  public ComponentEnableResult getOverallScore() {
    return ComponentEnableResult.fromCode(cdetectorlibJNI.s9cad45b_s59c230a(cPtr, this));
  }

  public ComponentEnableResult getDistractionScore() {
    return ComponentEnableResult.fromCode(cdetectorlibJNI.s9cad45b_s7ca687e(cPtr, this));
  }

  public ComponentEnableResult getSpeedingScore() {
    return ComponentEnableResult.fromCode(cdetectorlibJNI.s9cad45b_s5abf553(cPtr, this));
  }

  public ComponentEnableResult getPhoneUseScore() {
    return ComponentEnableResult.fromCode(cdetectorlibJNI.s9cad45b_sc9a0730(cPtr, this));
  }

  public ComponentEnableResult getCorneringScore() {
    return ComponentEnableResult.fromCode(cdetectorlibJNI.s9cad45b_s5ca2cda(cPtr, this));
  }

  public ComponentEnableResult getAccelerationScore() {
    return ComponentEnableResult.fromCode(cdetectorlibJNI.s9cad45b_sce86399(cPtr, this));
  }

  public ComponentEnableResult getBrakingScore() {
    return ComponentEnableResult.fromCode(cdetectorlibJNI.s9cad45b_s0486cb0(cPtr, this));
  }

  public ComponentEnableResult getSpeedScore() {
    return ComponentEnableResult.fromCode(cdetectorlibJNI.s9cad45b_sb521f9d(cPtr, this));
  }

/**
 * Owns a native configuration that its constructor creates. It is passed to the CTripProcessor
 * constructor through its cPtr.
 */
public static class Config
{
  public transient long cPtr;
  public transient boolean memOwn;

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        cdetectorlibJNI.delete_s9cad45b_Config(cPtr);
      }
      cPtr = 0;
    }
  }

  public Config() {
    cPtr = cdetectorlibJNI.new_s9cad45b_Config();
    memOwn = true;
  }

  }

  /**
   * Holds native load statistics. Both getters read a field straight from the native record, and
   * ownership follows the flag given to the constructor.
   */
  public static class LoadStats
  {
    public transient long cPtr;
    public transient boolean memOwn;

    public LoadStats(long cPtr, boolean memOwn) {
      this.memOwn = memOwn;
      this.cPtr = cPtr;
    }

    @Override
    public void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (cPtr != 0) {
        if (memOwn) {
          memOwn = false;
          cdetectorlibJNI.delete_s9cad45b_s463a0dd(cPtr);
        }
        cPtr = 0;
      }
    }

    public long getNonIdleTimeMilliseconds() {
      return cdetectorlibJNI.s9cad45b_s463a0dd_nonIdleTimeMilliseconds_get(cPtr, this);
    }

    public double getMountFraction() {
      return cdetectorlibJNI.s9cad45b_s463a0dd_mountFraction_get(cPtr, this);
    }

    /**
     * Creates and owns a fresh native record.
     */
    public LoadStats() {
      this(cdetectorlibJNI.new_s9cad45b_s463a0dd(), true);
    }

  }

}
