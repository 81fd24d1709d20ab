package com.evdevex.charts;

import android.graphics.RectF;
import android.view.View;

/**
 * One point that the trackball tracks: its series, data point and index, the text of its label,
 * and where its marker and label box stand. The chart hands the list of them to its
 * OnLabelsGeneratedListener before they are drawn.
 */
public class ChartPointInfo implements Comparable<ChartPointInfo> {
  RectAlignment mAlignment;
  ChartDataPoint mChartDataPoint;
  int mColor;
  int mDataPointIndex;
  String mLabel;
  RectF mLabelRect;
  ChartTrackballLabelStyle mLabelStyle;
  /** The marker's centre: the data point. */
  float mMarkerXPos;
  float mMarkerYPos;
  ChartSeries mSeries;
  View mTrackballView;
  /** The point the label's pointer aims at. */
  float mXPosition;
  float mYPosition;

  public ChartPointInfo() {
  }

  /**
   * Orders points from the top of the plot down, by the y of their labels' anchors.
   */
  @Override
  public int compareTo(ChartPointInfo other) {
    // Screen y grows downward, so ascending order puts the highest label first.
    return Float.compare(mYPosition, other.mYPosition);
  }

  /**
   * Returns the index of the data point in its series.
   */
  public int getDataPointIndex() {
    return mDataPointIndex;
  }

  /**
   * Returns the text of the point's label.
   */
  public String getLabel() {
    return mLabel;
  }

  /**
   * Returns the series of the point.
   */
  public ChartSeries getSeries() {
    return mSeries;
  }

  /**
   * Returns whether the point's series is shown.
   */
  boolean isVisible() {
    // A point without a series counts as hidden.
    return mSeries != null && mSeries.mVisibility == com.evdevex.charts.enums.Visibility.Visible;
  }
}
