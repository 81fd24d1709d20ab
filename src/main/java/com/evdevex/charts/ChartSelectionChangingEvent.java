package com.evdevex.charts;

/**
 * Tells an OnSelectionChangingListener which data point is about to become selected, and which
 * one is selected now (-1 for none). Setting cancel keeps the current selection.
 */
public class ChartSelectionChangingEvent {
  ChartSeries mSeries;
  int mSelectedIndex;
  int mPreviousSelectedIndex;
  boolean mCancel;

  ChartSelectionChangingEvent(ChartSeries series, int selectedIndex, int previousSelectedIndex) {
    mSeries = series;
    mSelectedIndex = selectedIndex;
    mPreviousSelectedIndex = previousSelectedIndex;
  }

  /**
   * Returns the series whose selection is changing.
   */
  public ChartSeries getSeries() {
    return mSeries;
  }

  /**
   * Returns the index of the data point about to be selected, or -1 when the selection is being
   * cleared.
   */
  public int getSelectedDataPointIndex() {
    return mSelectedIndex;
  }

  /**
   * Returns the index of the data point selected now, or -1 when there is none.
   */
  public int getPreviousSelectedIndex() {
    return mPreviousSelectedIndex;
  }

  /**
   * Returns whether the change has been cancelled.
   */
  public boolean isCancel() {
    return mCancel;
  }

  /**
   * Cancels the change (true), so the current selection stays.
   */
  public void setCancel(boolean cancel) {
    mCancel = cancel;
  }
}
