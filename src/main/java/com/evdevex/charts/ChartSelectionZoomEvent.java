package com.evdevex.charts;

import android.graphics.RectF;

/**
 * Raised when a selection rectangle is started and when it is released.
 */
public class ChartSelectionZoomEvent {
  /**
   * Set by package code. There is no setter for listeners.
   */
  RectF zoomRect;

  public ChartSelectionZoomEvent() {
  }

  /**
   * Returns the selection rectangle, in the chart's coordinates less its padding.
   */
  public RectF getZoomRect() {
    return zoomRect;
  }
}
