package com.evdevex.charts;

/**
 * Raised for each axis when a pinch begins; a listener may cancel it to keep that axis from
 * scaling for the rest of the pinch.
 */
public class ChartZoomStartEvent extends ChartZoomEvent {
  /**
   * False by default; a listener sets it to cancel this axis' zoom.
   */
  boolean mCancel;

  public ChartZoomStartEvent() {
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
