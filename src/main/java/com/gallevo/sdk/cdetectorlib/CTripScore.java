package com.gallevo.sdk.cdetectorlib;

/**
 * Wraps a native trip score. The no-argument constructor creates and owns one, while the
 * two-argument form adopts a pointer with whatever ownership it is given.
 */
public class CTripScore {
  public transient long cPtr;
  public transient boolean memOwn;

  public CTripScore(long cPtr, boolean memOwn) {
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
        cdetectorlibJNI.delete_s9a4b761(cPtr);
      }
      cPtr = 0;
    }
  }

  public CTripScore() {
    this(cdetectorlibJNI.new_s9a4b761(), true);
  }

}
