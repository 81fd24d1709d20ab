package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.evdevex.charts.enums.Orientation;
import com.evdevex.charts.enums.Visibility;

/**
 * Measures and draws one axis of a cartesian chart: its line along the series area, a tick and a
 * label at each visible label, on the side that its orientation and opposed position give.
 */
class ChartCartesianAxisRenderer implements AxisElementRenderer {
  final ChartAxis axis;
  /**
   * EMPTY until measure() runs.
   */
  private Size mDesiredSize = Size.EMPTY;
  private float mEdgeOverflow;

  ChartCartesianAxisRenderer(ChartAxis axis) {
    this.axis = axis;
  }

  @Override
  public Size getDesiredSize() {
    return mDesiredSize;
  }

  /**
   * Measures the thickness of the axis from its tick size and its widest or highest label, and
   * the room that the labels need past the ends of the axis.
   */
  Size measure() {
    float thickness = 0;
    mEdgeOverflow = 0;
    // A Gone axis takes no thickness and no overflow, but its size still carries its length.
    if (axis.getVisibility() != Visibility.Gone) {
      ChartAxisLabelStyle style = axis.getLabelStyle();
      float labelSize = 0;
      for (ChartAxisLabel label : axis.getVisibleLabels()) {
        Size size = style.measureLabel(label.getLabelContent().toString());
        labelSize = Math.max(labelSize, axis.mOrientation == Orientation.Horizontal
            ? size.mHeight + style.getMarginTop() + style.getMarginBottom()
            : size.mWidth + style.getMarginLeft() + style.getMarginRight());
        // A label centred on the first or last position sticks out past the end of the axis by
        // half its extent along the axis. The largest such half among the labels is kept.
        mEdgeOverflow = Math.max(mEdgeOverflow,
            (axis.mOrientation == Orientation.Horizontal ? size.mWidth : size.mHeight) / 2);
      }
      // For example, a tick of 8 and a label 20 high with margins of 5 and 5 give a thickness of
      // 38.
      thickness = axis.getMajorTickStyle().getTickSize() + labelSize;
    }
    mDesiredSize = axis.mOrientation == Orientation.Horizontal ? new Size(axis.getLength(), thickness)
        : new Size(thickness, axis.getLength());
    return mDesiredSize;
  }

  /**
   * Returns the room that the first and the last label need past the ends of the axis, as the
   * last measure() found it.
   */
  float getEdgeOverflow() {
    return mEdgeOverflow;
  }

  void onDraw(Canvas canvas) {
    if (axis.getVisibility() == Visibility.Gone) {
      return;
    }
    RectF rect = axis.mArrangeRect;
    float tickSize = axis.getMajorTickStyle().getTickSize();
    ChartAxisLabelStyle style = axis.getLabelStyle();
    if (axis.mOrientation == Orientation.Horizontal) {
      // An opposed horizontal axis sits above the series area. Its line is therefore on the rect's
      // bottom edge, and its ticks and labels go upward (direction -1).
      float lineY = axis.mOpposedPosition ? rect.bottom : rect.top;
      float direction = axis.mOpposedPosition ? -1 : 1;
      canvas.drawLine(rect.left, lineY, rect.right, lineY, axis.mAxisLinePaint);
      for (ChartAxisLabel label : axis.getVisibleLabels()) {
        // valueToPoint is measured from the start of the axis rect.
        float x = rect.left + axis.valueToPoint(label.getPosition());
        canvas.drawLine(x, lineY, x, lineY + direction * tickSize, axis.getMajorTickStyle().getPaint());
        String text = label.getLabelContent().toString();
        Size size = style.measureLabel(text);
        float y = lineY + direction * (tickSize + style.getMarginTop() + size.mHeight / 2);
        style.drawAxisLabel(canvas, text, x - size.mWidth / 2, y);
      }
    } else {
      // A non-opposed vertical axis is left of the series area. Its line is on the rect's right
      // edge, and it grows leftward.
      float lineX = axis.mOpposedPosition ? rect.left : rect.right;
      float direction = axis.mOpposedPosition ? 1 : -1;
      canvas.drawLine(lineX, rect.top, lineX, rect.bottom, axis.mAxisLinePaint);
      for (ChartAxisLabel label : axis.getVisibleLabels()) {
        float y = rect.top + axis.valueToPoint(label.getPosition());
        canvas.drawLine(lineX, y, lineX + direction * tickSize, y, axis.getMajorTickStyle().getPaint());
        String text = label.getLabelContent().toString();
        Size size = style.measureLabel(text);
        float x = axis.mOpposedPosition ? lineX + tickSize + style.getMarginLeft()
            : lineX - tickSize - style.getMarginRight() - size.mWidth;
        style.drawAxisLabel(canvas, text, x, y);
      }
    }
  }
}
