package com.evdevex.charts;

public class PolarRadarLineSegment extends ChartSegment {
  float angle;
  PolarSeries series;

  public PolarRadarLineSegment() {
  }

  void setData(double[] arg0) {
  }
}
