package com.evdevex.charts;

public class ChartScrollEvent {
  ChartAxis chartAxis;
  float zoomPosition;

  public ChartScrollEvent() {
  }

  boolean isCancel() {
    return false;
  }
}
