package com.evdevex.charts;

public class ChartZoomEvent {
  ChartAxis chartAxis;
  float currentZoomFactor;
  float currentZoomPosition;

  public ChartZoomEvent() {
  }
}
