package com.evdevex.charts;

import android.graphics.Canvas;

public class PolarGridLinesRenderer implements AxisLayout {
  SfChart mArea;

  public PolarGridLinesRenderer() {
  }

  public void measure(Size arg0) {
  }

  @Override
  public void onDraw(Canvas canvas) {
  }
}
