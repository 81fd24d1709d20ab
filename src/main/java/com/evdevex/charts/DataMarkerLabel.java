package com.evdevex.charts;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class DataMarkerLabel {
  Path connectorlinePath;
  Paint mConnectorLinePaint;
  int mIndex;
  String mLabel;
  Paint mMarStrokePaint;
  Paint mMarfillPaint;
  View mView;
  float mXLblPos;
  float mXMarPos;
  float mYLblPos;
  float mYMarPos;

  public DataMarkerLabel() {
  }

  String getLabel() {
    return null;
  }

  public View getView() {
    return null;
  }

  void setLabel(String arg0) {
  }
}
