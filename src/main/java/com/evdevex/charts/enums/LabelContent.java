package com.evdevex.charts.enums;

/**
 * The value a data marker label shows.
 */
public enum LabelContent {
  /** The point's share of the series total, in percent (a y of 25 in a total of 200 gives 12.5). */
  Percentage,
  /** The point's y value. */
  YValue
}
