package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer of the chart's area in which the axes are drawn, by the axis layout of the chart's
 * area type.
 */
public class ChartAxisLayout extends View {
  AxisLayout axisLayout;

  public ChartAxisLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Nothing is drawn until the chart gives this layer an axis layout.
    if (axisLayout != null) {
      axisLayout.onDraw(canvas);
    }
  }
}
