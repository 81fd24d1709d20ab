package com.evdevex.charts;

/**
 * Raised for each axis while a pinch changes its zoom, with the values before and after the
 * change; a listener may cancel it to keep the axis as it is.
 */
public class ChartZoomDeltaEvent extends ChartZoomEvent {
  /**
   * The values before the change. The inherited current values hold those after it.
   */
  float previousZoomFactor;
  float previousZoomPosition;
  /**
   * False until a listener cancels the change.
   */
  boolean mCancel;

  public ChartZoomDeltaEvent() {
  }

  /**
   * Returns the axis' zoom factor before the change.
   */
  public float getPreviousZoomFactor() {
    return previousZoomFactor;
  }

  /**
   * Returns the axis' zoom position before the change.
   */
  public float getPreviousZoomPosition() {
    return previousZoomPosition;
  }

  /**
   * Returns whether a listener cancelled the change.
   */
  public boolean isCancel() {
    return mCancel;
  }

  /**
   * Cancels the change, leaving the axis' zoom as it was.
   */
  public void setCancel(boolean cancel) {
    mCancel = cancel;
  }
}
