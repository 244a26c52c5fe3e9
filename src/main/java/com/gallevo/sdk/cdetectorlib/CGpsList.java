/*
 * A java.util.List over a native list of GPS fixes. It is returned by CDataSourceIf.getGps as an
 * owning wrapper and can also be built empty. Each method forwards to cdetectorlibJNI with
 * swigCPtr, and the methods that add or remove elements bump modCount for AbstractList's iterator
 * checks.
 */
package com.gallevo.sdk.cdetectorlib;

import java.util.AbstractList;
import java.util.RandomAccess;

public class CGpsList extends AbstractList<CGps> implements RandomAccess {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  /**
   * With cMemoryOwn true, delete or finalize frees the native list. With false, the list is left
   * to its native owner.
   */
  public CGpsList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CGpsList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CGpsList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public CGpsList() {
    this(cdetectorlibJNI.new_CGpsList__SWIG_0(), true);
  }

  /**
   * The removed fix is returned with ownership, so it is freed when the returned wrapper is
   * deleted or finalized.
   */
  public CGps remove(int index) { modCount++; return new CGps(cdetectorlibJNI.CGpsList_doRemove(swigCPtr, this, index), true); }
  public void add(int index, CGps element) { modCount++; cdetectorlibJNI.CGpsList_doAdd__SWIG_1(swigCPtr, this, index, CGps.getCPtr(element), element); }
  /**
   * The replaced fix comes back as an owning wrapper. modCount stays the same because the size is
   * unchanged.
   */
  public CGps set(int index, CGps element) { return new CGps(cdetectorlibJNI.CGpsList_doSet(swigCPtr, this, index, CGps.getCPtr(element), element), true); }
  /**
   * Returns a non-owning view of the element, which remains owned by the list.
   */
  public CGps get(int index) { return new CGps(cdetectorlibJNI.CGpsList_doGet(swigCPtr, this, index), false); }
  public int size() { return cdetectorlibJNI.CGpsList_doSize(swigCPtr, this); }
  public void clear() { cdetectorlibJNI.CGpsList_clear(swigCPtr, this); }
  public boolean isEmpty() { return cdetectorlibJNI.CGpsList_isEmpty(swigCPtr, this); }
  public void removeRange(int fromIndex, int toIndex) { modCount++; cdetectorlibJNI.CGpsList_doRemoveRange(swigCPtr, this, fromIndex, toIndex); }
  /**
   * Appends by native address, and a null fix is sent as 0.
   */
  public boolean addGps(CGps x) { modCount++; cdetectorlibJNI.CGpsList_doAdd__SWIG_0(swigCPtr, this, CGps.getCPtr(x), x); return true; }

  /**
   * Routes the List add to addGps, so the result is always true.
   */
  public boolean add(CGps obj) {
    addGps(obj);
    return true;
  }

}
