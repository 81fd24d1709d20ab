package com.evdevex.charts;

import android.graphics.Canvas;

public class ChartAxisLabelStyle extends ChartLabelStyle {
  float marginLeft;

  void drawAxisLabel(Canvas arg0, String arg1, float arg2, float arg3) {
  }

  float getMarginBottom() {
    return 0;
  }

  float getMarginLeft() {
    return 0;
  }

  float getMarginRight() {
    return 0;
  }

  float getMarginTop() {
    return 0;
  }

  Size measureLabel(String arg0) {
    return null;
  }
}
