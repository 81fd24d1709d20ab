package com.evdevex.charts.utils;

/**
 * Number helpers of the chart.
 */
public final class ChartMath {

  private ChartMath() {
  }

  /**
   * Returns the value held within [min, max].
   */
  public static double minMax(double value, double min, double max) {
    // A NaN value passes through unchanged. If min exceeds max, min wins: minMax(5, 10, 0) gives
    // 10.
    return value < min ? min : value > max ? max : value;
  }
}
