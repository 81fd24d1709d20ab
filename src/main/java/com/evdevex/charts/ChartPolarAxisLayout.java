package com.evdevex.charts;

public class ChartPolarAxisLayout implements AxisLayout {
  SfChart mArea;

  public ChartPolarAxisLayout() {
  }

  public void measure(Size arg0) {
  }
}
