package com.evdevex.charts.enums;

/**
 * Where a data marker label is placed relative to its data point (or to the end of its
 * connector line).
 */
public enum DataMarkerLabelPosition {
  /** Outside the point when there is room, moved back inside the plot area near its edges. */
  Auto,
  /** Centred on the point. */
  Center,
  /** On the side of the point that faces the axis origin (below a point of a line). */
  Inner,
  /** On the side of the point away from the axis origin (above a point of a line). */
  Outer
}
