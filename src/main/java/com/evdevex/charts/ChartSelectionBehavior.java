package com.evdevex.charts;

public class ChartSelectionBehavior extends ChartBehavior {
  boolean isDefaultBehavior;

  public ChartSelectionBehavior() {
  }

  void updateSegmentColor(ChartSeries arg0, int arg1) {
  }

  void updateSelection(ChartSeries arg0, int arg1) {
  }
}
