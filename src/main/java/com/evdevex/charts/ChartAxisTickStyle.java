package com.evdevex.charts;

import android.graphics.Paint;

public class ChartAxisTickStyle {

  Paint getPaint() {
    return null;
  }

  float getTickSize() {
    return 0;
  }
}
