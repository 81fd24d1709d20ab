package com.evdevex.charts;

/**
 * Tells an OnSelectionChangingListener which data point is about to become selected, and which
 * one is selected now (-1 for none): the selection event's members, read before the change.
 * Setting cancel keeps the current selection.
 */
public class ChartSelectionChangingEvent extends ChartSelectionEvent {
  /**
   * False by default, so the change goes ahead unless a listener cancels it.
   */
  boolean mCancel;

  ChartSelectionChangingEvent(ChartSeries series, int selectedIndex, int previousSelectedIndex) {
    // The indices are those that the changed event will carry if nothing cancels.
    super(series, selectedIndex, previousSelectedIndex);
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
