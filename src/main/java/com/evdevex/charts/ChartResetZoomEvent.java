package com.evdevex.charts;

public class ChartResetZoomEvent {
  ChartAxis chartAxis;
  float previousZoomFactor;
  float previousZoomPosition;

  public ChartResetZoomEvent() {
  }
}
