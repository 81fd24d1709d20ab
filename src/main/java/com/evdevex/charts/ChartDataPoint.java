package com.evdevex.charts;

public class ChartDataPoint {
  int index;
  Double yValue;

  Double getClose() {
    return null;
  }

  Double getHigh() {
    return null;
  }

  Double getLow() {
    return null;
  }

  Double getOpen() {
    return null;
  }

  Double getSize() {
    return null;
  }

  Comparable getX() {
    return null;
  }

  Double getY() {
    return null;
  }
}
