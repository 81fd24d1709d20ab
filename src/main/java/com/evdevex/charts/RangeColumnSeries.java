package com.evdevex.charts;

public class RangeColumnSeries extends RangeSeriesBase {

  protected ChartSegment createSegment() {
    return null;
  }

  protected void createSegments() {
  }
}
