package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * A line of a polar series drawn as lines: it joins one point to the next (or the last point back
 * to the first) with the series colour.
 */
public class PolarRadarLineSegment extends ChartSegment {
  /** The polar angle of the first point, in degrees clockwise from the top. */
  float angle;
  PolarSeries series;
  double mX1, mY1, mX2, mY2;
  PointF mStart;
  PointF mEnd;

  public PolarRadarLineSegment() {
  }

  /**
   * Keeps the two points (x1, y1, x2, y2) and widens the series' range by them. The first segment
   * of the series starts the range anew; NaN values are left out of it.
   */
  void setData(double[] values) {
    // values must hold at least four entries: x1, y1, x2, y2.
    mX1 = values[0];
    mY1 = values[1];
    mX2 = values[2];
    mY2 = values[3];
    // The range is reset only while the series has no segments yet, so the first segment starts
    // it.
    if (series.mChartSegments.isEmpty()) {
      series.xAxisMin = series.yAxisMin = Double.MAX_VALUE;
      series.xAxisMax = series.yAxisMax = Double.MIN_VALUE;
    }
    // i takes 0 and 2, so it reads the pairs (x1, y1) and (x2, y2).
    for (int i = 0; i < 4; i += 2) {
      double x = values[i];
      double y = values[i + 1];
      if (!Double.isNaN(x)) {
        series.xAxisMin = Math.min(series.xAxisMin, x);
        // Double.MIN_VALUE is the series' mark of a maximum not yet set.
        series.xAxisMax = series.xAxisMax == Double.MIN_VALUE ? x : Math.max(series.xAxisMax, x);
      }
      if (!Double.isNaN(y)) {
        series.yAxisMin = Math.min(series.yAxisMin, y);
        series.yAxisMax = series.yAxisMax == Double.MIN_VALUE ? y : Math.max(series.yAxisMax, y);
      }
    }
  }

  @Override
  public void onLayout() {
    // The angle is that of the first point.
    angle = (float) series.getActualXAxis().valueToPolarAngle(mX1);
    mStart = series.transformVisiblePoint(mX1, mY1);
    mEnd = series.transformVisiblePoint(mX2, mY2);
  }

  @Override
  protected Paint getStrokePaint() {
    Paint paint = super.getStrokePaint();
    paint.setColor(mColor);
    // This scales the colour's own alpha by mAlpha: 200 with mAlpha 0.5 gives 100.
    paint.setAlpha((int) (Color.alpha(mColor) * mAlpha));
    return paint;
  }

  @Override
  public void onDraw(Canvas canvas) {
    // A NaN in any coordinate makes the sum NaN, so a line that touches a missing point draws
    // nothing.
    if (mStart == null || mStrokeWidth <= 0
        || Float.isNaN(mStart.x + mStart.y + mEnd.x + mEnd.y)) {
      return;
    }
    canvas.drawLine(mStart.x, mStart.y, mEnd.x, mEnd.y, getStrokePaint());
  }
}
