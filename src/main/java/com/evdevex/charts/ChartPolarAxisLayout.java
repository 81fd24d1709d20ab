package com.evdevex.charts;

import android.graphics.Canvas;

public class ChartPolarAxisLayout implements AxisLayout {
  SfChart mArea;

  public ChartPolarAxisLayout() {
  }

  public void measure(Size arg0) {
  }

  @Override
  public void onDraw(Canvas canvas) {
  }
}
