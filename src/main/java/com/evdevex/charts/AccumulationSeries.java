package com.evdevex.charts;

public abstract class AccumulationSeries extends ChartSeries {

  public AccumulationSeries() {
  }

  double[] getYValues() {
    return null;
  }

  boolean isExplodableOnTouch() {
    return false;
  }
}
