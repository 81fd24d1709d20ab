/*
 * Each overridden mutator first changes the list through ArrayList, then passes what changed to
 * the one listener, when one is set. An add at the end reports the object, while addAll at the end
 * reports only a count. An insert at an index reports each element with its final position.
 * Removal by object reports the index found before it was removed.
 */
package com.evdevex.charts;

import java.util.ArrayList;
import java.util.Collection;

/**
 * An ArrayList that tells its OnCollectionChangedListener of each change, after the change is made.
 */
public class ObservableArrayList<E> extends ArrayList<E> {
  /**
   * Null until set; every override skips its callback while it is null.
   */
  private OnCollectionChangedListener mListener;

  /**
   * Creates an empty list.
   */
  public ObservableArrayList() {
  }

  /**
   * Sets the listener that is told of each change.
   */
  public void setOnCollectionChangedListener(OnCollectionChangedListener listener) {
    mListener = listener;
  }

  @Override
  public boolean add(E object) {
    boolean added = super.add(object);
    if (mListener != null) {
      mListener.onAddObject(object);
    }
    return added;
  }

  @Override
  public void add(int index, E object) {
    super.add(index, object);
    if (mListener != null) {
      mListener.onAddIndex(index, object);
    }
  }

  @Override
  public boolean addAll(Collection<? extends E> collection) {
    boolean added = super.addAll(collection);
    if (mListener != null) {
      // Reports no positions; an empty collection still calls onAddAll(0).
      mListener.onAddAll(collection.size());
    }
    return added;
  }

  @Override
  public boolean addAll(int index, Collection<? extends E> collection) {
    boolean added = super.addAll(index, collection);
    if (mListener != null) {
      for (E object : collection) {
        // The index grows per element: inserting [a, b] at 2 reports (2, a), then (3, b).
        mListener.onAddIndex(index++, object);
      }
    }
    return added;
  }

  @Override
  public E set(int index, E object) {
    // The listener gets the new element; only the caller gets the replaced one.
    E old = super.set(index, object);
    if (mListener != null) {
      mListener.onSetObject(index, object);
    }
    return old;
  }

  @Override
  public E remove(int index) {
    E old = super.remove(index);
    if (mListener != null) {
      mListener.onRemoveIndex(index, old);
    }
    return old;
  }

  @Override
  public boolean remove(Object object) {
    // Found before removal, since afterwards the first match is gone: removing x from [x, y, x]
    // reports 0.
    int index = indexOf(object);
    boolean removed = super.remove(object);
    // An absent object leaves the list as it was and reports nothing.
    if (removed && mListener != null) {
      mListener.onRemoveIndex(index, object);
    }
    return removed;
  }

  @Override
  public void clear() {
    // Fires even when the list was already empty.
    super.clear();
    if (mListener != null) {
      mListener.onClearList();
    }
  }

  /**
   * Receives the changes of an ObservableArrayList.
   */
  public interface OnCollectionChangedListener {
    void onAddAll(int count);

    void onAddIndex(int index, Object object);

    void onAddObject(Object object);

    void onClearList();

    void onRemoveIndex(int index, Object object);

    void onRemoveObject(Object object);

    void onSetObject(int index, Object object);
  }
}
