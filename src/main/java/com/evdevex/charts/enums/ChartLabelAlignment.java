package com.evdevex.charts.enums;

/**
 * Where a label box stands along its axis, against the point it marks.
 */
public enum ChartLabelAlignment {
  /** The box is centred on the point. */
  Center,
  /** The box ends at the point: it lies before it (left of it, or above it). */
  Near,
  /** The box starts at the point: it lies after it (right of it, or below it). */
  Far
}
