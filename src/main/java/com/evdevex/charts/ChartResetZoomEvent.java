package com.evdevex.charts;

/**
 * Raised for each axis whose zoom is reset to the full range, with the zoom it had before.
 */
public class ChartResetZoomEvent {
  /**
   * There are no setters: only code in this package fills the fields.
   */
  ChartAxis chartAxis;
  float previousZoomFactor;
  float previousZoomPosition;

  public ChartResetZoomEvent() {
  }

  /**
   * Returns the reset axis.
   */
  public ChartAxis getAxis() {
    return chartAxis;
  }

  /**
   * Returns the axis' zoom factor before the reset.
   */
  public float getPreviousZoomFactor() {
    return previousZoomFactor;
  }

  /**
   * Returns the axis' zoom position before the reset.
   */
  public float getPreviousZoomPosition() {
    return previousZoomPosition;
  }
}
