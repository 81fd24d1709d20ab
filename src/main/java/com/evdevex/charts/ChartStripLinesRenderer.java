package com.evdevex.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer over the series area that holds the chart's strip lines, clipped to that area.
 */
public class ChartStripLinesRenderer extends View implements ChartRenderer {
  /**
   * The bounds are stored as given, not copied. Later changes to that rect show here.
   */
  SfChart sfChart;
  RectF mClipRect;

  public ChartStripLinesRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public void setClipBounds(RectF bounds) {
    mClipRect = bounds;
  }
}
