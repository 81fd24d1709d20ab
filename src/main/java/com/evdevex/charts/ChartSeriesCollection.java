/*
 * An observable array list of series that adds nothing to its base.
 */
package com.evdevex.charts;

public class ChartSeriesCollection extends ObservableArrayList<ChartSeries> {

  public ChartSeriesCollection() {
  }
}
