package com.evdevex.charts;

import java.util.ArrayList;

public class ObservableArrayList<E> extends ArrayList<E> {

  public ObservableArrayList() {
  }

  void setOnCollectionChangedListener(ObservableArrayList.OnCollectionChangedListener arg0) {
  }

  public interface OnCollectionChangedListener {
    void onAddAll(int arg0);
    void onAddIndex(int arg0, Object arg1);
    void onAddObject(Object arg0);
    void onClearList();
    void onRemoveIndex(int arg0, Object arg1);
    void onRemoveObject(Object arg0);
    void onSetObject(int arg0, Object arg1);
  }
}
