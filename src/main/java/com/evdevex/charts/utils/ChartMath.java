package com.evdevex.charts.utils;

public final class ChartMath {

  public static double minMax(double arg0, double arg1, double arg2) {
    return 0;
  }
}
