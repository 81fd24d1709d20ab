package com.evdevex.charts.enums;

/**
 * The side of a point on which a chart element (such as a tooltip label) is placed.
 */
public enum ChartElementPosition {
  /**
   * TooltipView puts the pointer on the label's bottom for Top, its top for Bottom, its right for
   * Left and its left for Right.
   */
  Bottom, Left, Right, Top
}
