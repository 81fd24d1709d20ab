package com.evdevex.charts;

import com.evdevex.charts.enums.Visibility;

public abstract class FinancialTechnicalIndicator {
  ChartDataManager mChartDataManager;
  boolean mPointsGenerated;
  ChartAxis mXAxis;
  ChartAxis mYAxis;
  FinancialSeriesBase registeredSeries;
  SfChart sfChart;

  void addTrackballInfo(ChartTrackballBehavior arg0, CartesianSeries arg1, int arg2, float arg3, float arg4) {
  }

  void bindDataSource(FinancialSeriesBase arg0) {
  }

  void generatePoints() {
  }

  Iterable getDataSource() {
    return null;
  }

  String getSeriesName() {
    return null;
  }

  Visibility getVisibility() {
    return null;
  }

  void registerSeries(FinancialSeriesBase arg0) {
  }

  public void setVisibility(Visibility arg0) {
  }

  void validateRegisterSeries() {
  }
}
