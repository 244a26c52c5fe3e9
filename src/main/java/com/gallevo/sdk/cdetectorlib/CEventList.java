/*
 * A java.util.List over a native list of events, reached through swigCPtr. Reads, writes and size
 * all query native code on every call. remove, add and removeRange bump modCount so that
 * AbstractList iterators notice structural changes. A wrapper built with ownership false, for
 * example over a list owned elsewhere, leaves freeing to that owner.
 */
package com.gallevo.sdk.cdetectorlib;

import java.util.AbstractList;
import java.util.RandomAccess;

public class CEventList extends AbstractList<CEvent> implements RandomAccess {
  public transient long swigCPtr;
  public transient boolean swigCMemOwn;

  public CEventList(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(CEventList obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        cdetectorlibJNI.delete_CEventList(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  public void finalize() {
    delete();
  }

  public CEventList() {
    // Creates an empty native list that this wrapper owns.
    this(cdetectorlibJNI.new_CEventList__SWIG_0(), true);
  }

  /**
   * The caller receives ownership of the removed event and frees it on delete or finalization.
   */
  public CEvent remove(int index) { modCount++; return new CEvent(cdetectorlibJNI.CEventList_doRemove(swigCPtr, this, index), true); }
  public void add(int index, CEvent element) { modCount++; cdetectorlibJNI.CEventList_doAdd__SWIG_1(swigCPtr, this, index, CEvent.getCPtr(element), element); }
  /**
   * The previous event at that index comes back as an owning wrapper. The size does not change, so
   * modCount is untouched.
   */
  public CEvent set(int index, CEvent element) { return new CEvent(cdetectorlibJNI.CEventList_doSet(swigCPtr, this, index, CEvent.getCPtr(element), element), true); }
  /**
   * The wrapper is borrowed: it frees nothing and refers to storage held by the list.
   */
  public CEvent get(int index) { return new CEvent(cdetectorlibJNI.CEventList_doGet(swigCPtr, this, index), false); }
  public int size() { return cdetectorlibJNI.CEventList_doSize(swigCPtr, this); }
  public void clear() { cdetectorlibJNI.CEventList_clear(swigCPtr, this); }
  public boolean isEmpty() { return cdetectorlibJNI.CEventList_isEmpty(swigCPtr, this); }
  public void removeRange(int fromIndex, int toIndex) { modCount++; cdetectorlibJNI.CEventList_doRemoveRange(swigCPtr, this, fromIndex, toIndex); }
  /**
   * Passes the event's native address. Because getCPtr returns 0 for null, a null event reaches
   * native code as address 0.
   */
  public boolean addEvent(CEvent x) { modCount++; cdetectorlibJNI.CEventList_doAdd__SWIG_0(swigCPtr, this, CEvent.getCPtr(x), x); return true; }

  /**
   * Delegates to addEvent, so appending through the List interface also increments modCount and
   * returns true.
   */
  public boolean add(CEvent obj) {
    addEvent(obj);
    return true;
  }

}
