package com.evdevex.charts;

/**
 * Raised for each axis that a drag pans, with the zoom position it is about to get; a listener
 * may cancel it to keep the axis where it is.
 */
public class ChartScrollEvent {
  /**
   * Package code fills the fields. Only the cancel flag is for listeners.
   */
  ChartAxis chartAxis;
  float zoomPosition;
  /**
   * False by default, so the pan goes ahead unless a listener cancels it.
   */
  boolean mCancel;

  public ChartScrollEvent() {
  }

  /**
   * Returns the panned axis.
   */
  public ChartAxis getAxis() {
    return chartAxis;
  }

  /**
   * Returns the zoom position that the axis is about to get.
   */
  public float getZoomPosition() {
    return zoomPosition;
  }

  /**
   * Returns whether a listener cancelled the pan.
   */
  public boolean isCancel() {
    return mCancel;
  }

  /**
   * Cancels the pan of this axis.
   */
  public void setCancel(boolean cancel) {
    mCancel = cancel;
  }
}
