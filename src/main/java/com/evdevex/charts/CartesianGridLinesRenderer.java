package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.evdevex.charts.enums.Orientation;

/**
 * Draws the major grid lines of a cartesian chart across the series area, one at each visible
 * label of each axis that shows them.
 */
public class CartesianGridLinesRenderer implements AxisLayout {
  SfChart mArea;

  public CartesianGridLinesRenderer() {
  }

  /**
   * The grid lines follow the axes, which the axis layout has measured already.
   */
  @Override
  public void measure(Size availableSize) {
  }

  @Override
  public void onDraw(Canvas canvas) {
    RectF clip = mArea.mSeriesClipRect;
    // With no series clip rect yet, no grid line is drawn.
    if (clip == null) {
      return;
    }
    for (ChartAxis axis : mArea.mAxes) {
      if (!axis.mShowMajorGridLines) {
        continue;
      }
      for (ChartAxisLabel label : axis.getVisibleLabels()) {
        // valueToPoint is relative to the series area, so the clip rect's left or top is added to
        // reach the canvas.
        float point = axis.valueToPoint(label.getPosition());
        // A horizontal axis gives vertical lines across the clip height; a vertical axis gives
        // horizontal lines across its width.
        if (axis.mOrientation == Orientation.Horizontal) {
          canvas.drawLine(clip.left + point, clip.top, clip.left + point, clip.bottom, axis.mMajorGridLinePaint);
        } else {
          canvas.drawLine(clip.left, clip.top + point, clip.right, clip.top + point, axis.mMajorGridLinePaint);
        }
      }
    }
  }
}
