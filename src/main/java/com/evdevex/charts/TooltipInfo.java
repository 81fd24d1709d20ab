package com.evdevex.charts;

import android.graphics.RectF;

/**
 * What a series tells its tooltip: the data point and its index, the text, the point's position
 * (the pointer's tip) and the label's rectangle, in the chart's behavior layer coordinates.
 */
public class TooltipInfo {
  ChartDataPoint mChartDataPoint;
  int mDataPointIndex;
  String mLabel;
  /**
   * TooltipView copies this rectangle, so later changes do not move a shown tooltip.
   */
  RectF mLabelRect;
  ChartSeries mSeries;
  float mXPosition;
  float mYPosition;

  public TooltipInfo() {
  }
}
