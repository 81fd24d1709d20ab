/*
 * A View for one series that clips to the series area and then draws each of the series' segments
 * in turn, saving and restoring the canvas around every segment so that one segment's clip or
 * transform cannot carry over to the next.
 */
package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;


/**
 * The view of a series in the chart's series layer: it draws the series' segments, clipped to the
 * series area.
 */
public class SeriesRenderer extends View implements ChartRenderer {
  ChartSeries mSeries;
  RectF mClipRect;

  public SeriesRenderer(Context context, ChartSeries series) {
    super(context);
    mSeries = series;
  }

  @Override
  public View getView() {
    return this;
  }

  @Override
  public void setClipBounds(RectF bounds) {
    mClipRect = bounds;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // A series that is not Visible, or that has no area or series clip rectangle, draws nothing.
    if (mSeries.mVisibility != com.evdevex.charts.enums.Visibility.Visible || mSeries.mArea == null
        || mSeries.mArea.mSeriesClipRect == null) {
      return;
    }
    RectF clip = mSeries.mArea.mSeriesClipRect;
    // Without bounds from setClipBounds, the clip is the series area's size, placed at the view's
    // origin.
    canvas.clipRect(mClipRect != null ? mClipRect : new RectF(0, 0, clip.width(), clip.height()));
    for (ChartSegment segment : mSeries.mChartSegments) {
      int count = canvas.save();
      segment.onDraw(canvas);
      canvas.restoreToCount(count);
    }
  }
}
