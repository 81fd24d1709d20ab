package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Draws the major grid lines of a polar chart: a spoke from the centre at each label of the
 * primary axis, and a ring at each label of the secondary axis. The rings are circles, or
 * polygons through the spokes when the primary axis is a category axis (a radar chart).
 */
public class PolarGridLinesRenderer implements AxisLayout {
  SfChart mArea;

  public PolarGridLinesRenderer() {
  }

  /**
   * The grid lines follow the axes, which the polar axis layout has measured already.
   */
  @Override
  public void measure(Size availableSize) {
  }

  @Override
  public void onDraw(Canvas canvas) {
    ChartAxis xAxis = mArea.mPrimaryAxis;
    ChartAxis yAxis = mArea.mSecondaryAxis;
    PointF center = mArea.polarAxisCenter;
    if (xAxis == null || yAxis == null || center == null) {
      return;
    }
    // The rings and spokes use the secondary axis length as the outer radius.
    float radius = yAxis.getLength();
    // The spokes stand where ChartPolarAxisRenderer draws the ticks: a category axis has one per
    // label, another axis one less, as its last label falls on its first.
    int spokes = xAxis.getVisibleLabels().size() - (xAxis instanceof CategoryAxis ? 0 : 1);
    // For example, 6 spokes stand 60 degrees apart. With no spokes the step is 0 and no spoke is
    // drawn.
    float step = spokes > 0 ? 360f / spokes : 0;

    // The rings are drawn before the spokes, so the spokes lie over them.
    if (yAxis.mShowMajorGridLines) {
      Paint paint = yAxis.mMajorGridLinePaint;
      for (ChartAxisLabel label : yAxis.getVisibleLabels()) {
        float ringRadius = radius - yAxis.valueToPoint(label.getPosition());
        // A label at or beyond the centre would give a ring of no size, so it is skipped.
        if (ringRadius <= 0) {
          continue;
        }
        // A polygon needs at least three corners; with fewer spokes a circle is drawn instead.
        if (xAxis instanceof CategoryAxis && spokes > 2) {
          Path path = new Path();
          for (int i = 0; i < spokes; i++) {
            PointF point = xAxis.polarAngleToPoint(ringRadius, i * step);
            if (i == 0) {
              path.moveTo(point.x, point.y);
            } else {
              path.lineTo(point.x, point.y);
            }
          }
          path.close();
          canvas.drawPath(path, paint);
        } else {
          canvas.drawCircle(center.x, center.y, ringRadius, paint);
        }
      }
    }

    if (xAxis.mShowMajorGridLines) {
      for (int i = 0; i < spokes; i++) {
        PointF point = xAxis.polarAngleToPoint(radius, i * step);
        canvas.drawLine(center.x, center.y, point.x, point.y, xAxis.mMajorGridLinePaint);
      }
    }
  }
}
