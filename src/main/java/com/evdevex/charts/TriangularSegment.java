package com.evdevex.charts;

/**
 * The base of the segments of a triangular series; the subclass places each segment and the
 * point at which its tooltip stands.
 */
public class TriangularSegment extends ChartSegment {
  /**
   * Both are 0 until setTooltipPosition is called.
   */
  float tooltipX;
  float tooltipY;

  public TriangularSegment() {
  }

  /**
   * Sets the point, in the series area, at which the segment's tooltip stands.
   */
  public void setTooltipPosition(float x, float y) {
    tooltipX = x;
    tooltipY = y;
  }
}
