package com.evdevex.charts;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import com.evdevex.charts.enums.EdgeLabelsDrawingMode;
import com.evdevex.charts.enums.Orientation;
import com.evdevex.charts.enums.Visibility;
import java.util.List;

public abstract class ChartAxis {
  boolean canAutoScroll;
  boolean canScale;
  boolean isScrolling;
  DoubleRange mActualRange;
  RectF mArrangeRect;
  Size mAvailableSize;
  AxisElementRenderer mAxisElementRenderer;
  Size mComputedDesiredSize;
  EdgeLabelsDrawingMode mEdgeLabelsDrawingMode;
  ChartAxisTickStyle mMajorTickStyle;
  boolean mOpposedPosition;
  Orientation mOrientation;
  float mPlotOffset;
  List<ChartSeries> mRegisteredSeries;
  RectF mRenderedRect;
  SfChart mSfChart;
  boolean mShowTrackballInfo;
  View mTrackballAxisView;
  ChartTrackballAxisLabelStyle mTrackballLabelStyle;
  DoubleRange mVisibleRange;
  float mZoomFactor;
  float mZoomPosition;
  int sideBySideSeriesCount;

  Object getLabelContent(double arg0) {
    return null;
  }

  ChartAxisLabelStyle getLabelStyle() {
    return null;
  }

  ChartAxisTickStyle getMajorTickStyle() {
    return null;
  }

  Orientation getOrientation() {
    return null;
  }

  Visibility getVisibility() {
    return null;
  }

  List<ChartAxisLabel> getVisibleLabels() {
    return null;
  }

  float getZoomFactor() {
    return 0;
  }

  boolean isInversed() {
    return false;
  }

  boolean isOpposedPosition() {
    return false;
  }

  float pointToValue(PointF arg0) {
    return 0;
  }

  double pointToValue(double arg0, double arg1) {
    return 0;
  }

  PointF polarAngleToPoint(float arg0, float arg1) {
    return null;
  }

  void removeRegisteredSeries(ChartSeries arg0) {
  }

  public void setShowMajorGridLines(boolean arg0) {
  }

  public void setVisibility(Visibility arg0) {
  }

  float valueToPoint(double arg0) {
    return 0;
  }

  double valueToPolarAngle(double arg0) {
    return 0;
  }
}
