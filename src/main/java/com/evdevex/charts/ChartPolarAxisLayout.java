package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.evdevex.charts.enums.Visibility;

/**
 * Measures the axes of a polar chart and draws them. The series area is the whole area; the
 * chart's polar centre is its middle, and the radius leaves room around the circle for the ticks
 * and the labels of the primary (angular) axis. The secondary axis runs from the centre up to the
 * circle: its length is the radius.
 */
public class ChartPolarAxisLayout implements AxisLayout {
  SfChart mArea;
  ChartPolarAxisRenderer mPolarAxisRenderer = new ChartPolarAxisRenderer();

  public ChartPolarAxisLayout() {
  }

  @Override
  public void measure(Size availableSize) {
    // The series area covers the whole available size, with the centre in its middle.
    float width = availableSize.mWidth;
    float height = availableSize.mHeight;
    mArea.mSeriesClipRect = new RectF(0, 0, width, height);
    PointF center = new PointF(width / 2, height / 2);
    mArea.polarAxisCenter = center;
    ChartAxis xAxis = mArea.mPrimaryAxis;
    RangeAxisBase yAxis = mArea.mSecondaryAxis;
    // Without both axes only the area and the centre are set.
    if (xAxis == null || yAxis == null) {
      return;
    }

    // The labels of the primary axis go round the circle, so their count depends on the radius
    // and the radius on their sizes: the first pass measures with the whole size.
    float radius = Math.min(width, height) / 2;
    for (int pass = 0; pass < 2; pass++) {
      // The primary axis runs along the circumference, 2πr. For r = 150 that is about 942 px.
      xAxis.calculateRange((float) (2 * Math.PI * radius));
      float labelWidth = 0, labelHeight = 0, tickSize = 0;
      if (xAxis.getVisibility() == Visibility.Visible) {
        ChartAxisLabelStyle style = xAxis.getLabelStyle();
        for (ChartAxisLabel label : xAxis.getVisibleLabels()) {
          Size size = style.measureLabel(label.getLabelContent().toString());
          // The widest and tallest labels, margins included, take room on every side of the
          // circle.
          labelWidth = Math.max(labelWidth, size.mWidth + style.getMarginLeft() + style.getMarginRight());
          labelHeight = Math.max(labelHeight, size.mHeight + style.getMarginTop() + style.getMarginBottom());
        }
        tickSize = xAxis.getMajorTickStyle().getTickSize();
      }
      // For example, 400 × 300 with 30 px wide and 20 px high labels and 5 px ticks gives min(200
      // - 35, 150 - 25) = 125. The second pass repeats this for a circumference of 2π·125. Never
      // negative.
      radius = Math.max(0, Math.min(width / 2 - tickSize - labelWidth, height / 2 - tickSize - labelHeight));
    }
    RectF circle = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
    xAxis.mArrangeRect = circle;
    xAxis.mRenderedRect = new RectF(circle);
    xAxis.mAvailableSize = availableSize;

    // The secondary axis stands on the radius from the centre up, its labels left of it: it is as
    // thick as a vertical cartesian axis.
    yAxis.calculateRange(radius);
    // The thickness is the width of a vertical cartesian axis with this range.
    float thickness = new ChartCartesianAxisRenderer(yAxis).measure().mWidth;
    // The rect ends at the centre's x, so its right edge is the axis line.
    yAxis.mArrangeRect = new RectF(center.x - thickness, center.y - radius, center.x, center.y);
    yAxis.mRenderedRect = new RectF(yAxis.mArrangeRect);
    yAxis.mAvailableSize = availableSize;
    // ChartPolarAxisRenderer starts the primary axis' ticks at this height: the radius.
    yAxis.mComputedDesiredSize = new Size(thickness, radius);
  }

  @Override
  public void onDraw(Canvas canvas) {
    // measure may have returned before setting the axes' rects.
    if (mArea.mPrimaryAxis == null || mArea.mSecondaryAxis == null || mArea.polarAxisCenter == null) {
      return;
    }
    mPolarAxisRenderer.mArea = mArea;
    mPolarAxisRenderer.onDraw(canvas, mArea.mPrimaryAxis);
    drawSecondaryAxis(canvas, mArea.mSecondaryAxis);
  }

  /**
   * Draws the secondary axis: its line from the centre up to the circle, and a tick and a label at
   * each visible label, left of the line.
   */
  void drawSecondaryAxis(Canvas canvas, ChartAxis axis) {
    if (axis.getVisibility() != Visibility.Visible) {
      return;
    }
    RectF rect = axis.mArrangeRect;
    float tickSize = axis.getMajorTickStyle().getTickSize();
    ChartAxisLabelStyle style = axis.getLabelStyle();
    canvas.drawLine(rect.right, rect.top, rect.right, rect.bottom, axis.mAxisLinePaint);
    for (ChartAxisLabel label : axis.getVisibleLabels()) {
      // Label positions are offsets from the rect's top, the circle's edge.
      float y = rect.top + axis.valueToPoint(label.getPosition());
      canvas.drawLine(rect.right, y, rect.right - tickSize, y, axis.getMajorTickStyle().getPaint());
      String text = label.getLabelContent().toString();
      Size size = style.measureLabel(text);
      // The label's right edge stops at its right margin, left of the tick.
      style.drawAxisLabel(canvas, text, rect.right - tickSize - style.getMarginRight() - size.mWidth, y);
    }
  }
}
