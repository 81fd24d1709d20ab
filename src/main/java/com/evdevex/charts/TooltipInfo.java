package com.evdevex.charts;

import android.graphics.RectF;

public class TooltipInfo {
  ChartDataPoint mChartDataPoint;
  int mDataPointIndex;
  String mLabel;
  RectF mLabelRect;
  ChartSeries mSeries;
  float mXPosition;
  float mYPosition;

  public TooltipInfo() {
  }
}
