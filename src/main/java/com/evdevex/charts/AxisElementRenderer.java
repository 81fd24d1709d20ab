package com.evdevex.charts;

/**
 * Measures and draws the elements of one axis: its line, ticks and labels.
 */
public interface AxisElementRenderer {

  /**
   * Returns the size that the axis' elements take beside the series area.
   */
  Size getDesiredSize();
}
