package com.evdevex.charts;

/**
 * Selects the data point that is tapped on a series whose data point selection is enabled, and
 * applies every selection change of a series: the selected segment takes the series' selected
 * colour, the one selected before gets its own colour back, and the chart raises its
 * OnSelectionChangingListener (which may cancel) and then its OnSelectionChangedListener.
 * Tapping the selected data point again clears the selection.
 */
public class ChartSelectionBehavior extends ChartBehavior {
  /**
   * Set on the behavior that a series adds by itself when selection is enabled; a selection
   * behavior added by the user replaces it.
   */
  boolean isDefaultBehavior;

  /**
   * Creates a selection behavior; add it to the chart's behaviors.
   */
  public ChartSelectionBehavior() {
  }

  @Override
  protected void onTouchUp(float x, float y) {
    // The series drawn last lies on top, so it is asked first.
    for (int i = sfChart.mVisibleSeries.size() - 1; i >= 0; i--) {
      ChartSeries series = sfChart.mVisibleSeries.get(i);
      if (!series.mDataPointSelectionEnabled) {
        continue;
      }
      int index = series.getDataPointIndex(x, y);
      if (index >= 0) {
        // A tap on the data point that is already selected clears the selection with -1.
        series.setSelectedDataPointIndex(index == series.mSelectedDataPointIndex ? -1 : index);
        return;
      }
    }
  }

  /**
   * Draws the segment of the given data point in the series' selected colour.
   */
  void updateSegmentColor(ChartSeries series, int index) {
    // The data point index is mapped through getSegmentIndex to a segment.
    ChartSegment segment = series.getChartSegments().get(series.getSegmentIndex(index));
    segment.isSelected = true;
    segment.setColor(series.getSelectedDataPointColor());
    if (segment instanceof HiLoOpenCloseSegment) {
      // High-low-open-close segments show the stroke, so it takes the selected colour too.
      segment.setStrokeColor(series.getSelectedDataPointColor());
    }
  }

  /**
   * Draws the segment of the given data point in the series' colours again. Non-candle
   * high-low-open-close segments draw with the stroke only, so the stroke takes the fill colour;
   * other segments get the series stroke colour.
   */
  void restoreSegmentColor(ChartSeries series, int index) {
    ChartSegment segment = series.getChartSegments().get(index);
    segment.isSelected = false;
    segment.setColor(series.getSeriesColor(index));
    if (segment instanceof HiLoOpenCloseSegment && !(segment instanceof CandleSegment)) {
      segment.setStrokeColor(series.getSeriesColor(index));
    } else {
      segment.setStrokeColor(series.strokeColor);
    }
  }

  /**
   * Applies the series' new selected index. The index is the data point to select or, when the
   * series' selected index is -1, the data point whose selection is cleared. The change goes
   * from the series' last applied selection (mPreviousSelectedDataPointIndex).
   */
  void updateSelection(ChartSeries series, int index) {
    int previousIndex = series.mPreviousSelectedDataPointIndex;
    // When the series' index is -1, the change clears the selection, whatever index is passed.
    int selectedIndex = series.mSelectedDataPointIndex == -1 ? -1 : index;
    ChartSelectionChangingEvent changingEvent = new ChartSelectionChangingEvent(series, selectedIndex, previousIndex);
    sfChart.raiseOnSelectionChangingListener(changingEvent);
    if (changingEvent.isCancel()) {
      // Cancelling puts back the last applied index. Segments, listeners and the legend are left
      // as they were.
      series.mSelectedDataPointIndex = previousIndex;
      return;
    }
    int segmentCount = series.getChartSegments().size();
    if (series.isIndividualSegment()) {
      // The previous segment is restored before the new one is painted. Reselecting the same index
      // therefore ends up selected. Out-of-range indices, including -1, are skipped.
      if (previousIndex >= 0 && previousIndex < segmentCount) {
        restoreSegmentColor(series, previousIndex);
      }
      if (selectedIndex >= 0 && selectedIndex < segmentCount) {
        updateSegmentColor(series, selectedIndex);
      }
    }
    // Recorded before the update and the listener, so these already see the new selection as
    // applied.
    series.mPreviousSelectedDataPointIndex = selectedIndex;
    if (series instanceof AccumulationSeries) {
      // The legend icon of an accumulation data point shows the selected colour, so icons are
      // repainted.
      sfChart.updateLegendColor(series);
    }
    series.updateSeries();
    // Raised only after the series has redrawn with the new colours.
    sfChart.raiseOnSelectionChangedListener(new ChartSelectionEvent(series, selectedIndex, previousIndex));
  }
}
