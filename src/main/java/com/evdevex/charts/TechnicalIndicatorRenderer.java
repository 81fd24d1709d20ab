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
    if (sfChart == null || sfChart.mIndicators == null || sfChart.mSeriesClipRect == null) {
      return;
    }
    RectF clip = sfChart.mSeriesClipRect;
    canvas.clipRect(mClipRect != null ? mClipRect : new RectF(0, 0, clip.width(), clip.height()));
    for (FinancialTechnicalIndicator indicator : sfChart.mIndicators) {
      if (indicator.mVisibility == com.evdevex.charts.enums.Visibility.Visible && indicator.mPointsGenerated
          && indicator.registeredSeries != null) {
        int count = canvas.save();
        indicator.onDraw(canvas);
        canvas.restoreToCount(count);
      }
    }
  }
}
