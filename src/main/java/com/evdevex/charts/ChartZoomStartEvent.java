package com.evdevex.charts;

public class ChartZoomStartEvent {
  ChartAxis chartAxis;
  float currentZoomFactor;
  float currentZoomPosition;

  public ChartZoomStartEvent() {
  }

  boolean isCancel() {
    return false;
  }
}
