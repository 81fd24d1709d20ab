package com.evdevex.charts;

public class ChartCartesianAxisLayout implements AxisLayout {
  SfChart mArea;

  public ChartCartesianAxisLayout() {
  }

  public void measure(Size arg0) {
  }
}
