package com.evdevex.charts;

public class ScatterSeries extends XyDataSeries {

  protected ChartSegment createSegment() {
    return null;
  }

  protected void createSegments() {
  }

  float getScatterHeight() {
    return 0;
  }

  float getScatterWidth() {
    return 0;
  }
}
