/*
 * Lets an axis find the series drawn against it (the actual axis falls back to the chart's primary
 * or secondary one) and read their ranges.
 */
package com.evdevex.charts;

public interface AxisBase {

  ChartAxis getActualXAxis();

  ChartAxis getActualYAxis();

  DoubleRange getXRange();

  DoubleRange getYRange();
}
