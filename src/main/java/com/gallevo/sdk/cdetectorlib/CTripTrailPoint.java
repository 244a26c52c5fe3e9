/*
 * Wraps a native trail point handle: the two-argument constructor adopts an existing pointer,
 * deleting it on release only when cMemoryOwn is true, while the no-argument constructor allocates
 * a new owned point.
 */
package com.gallevo.sdk.cdetectorlib;

public class CTripTrailPoint {
  public transient boolean memOwned;
  public transient long nativeHandle;

  public CTripTrailPoint(long cPtr, boolean cMemoryOwn) {
    this.memOwned = cMemoryOwn;
    this.nativeHandle = cPtr;
  }

  public synchronized void release() {
    if (nativeHandle != 0) {
      if (this.memOwned) {
        this.memOwned = false;
        cdetectorlibJNI.delete_sbed6706(this.nativeHandle);
      }
      // Zeroed even for unowned handles, so later calls skip the native code.
      this.nativeHandle = 0;
    }
  }

  @Override
  public void finalize() {
    release();
  }

  public CTripTrailPoint() {
    this(cdetectorlibJNI.new_sbed6706(), true);
  }

}
