package com.evdevex.charts;

/**
 * Raised for each axis when a pinch begins; a listener may cancel it to keep that axis from
 * scaling for the rest of the pinch.
 */
public class ChartZoomStartEvent {
  ChartAxis chartAxis;
  float currentZoomFactor;
  float currentZoomPosition;
  boolean mCancel;

  public ChartZoomStartEvent() {
  }

  /**
   * Returns the axis about to be zoomed.
   */
  public ChartAxis getAxis() {
    return chartAxis;
  }

  /**
   * Returns the axis' zoom factor when the pinch begins.
   */
  public float getCurrentZoomFactor() {
    return currentZoomFactor;
  }

  /**
   * Returns the axis' zoom position when the pinch begins.
   */
  public float getCurrentZoomPosition() {
    return currentZoomPosition;
  }

  /**
   * Returns whether a listener cancelled the zoom.
   */
  public boolean isCancel() {
    return mCancel;
  }

  /**
   * Cancels the zoom of this axis for the pinch.
   */
  public void setCancel(boolean cancel) {
    mCancel = cancel;
  }
}
