/*
 * Wraps a native trip-info object that the constructor creates and this wrapper owns. It is freed
 * at most once, on delete or finalization.
 */
package com.gallevo.sdk.cdetectorlib;

public class CTripInfo {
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
        cdetectorlibJNI.delete_sdd8bb11(cPtr);
      }
      cPtr = 0;
    }
  }

  public CTripInfo() {
    cPtr = cdetectorlibJNI.new_sdd8bb11();
    memOwn = true;
  }

}
