package com.evdevex.charts;

import com.evdevex.charts.enums.Orientation;

/**
 * The base of the axes whose values are continuous numbers: the numerical and date-time axes.
 */
public abstract class RangeAxisBase extends ChartAxis {

  @Override
  DoubleRange calculateActualRange(DoubleRange seriesRange, float length) {
    if (seriesRange == null) {
      // A chart without series data gets the range 0 to 1.
      return new DoubleRange(0, 1);
    }
    double start = seriesRange.mStart;
    double end = seriesRange.mEnd;
    // A single value would give a range of width 0. It is widened to 2 around the value, for
    // example 5 becomes 4 to 6.
    if (start == end) {
      start -= 1;
      end += 1;
    }
    // A vertical axis is widened outward to whole intervals, so that the series has room above
    // and below, and so is a polar chart's primary axis, whose last label falls on its first
    // spoke; another horizontal axis ends at the first and the last point.
    if (mOrientation == Orientation.Vertical || mSfChart != null && mSfChart.areaType == SfChart.POLAR_AXIS) {
      double interval = calculateInterval(new DoubleRange(start, end), length);
      // For example, 3 to 17 with an interval of 5 becomes 0 to 20.
      start = Math.floor(start / interval) * interval;
      end = Math.ceil(end / interval) * interval;
    }
    return new DoubleRange(start, end);
  }

  @Override
  double calculateInterval(DoubleRange range, float length) {
    // The interval comes from the range width and the number of intervals that fit the length.
    return calculateNiceInterval(range.mDelta, getDesiredIntervalsCount(length));
  }

  @Override
  void generateVisibleLabels() {
    double interval = mVisibleInterval;
    // A small tolerance keeps the start and end labels that rounding puts just outside the range;
    // adding 0.0 turns the -0 that a start of 0 then gives into 0.
    double tolerance = interval / 1000;
    double value = Math.ceil((mVisibleRange.mStart - tolerance) / interval) * interval + 0.0;
    for (; value <= mVisibleRange.mEnd + tolerance; value += interval) {
      mVisibleLabels.add(new ChartAxisLabel(value, getLabelContent(value)));
    }
  }
}
