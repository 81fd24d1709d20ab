package com.evdevex.charts;

public abstract class StackingSeriesBase extends XyDataSeries {
  /** Per point, the y at which its stack part starts and ends; the chart fills them. */
  double[] bottomValues = new double[0];
  Object mGroupingLabel;
  double[] topValues = new double[0];

  /**
   * Gives the stacked values room for every point; the chart computes them again after a change.
   */
  @Override
  protected void onDataChanged() {
    super.onDataChanged();
    // The arrays are replaced only when the count changes. A new pair starts as zeros; an
    // unchanged count keeps the old values until the chart fills them again.
    if (topValues.length != mDataCount) {
      topValues = new double[mDataCount];
      bottomValues = new double[mDataCount];
    }
  }
}
