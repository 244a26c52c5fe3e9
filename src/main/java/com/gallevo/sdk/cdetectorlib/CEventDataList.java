/*
 * A java.util.List over a native list of event data records. Every operation forwards to
 * cdetectorlibJNI with the list's native address, so this Java object holds no elements itself.
 * remove, both add forms and removeRange increment modCount, which AbstractList iterators check
 * for changes made during iteration. Elements come out either as owning wrappers, from remove and
 * set, or as borrowed ones, from get.
 */
package com.gallevo.sdk.cdetectorlib;

import java.util.AbstractList;
import java.util.RandomAccess;

public class CEventDataList extends AbstractList<CEventData> implements RandomAccess {
  public transient long swigCPtr;
  /**
   * Starts true because the constructor shown allocates the native list itself, so this wrapper is
   * responsible for freeing it.
   */
  public transient boolean swigCMemOwn = true;

  public static long getCPtr(CEventDataList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CEventDataList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public CEventDataList() {
    swigCPtr = cdetectorlibJNI.new_CEventDataList__SWIG_0();
  }

  /**
   * The removed element is returned as an owning wrapper, so the caller's object now frees it.
   */
  public CEventData remove(int index) { modCount++; return new CEventData(cdetectorlibJNI.CEventDataList_doRemove(swigCPtr, this, index), true); }
  public void add(int index, CEventData element) { modCount++; cdetectorlibJNI.CEventDataList_doAdd__SWIG_1(swigCPtr, this, index, CEventData.getCPtr(element), element); }
  /**
   * Returns the replaced element with ownership. modCount is left alone because the size does not
   * change.
   */
  public CEventData set(int index, CEventData element) { return new CEventData(cdetectorlibJNI.CEventDataList_doSet(swigCPtr, this, index, CEventData.getCPtr(element), element), true); }
  /**
   * Returns a borrowed wrapper: deleting it frees nothing, because it points at an element the
   * list still owns.
   */
  public CEventData get(int index) { return new CEventData(cdetectorlibJNI.CEventDataList_doGet(swigCPtr, this, index), false); }
  public int size() { return cdetectorlibJNI.CEventDataList_doSize(swigCPtr, this); }
  public void clear() { cdetectorlibJNI.CEventDataList_clear(swigCPtr, this); }
  public boolean isEmpty() { return cdetectorlibJNI.CEventDataList_isEmpty(swigCPtr, this); }
  public void removeRange(int fromIndex, int toIndex) { modCount++; cdetectorlibJNI.CEventDataList_doRemoveRange(swigCPtr, this, fromIndex, toIndex); }
  /**
   * Appends element x by its native address. A null element turns into address 0, because getCPtr
   * maps null to 0.
   */
  public boolean addData(CEventData x) { modCount++; cdetectorlibJNI.CEventDataList_doAdd__SWIG_0(swigCPtr, this, CEventData.getCPtr(x), x); return true; }

  /**
   * Routes the List add through addData, so appending always returns true.
   */
  public boolean add(CEventData obj) {
    addData(obj);
    return true;
  }

}
