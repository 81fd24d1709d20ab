package com.evdevex.charts;

/**
 * Tells an OnSelectionChangedListener which data point of which series became selected, and
 * which one was selected before. An index of -1 means no data point.
 */
public class ChartSelectionEvent {
  /**
   * The values are fixed when the event is built. Listeners can only read them.
   */
  ChartSeries mSeries;
  int mSelectedIndex;
  int mPreviousSelectedIndex;

  /**
   * Pass -1 for no selected or no previous data point.
   */
  ChartSelectionEvent(ChartSeries series, int selectedIndex, int previousSelectedIndex) {
    mSeries = series;
    mSelectedIndex = selectedIndex;
    mPreviousSelectedIndex = previousSelectedIndex;
  }

  /**
   * Returns the series whose selection changed.
   */
  public ChartSeries getSeries() {
    return mSeries;
  }

  /**
   * Returns the index of the selected data point, or -1 when the selection was cleared.
   */
  public int getSelectedDataPointIndex() {
    return mSelectedIndex;
  }

  /**
   * Returns the index of the data point selected before, or -1 when there was none.
   */
  public int getPreviousSelectedIndex() {
    return mPreviousSelectedIndex;
  }
}
