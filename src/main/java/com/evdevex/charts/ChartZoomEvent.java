package com.evdevex.charts;

/**
 * Raised for each axis when a pinch ends, with the zoom the axis was left at.
 */
public class ChartZoomEvent {
  ChartAxis chartAxis;
  float currentZoomFactor;
  float currentZoomPosition;

  public ChartZoomEvent() {
  }

  /**
   * Returns the zoomed axis.
   */
  public ChartAxis getAxis() {
    return chartAxis;
  }

  /**
   * Returns the axis' zoom factor after the pinch.
   */
  public float getCurrentZoomFactor() {
    return currentZoomFactor;
  }

  /**
   * Returns the axis' zoom position after the pinch.
   */
  public float getCurrentZoomPosition() {
    return currentZoomPosition;
  }
}
