package com.evdevex.charts;

/**
 * Raised for each axis when a pinch ends, with the zoom the axis was left at; the base of the
 * events raised as a pinch begins and while it changes the zoom.
 */
public class ChartZoomEvent {
  /**
   * A new event has a null axis and zero zoom until these are filled in.
   */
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
   * Returns the axis' zoom factor: the one it has, or is about to get while the pinch changes it.
   */
  public float getCurrentZoomFactor() {
    return currentZoomFactor;
  }

  /**
   * Returns the axis' zoom position: the one it has, or is about to get while the pinch changes it.
   */
  public float getCurrentZoomPosition() {
    return currentZoomPosition;
  }
}
