package com.evdevex.charts.enums;

/**
 * The directions in which ChartZoomPanBehavior zooms.
 */
public enum ZoomMode {
  /** Only the horizontal axes. */
  X,
  /** Both the horizontal and the vertical axes. */
  XY,
  /** Only the vertical axes. */
  Y
}
