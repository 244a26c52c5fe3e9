/*
 * Wraps a native forwarder built around a trip processor, whose pointer is handed over at
 * construction. A null processor is passed as 0. The forwarder's own native object is freed at
 * most once, on delete or finalization.
 */
package com.gallevo.sdk.cdetectorlib;

public class CSensorsBufferedForwarder {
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
        cdetectorlibJNI.delete_CSensorsBufferedForwarder(cPtr);
      }
      cPtr = 0;
    }
  }

  public CSensorsBufferedForwarder(CTripProcessor cTrip) {
    cPtr = cdetectorlibJNI.new_CSensorsBufferedForwarder(CTripProcessor.getCPtr(cTrip), cTrip);
    memOwn = true;
  }

}
