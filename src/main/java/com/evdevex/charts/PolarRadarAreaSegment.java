package com.evdevex.charts;

import java.util.List;

public class PolarRadarAreaSegment extends ChartSegment {
  List<Double> angles;
  PolarSeries series;

  public PolarRadarAreaSegment() {
  }

  void setData(List<Double> arg0, List<Double> arg1) {
  }
}
