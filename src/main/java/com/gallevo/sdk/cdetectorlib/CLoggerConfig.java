/*
 * Wraps a native logger configuration that pairs a minimum log level with a sink. Each wrapper
 * owns the native object its constructor creates and frees it at most once, on delete or
 * finalization.
 */
package com.gallevo.sdk.cdetectorlib;

import trip.detector.model.LogLevel;

public class CLoggerConfig {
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
        cdetectorlibJNI.delete_sa592488(cPtr);
      }
      cPtr = 0;
    }
  }

  public CLoggerConfig() {
    cPtr = cdetectorlibJNI.new_sa592488__SWIG_0();
    memOwn = true;
  }

  /**
   * minLogLevel must be non-null because its code is read. A null sink reaches native code as
   * pointer 0.
   */
  public CLoggerConfig(LogLevel minLogLevel, CLoggerSinkIf sink) {
    cPtr = cdetectorlibJNI.new_sa592488__SWIG_1(minLogLevel.code, CLoggerSinkIf.getCPtr(sink), sink);
    memOwn = true;
  }

}
