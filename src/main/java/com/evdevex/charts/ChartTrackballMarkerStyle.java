package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

public class ChartTrackballMarkerStyle {
  int mColor;
  boolean mShowMarker;

  public ChartTrackballMarkerStyle() {
  }

  void drawMarker(Canvas arg0, float arg1, float arg2) {
  }

  Paint getFillPaint() {
    return null;
  }

  float getMarkerHeightWithDensity() {
    return 0;
  }

  float getMarkerWidthWithDensity() {
    return 0;
  }
}
