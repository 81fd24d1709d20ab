package com.evdevex.charts.enums;

/**
 * How a polar series is drawn: as a filled area through its points, or as lines joining them.
 */
public enum PolarChartDrawType {
  /** One filled polygon through every point. */
  Area,
  /** Lines from each point to the next. */
  Line
}
