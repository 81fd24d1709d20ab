package com.evdevex.charts;

import android.graphics.RectF;
import android.view.View;

public class ChartPointInfo implements Comparable<ChartPointInfo> {
  RectAlignment mAlignment;
  ChartDataPoint mChartDataPoint;
  int mColor;
  int mDataPointIndex;
  String mLabel;
  RectF mLabelRect;
  ChartTrackballLabelStyle mLabelStyle;
  float mMarkerXPos;
  float mMarkerYPos;
  ChartSeries mSeries;
  View mTrackballView;
  float mXPosition;
  float mYPosition;

  public ChartPointInfo() {
  }

  public int compareTo(ChartPointInfo arg0) {
    return 0;
  }

  int getDataPointIndex() {
    return 0;
  }

  String getLabel() {
    return null;
  }

  ChartSeries getSeries() {
    return null;
  }

  boolean isVisible() {
    return false;
  }
}
