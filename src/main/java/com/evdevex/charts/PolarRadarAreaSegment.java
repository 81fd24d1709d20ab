package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The area of a polar series drawn as an area: one polygon through every point, filled with the
 * series colour and outlined with its stroke. A point without a y value is left out of it.
 */
public class PolarRadarAreaSegment extends ChartSegment {
  /** The polar angle of each point, in degrees clockwise from the top. */
  List<Double> angles;
  PolarSeries series;
  List<Double> mXValues;
  List<Double> mYValues;
  Path mPath;

  public PolarRadarAreaSegment() {
  }

  /**
   * Keeps the points and gives the series the range that they span (its area bounds, which it
   * reads in area mode). A NaN y value is left out of the y range.
   */
  void setData(List<Double> xValues, List<Double> yValues) {
    mXValues = xValues;
    mYValues = yValues;
    if (xValues == null) {
      return;
    }
    // Both ranges start at opposite extremes, so the first value sets them. An empty list writes
    // these extremes unchanged.
    double xMin = Double.MAX_VALUE, xMax = -Double.MAX_VALUE;
    double yMin = Double.MAX_VALUE, yMax = -Double.MAX_VALUE;
    // yValues must hold at least as many entries as xValues.
    for (int i = 0; i < xValues.size(); i++) {
      double x = xValues.get(i);
      double y = yValues.get(i);
      xMin = Math.min(xMin, x);
      xMax = Math.max(xMax, x);
      if (!Double.isNaN(y)) {
        yMin = Math.min(yMin, y);
        yMax = Math.max(yMax, y);
      }
    }
    series.areaXMin = xMin;
    series.areaXMax = xMax;
    // If every y is NaN, yMin stays above yMax and the series keeps its earlier y bounds.
    if (yMin <= yMax) {
      series.areaYMin = yMin;
      series.areaYMax = yMax;
    }
  }

  @Override
  public void onLayout() {
    // The angles are rebuilt on each layout, one per point, including points with a NaN y, so
    // their indexes match the data.
    angles = new ArrayList<Double>();
    mPath = new Path();
    if (mXValues == null) {
      return;
    }
    ChartAxis xAxis = series.getActualXAxis();
    boolean started = false;
    for (int i = 0; i < mXValues.size(); i++) {
      double x = mXValues.get(i);
      double y = mYValues.get(i);
      angles.add(xAxis.valueToPolarAngle(x));
      if (Double.isNaN(y)) {
        continue;
      }
      // A point with a NaN y is left out, so the path joins its neighbours directly.
      PointF point = series.transformVisiblePoint(x, y);
      if (started) {
        mPath.lineTo(point.x, point.y);
      } else {
        mPath.moveTo(point.x, point.y);
        started = true;
      }
    }
    // Closing joins the last drawn point back to the first.
    mPath.close();
  }

  @Override
  public void onDraw(Canvas canvas) {
    // The path is null until the first layout.
    if (mPath == null) {
      return;
    }
    Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    fill.setColor(mColor);
    // mAlpha scales the colour's own alpha: 200 with mAlpha 0.5 gives 100.
    fill.setAlpha((int) (Color.alpha(mColor) * mAlpha));
    canvas.drawPath(mPath, fill);
    if (mStrokeWidth > 0) {
      canvas.drawPath(mPath, getStrokePaint());
    }
  }
}
