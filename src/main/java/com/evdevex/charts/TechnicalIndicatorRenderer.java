package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layer over the series area that draws the chart's technical indicators, clipped to that
 * area.
 */
public class TechnicalIndicatorRenderer extends View implements ChartRenderer {
  SfChart sfChart;
  RectF mClipRect;

  public TechnicalIndicatorRenderer(Context context, AttributeSet attrs) {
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

  /**
   * Draws every visible indicator that is bound to a series and has its points.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    // The chart hands the clip bounds on when it lays out its series area.
    if (sfChart == null || sfChart.mIndicators == null || mClipRect == null) {
      return;
    }
    // Every indicator draws inside the series area only.
    canvas.clipRect(mClipRect);
    for (FinancialTechnicalIndicator indicator : sfChart.mIndicators) {
      // An indicator draws only while it is visible, has generated its points and is bound to a
      // series.
      if (indicator.mVisibility == com.evdevex.charts.enums.Visibility.Visible && indicator.mPointsGenerated
          && indicator.registeredSeries != null) {
        // Anything an indicator changes on the canvas is undone before the next one draws.
        int count = canvas.save();
        indicator.onDraw(canvas);
        canvas.restoreToCount(count);
      }
    }
  }
}
