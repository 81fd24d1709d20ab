package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer of the chart's area in which the grid lines are drawn, by the grid lines layout of the chart's
 * area type.
 */
public class GridLinesRenderer extends View {
  AxisLayout axisLayout;

  public GridLinesRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Nothing is drawn until a layout is set.
    if (axisLayout != null) {
      axisLayout.onDraw(canvas);
    }
  }
}
