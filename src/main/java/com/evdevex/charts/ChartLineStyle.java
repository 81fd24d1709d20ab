package com.evdevex.charts;

import android.graphics.Paint;

public class ChartLineStyle {

  public ChartLineStyle() {
  }

  Paint getPaint() {
    return null;
  }

  void setStrokeColor(int arg0) {
  }

  void setStrokeWidth(float arg0) {
  }
}
