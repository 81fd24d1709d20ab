package com.evdevex.charts;

public class DateTimeAxis extends ChartAxis {

  public DateTimeAxis() {
  }
}
