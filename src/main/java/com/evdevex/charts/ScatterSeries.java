package com.evdevex.charts;

public class ScatterSeries extends XyDataSeries {
  /** Width and height of a scatter shape, in pixels. */
  float mScatterWidth;
  float mScatterHeight;

  protected ChartSegment createSegment() {
    return null;
  }

  protected void createSegments() {
  }

  float getScatterHeight() {
    return mScatterHeight;
  }

  float getScatterWidth() {
    return mScatterWidth;
  }
}
