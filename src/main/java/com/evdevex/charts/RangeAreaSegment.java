package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

import java.util.List;

/**
 * One run of a range area series: the band between its high and its low values, filled and
 * stroked.
 */
public class RangeAreaSegment extends ChartSegment {
  RangeAreaSeries series;
  /** A segment that stands for a point whose high and low are both NaN: it draws nothing. */
  boolean isEmpty;
  List<Double> mXValues;
  List<Double> mHighValues;
  List<Double> mLowValues;
  Path mPath = new Path();

  public RangeAreaSegment() {
  }

  /**
   * Takes the run's values and widens the series' ranges to them.
   */
  void setData(List<Double> xValues, List<Double> highValues, List<Double> lowValues) {
    mXValues = xValues;
    mHighValues = highValues;
    mLowValues = lowValues;
    // The three lists must be of equal length. An x value is not checked for NaN; a NaN high or
    // low is left out of the y range.
    for (int i = 0; i < xValues.size(); i++) {
      double x = xValues.get(i);
      series.xAxisMin = Math.min(series.xAxisMin, x);
      series.xAxisMax = Math.max(series.xAxisMax, x);
      for (double y : new double[] {highValues.get(i), lowValues.get(i)}) {
        if (!Double.isNaN(y)) {
          series.yAxisMin = Math.min(series.yAxisMin, y);
          series.yAxisMax = Math.max(series.yAxisMax, y);
        }
      }
    }
  }

  /**
   * Builds the band's outline: along the high values, then back along the low values.
   */
  @Override
  public void onLayout() {
    // The path is reset so that a second layout does not append to the old outline.
    mPath.reset();
    int count = mXValues.size();
    for (int i = 0; i < count; i++) {
      float x = series.transformToVisibleX(mXValues.get(i), mHighValues.get(i));
      float y = series.transformToVisibleY(mXValues.get(i), mHighValues.get(i));
      if (i == 0) {
        mPath.moveTo(x, y);
      } else {
        mPath.lineTo(x, y);
      }
    }
    // Walking back in reverse order keeps the outline from crossing itself. Closing the path joins
    // the first low value to the first high value.
    for (int i = count - 1; i >= 0; i--) {
      mPath.lineTo(series.transformToVisibleX(mXValues.get(i), mLowValues.get(i)),
          series.transformToVisibleY(mXValues.get(i), mLowValues.get(i)));
    }
    mPath.close();
  }

  @Override
  public void onDraw(Canvas canvas) {
    // The animation clip is applied before anything is drawn.
    series.animateSeriesClipRect(canvas);
    // The fill works on a copy, so mPaint itself is left unchanged.
    Paint fill = mPaint != null ? new Paint(mPaint) : new Paint(Paint.ANTI_ALIAS_FLAG);
    fill.setStyle(Paint.Style.FILL);
    fill.setColor(mColor);
    // mAlpha replaces the colour's alpha instead of scaling it: 0.5 gives 127.
    fill.setAlpha((int) (mAlpha * 255));
    canvas.drawPath(mPath, fill);
    if (mStrokeWidth > 0) {
      canvas.drawPath(mPath, getStrokePaint());
    }
  }

  /**
   * Returns whether the point of the series area lies inside the band.
   */
  boolean isPathSelected(float x, float y) {
    Region region = new Region();
    // Region.setPath needs a clip region. This one reaches one pixel past each side of the series
    // area, so an outline on its edge still counts.
    region.setPath(mPath, new Region(-1, -1, (int) series.mArea.mSeriesClipRect.width() + 1,
        (int) series.mArea.mSeriesClipRect.height() + 1));
    // The touch point is truncated to whole pixels.
    return region.contains((int) x, (int) y);
  }
}
