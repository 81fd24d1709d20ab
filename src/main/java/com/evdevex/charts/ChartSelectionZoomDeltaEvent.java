package com.evdevex.charts;

import android.graphics.RectF;

/**
 * Raised while a selection rectangle is dragged, with the rectangle it is about to become; a
 * listener may cancel it to keep the last rectangle.
 */
public class ChartSelectionZoomDeltaEvent {
  /**
   * Package code sets the rect. Listeners read it and may cancel the change.
   */
  RectF zoomRect;
  /**
   * False by default, so the rectangle changes unless a listener cancels it.
   */
  boolean mCancel;

  public ChartSelectionZoomDeltaEvent() {
  }

  /**
   * Returns the new selection rectangle, in the chart's coordinates less its padding.
   */
  public RectF getZoomRect() {
    return zoomRect;
  }

  /**
   * Returns whether a listener cancelled the change.
   */
  public boolean isCancel() {
    return mCancel;
  }

  /**
   * Cancels the change, keeping the last rectangle.
   */
  public void setCancel(boolean cancel) {
    mCancel = cancel;
  }
}
