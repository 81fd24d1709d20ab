package com.evdevex.charts;

public class BubbleSeries extends XyDataSeries {

  protected ChartSegment createSegment() {
    return null;
  }

  protected void createSegments() {
  }
}
