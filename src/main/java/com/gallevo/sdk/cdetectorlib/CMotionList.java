/*
 * Presents a native list of motion samples as a java.util List. Every read and write goes straight
 * to native storage through cPtr. The add and remove methods bump modCount so the iterators
 * inherited from AbstractList can notice those changes.
 */
package com.gallevo.sdk.cdetectorlib;

import java.util.AbstractList;
import java.util.RandomAccess;

public class CMotionList extends AbstractList<CMotion> implements RandomAccess {
  public transient long cPtr;
  public transient boolean memOwn;

  public CMotionList(long cPtr, boolean memOwn) {
    this.memOwn = memOwn;
    this.cPtr = cPtr;
  }

  public static long getCPtr(CMotionList obj) {
    return (obj == null) ? 0 : obj.cPtr;
  }

  @Override
  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (cPtr != 0) {
      if (memOwn) {
        memOwn = false;
        cdetectorlibJNI.delete_CMotionList(cPtr);
      }
      cPtr = 0;
    }
  }

  /**
   * Returns a non-owning wrapper, so deleting it never frees the element the list still holds.
   */
  public CMotion get(int i) {
    return new CMotion(cdetectorlibJNI.CMotionList_doGet(cPtr, this, i), false);
  }

  /**
   * The returned wrapper owns its pointer and frees it when deleted or finalized.
   */
  public CMotion set(int i, CMotion val) {
    return new CMotion(cdetectorlibJNI.CMotionList_doSet(cPtr, this, i, CMotion.getCPtr(val), val), true);
  }

  public int size() {
    return cdetectorlibJNI.CMotionList_doSize(cPtr, this);
  }

  @Override
public void add(int i, CMotion val) {
    modCount++;
    cdetectorlibJNI.CMotionList_doAdd__SWIG_1(cPtr, this, i, CMotion.getCPtr(val), val);
  }

  @Override
public boolean add(CMotion val) {
    addMotion(val);
    return true;
  }

  @Override
public boolean isEmpty() {
    return cdetectorlibJNI.CMotionList_isEmpty(cPtr, this);
  }

  @Override
public CMotion remove(int i) {
    modCount++;
    return new CMotion(cdetectorlibJNI.CMotionList_doRemove(cPtr, this, i), true);
  }

  @Override
public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    cdetectorlibJNI.CMotionList_doRemoveRange(cPtr, this, fromIndex, toIndex);
  }

  public CMotionList() {
    this(cdetectorlibJNI.new_CMotionList__SWIG_0(), true);
  }

  @Override
  public void clear() {
    cdetectorlibJNI.CMotionList_clear(cPtr, this);
  }

  public boolean addMotion(CMotion val) {
    modCount++;
    cdetectorlibJNI.CMotionList_doAdd__SWIG_0(cPtr, this, CMotion.getCPtr(val), val);
    return true;
  }

}
