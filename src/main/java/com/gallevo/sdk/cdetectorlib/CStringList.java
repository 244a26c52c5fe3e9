/*
 * Presents a native list of strings as a java.util List. Each element is read, written, inserted
 * or removed through native calls on cPtr. The add and remove methods bump modCount so the
 * inherited iterators can notice those changes.
 */
package com.gallevo.sdk.cdetectorlib;

import java.util.AbstractList;
import java.util.RandomAccess;

public class CStringList extends AbstractList<String> implements RandomAccess {
  public transient long cPtr;
  public transient boolean memOwn;

  /**
   * Adopts an existing native list. CTripProcessor's log and warning getters pass true here, so
   * the wrapper frees that list when it is deleted.
   */
  public CStringList(long cPtr, boolean memOwn) {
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
        cdetectorlibJNI.delete_CStringList(cPtr);
      }
      cPtr = 0;
    }
  }

  public String get(int i) {
    return cdetectorlibJNI.CStringList_doGet(cPtr, this, i);
  }

  /**
   * Returns the string that native code reports for the replaced slot.
   */
  public String set(int i, String val) {
    return cdetectorlibJNI.CStringList_doSet(cPtr, this, i, val);
  }

  public int size() {
    return cdetectorlibJNI.CStringList_doSize(cPtr, this);
  }

  @Override
public void add(int i, String val) {
    modCount++;
    cdetectorlibJNI.CStringList_doAdd__SWIG_1(cPtr, this, i, val);
  }

  @Override
public boolean add(String val) {
    modCount++;
    cdetectorlibJNI.CStringList_doAdd__SWIG_0(cPtr, this, val);
    return true;
  }

  @Override
public boolean isEmpty() {
    return cdetectorlibJNI.CStringList_isEmpty(cPtr, this);
  }

  @Override
public String remove(int i) {
    modCount++;
    return cdetectorlibJNI.CStringList_doRemove(cPtr, this, i);
  }

  @Override
public void removeRange(int fromIndex, int toIndex) {
    modCount++;
    cdetectorlibJNI.CStringList_doRemoveRange(cPtr, this, fromIndex, toIndex);
  }

  public CStringList() {
    this(cdetectorlibJNI.new_CStringList__SWIG_0(), true);
  }

  @Override
  public void clear() {
    cdetectorlibJNI.CStringList_clear(cPtr, this);
  }

  /**
   * Makes the same native call as get, under another name.
   */
  public String getString(int idx) {
    return cdetectorlibJNI.CStringList_doGet(cPtr, this, idx);
  }

}
