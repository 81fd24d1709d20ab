package com.evdevex.charts;

public class ChartZoomDeltaEvent {
  ChartAxis chartAxis;
  float currentZoomFactor;
  float currentZoomPosition;
  float previousZoomFactor;
  float previousZoomPosition;

  public ChartZoomDeltaEvent() {
  }

  boolean isCancel() {
    return false;
  }
}
