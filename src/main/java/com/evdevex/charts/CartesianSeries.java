package com.evdevex.charts;

import java.util.List;

public abstract class CartesianSeries extends ChartSeries implements AxisBase {
  boolean isSbsValueCalculated;
  DoubleRange sbsInfo;
  int sideBySideIndex;
  double xAxisMax;
  double xAxisMin;
  double yAxisMax;
  double yAxisMin;

  public CartesianSeries() {
  }

  List<ChartDataPoint> findNearestChartPoints(float arg0, float arg1) {
    return null;
  }

  double getActualSpacing() {
    return 0;
  }

  double getActualWidth() {
    return 0;
  }

  public ChartAxis getActualXAxis() {
    return null;
  }

  public ChartAxis getActualYAxis() {
    return null;
  }

  ChartAxis getXAxis() {
    return null;
  }

  public DoubleRange getXRange() {
    return null;
  }

  ChartAxis getYAxis() {
    return null;
  }

  public DoubleRange getYRange() {
    return null;
  }

  boolean isTransposed() {
    return false;
  }

  void setXAxis(ChartAxis arg0) {
  }

  void setYAxis(ChartAxis arg0) {
  }

  float transformToVisibleX(double arg0, double arg1) {
    return 0;
  }

  float transformToVisibleY(double arg0, double arg1) {
    return 0;
  }

  void updateMinWidth() {
  }

  void updateSbsSeries() {
  }

  void updateSbsValues() {
  }
}
