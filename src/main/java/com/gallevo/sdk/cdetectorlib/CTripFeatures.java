/*
 * Wraps a native trip-features object. CTripProcessor.getTripFeatures hands each result over with
 * ownership, so this wrapper frees it at most once.
 */
package com.gallevo.sdk.cdetectorlib;

public class CTripFeatures {
  public transient long cPtr;
  public transient boolean memOwn;

  public CTripFeatures(long cPtr, boolean memOwn) {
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
        cdetectorlibJNI.delete_s25154b9(cPtr);
      }
      cPtr = 0;
    }
  }

  public CTripFeatures() {
    this(cdetectorlibJNI.new_s25154b9(), true);
  }

}
