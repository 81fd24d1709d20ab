package com.evdevex.charts;

/**
 * An axis of categories: the points of a series are placed at their indexes 0, 1, 2 and so on,
 * and each label is the x value (a String) of the point at that index.
 */
public class CategoryAxis extends ChartAxis {

  public CategoryAxis() {
  }

  @Override
  DoubleRange calculateActualRange(DoubleRange seriesRange, float length) {
    if (seriesRange == null) {
      // With no series, a unit range keeps the axis' delta nonzero.
      return new DoubleRange(0, 1);
    }
    // Half a category of room on each side, so the first and the last labels stand inside.
    return new DoubleRange(seriesRange.mStart - 0.5, seriesRange.mEnd + 0.5);
  }

  @Override
  double calculateInterval(DoubleRange range, float length) {
    // Whole categories only, at least one: a delta of 11 over 4 desired intervals gives ceil(2.75)
    // = 3.
    return Math.max(1, Math.ceil(range.mDelta / getDesiredIntervalsCount(length)));
  }

  @Override
  void generateVisibleLabels() {
    // Labels stand on whole indexes inside the visible range: -0.5 to 4.5 gives labels at 0 to 4.
    for (double value = Math.ceil(mVisibleRange.mStart); value <= mVisibleRange.mEnd; value += mVisibleInterval) {
      mVisibleLabels.add(new ChartAxisLabel(value, getLabelContent(value)));
    }
  }

  /**
   * Returns the x value of the first series that has a point at the index.
   */
  @Override
  Object getLabelContent(double value) {
    // Rounding takes a value slightly off a whole number to its index.
    int index = (int) Math.round(value);
    if (mSfChart != null) {
      for (ChartSeries series : mSfChart.mVisibleSeries) {
        // The first matching visible series wins; the bounds check keeps the index inside that
        // series' data.
        if (series instanceof AxisBase && ((AxisBase) series).getActualXAxis() == this && index >= 0
            && index < series.mDataCount) {
          return String.valueOf(series.getActualXValues(index));
        }
      }
    }
    return String.valueOf(index);
  }
}
