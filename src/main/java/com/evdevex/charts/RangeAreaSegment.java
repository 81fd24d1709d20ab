package com.evdevex.charts;

import java.util.List;

public class RangeAreaSegment extends ChartSegment {
  boolean isEmpty;
  RangeAreaSeries series;

  public RangeAreaSegment() {
  }

  boolean isPathSelected(float arg0, float arg1) {
    return false;
  }

  void setData(List<Double> arg0, List<Double> arg1, List<Double> arg2) {
  }
}
