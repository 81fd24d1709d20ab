package com.evdevex.charts;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the series that are drawn against a horizontal and a vertical axis.
 */
public abstract class CartesianSeries extends ChartSeries implements AxisBase {
  ChartAxis mXAxis;
  RangeAxisBase mYAxis;

  /** The data's bounds, which the series' segments write when they are given their data. */
  double xAxisMin = Double.MAX_VALUE;
  /**
   * The minimums start above the maximums, so xAxisMin > xAxisMax means no segment has written a
   * bound yet.
   */
  double xAxisMax = -Double.MAX_VALUE;
  double yAxisMin = Double.MAX_VALUE;
  double yAxisMax = -Double.MAX_VALUE;
  DoubleRange mXRange = DoubleRange.getEmpty();
  DoubleRange mYRange = DoubleRange.getEmpty();

  /** Side-by-side placement: this series' slice of a category, in x units about its centre. */
  boolean isSbsValueCalculated;
  /**
   * A NaN start means no slice is set, and updateRange then leaves the x range unwidened.
   */
  DoubleRange sbsInfo = DoubleRange.getEmpty();
  int sideBySideIndex;

  public CartesianSeries() {
  }

  /**
   * Returns the x axis that was set for the series, or null when it uses the chart's primary axis.
   */
  public ChartAxis getXAxis() {
    return mXAxis;
  }

  /**
   * Sets the x axis of the series; null draws it against the chart's primary axis.
   */
  public void setXAxis(ChartAxis axis) {
    // Setting the same axis again does nothing and schedules no area update.
    if (mXAxis != axis) {
      if (mXAxis != null) {
        // Unregistering from the old axis first keeps the series on the list of only its current
        // axis.
        mXAxis.removeRegisteredSeries(this);
      }
      mXAxis = axis;
      // The contains check keeps the series listed once.
      if (axis != null && !axis.mRegisteredSeries.contains(this)) {
        axis.mRegisteredSeries.add(this);
      }
      updateArea();
    }
  }

  /**
   * Returns the y axis that was set for the series, or null when it uses the chart's secondary
   * axis.
   */
  public RangeAxisBase getYAxis() {
    return mYAxis;
  }

  /**
   * Sets the y axis of the series; null draws it against the chart's secondary axis.
   */
  public void setYAxis(RangeAxisBase axis) {
    if (mYAxis != axis) {
      if (mYAxis != null) {
        mYAxis.removeRegisteredSeries(this);
      }
      mYAxis = axis;
      if (axis != null && !axis.mRegisteredSeries.contains(this)) {
        axis.mRegisteredSeries.add(this);
      }
      updateArea();
    }
  }

  @Override
  public ChartAxis getActualXAxis() {
    // Before the series is added to a chart mArea is null, and the result is the set axis,
    // possibly null.
    return (mXAxis == null && mArea != null) ? mArea.mPrimaryAxis : mXAxis;
  }

  @Override
  public ChartAxis getActualYAxis() {
    // Before the series is added to a chart mArea is null, and the result is the set axis,
    // possibly null.
    return (mYAxis == null && mArea != null) ? mArea.mSecondaryAxis : mYAxis;
  }

  @Override
  public DoubleRange getXRange() {
    return mXRange;
  }

  @Override
  public DoubleRange getYRange() {
    return mYRange;
  }

  /**
   * Takes the ranges from the data's bounds; with no data both ranges are empty. A side-by-side
   * series widens its x range by its slice, so that the first and the last slices show whole.
   */
  @Override
  void updateRange() {
    // No data, or no bound written by any segment, gives empty ranges and no widening.
    if (mDataCount == 0 || xAxisMin > xAxisMax) {
      mXRange = DoubleRange.getEmpty();
      mYRange = DoubleRange.getEmpty();
      return;
    }
    // For example, a slice of -0.2 to 0.2 around x values 1 to 5 gives an x range of 0.8 to 5.2.
    if (isSideBySide() && !Double.isNaN(sbsInfo.mStart)) {
      mXRange = new DoubleRange(xAxisMin + sbsInfo.mStart, xAxisMax + sbsInfo.mEnd);
    } else {
      mXRange = new DoubleRange(xAxisMin, xAxisMax);
    }
    mYRange = new DoubleRange(yAxisMin, yAxisMax);
  }

  /**
   * The segments widen the data's bounds as they are given their data, so the bounds start over
   * before the segments are built again.
   */
  @Override
  void internalCreateSegments() {
    // The reset must come before super, which rebuilds the segments that widen the bounds;
    // otherwise old bounds would persist and the ranges could never shrink.
    xAxisMin = yAxisMin = Double.MAX_VALUE;
    xAxisMax = yAxisMax = -Double.MAX_VALUE;
    super.internalCreateSegments();
  }

  /**
   * A series on a category axis is placed by the indexes of its points.
   */
  @Override
  boolean isIndexed() {
    return getActualXAxis() instanceof CategoryAxis;
  }

  /**
   * Returns the x of a point in the series area.
   */
  float transformToVisibleX(double x, double y) {
    // When transposed, the screen x comes from the y axis and the screen y from the x axis.
    return isActualTransposed() ? getActualYAxis().valueToPoint(y) : getActualXAxis().valueToPoint(x);
  }

  /**
   * Returns the y of a point in the series area.
   */
  float transformToVisibleY(double x, double y) {
    return isActualTransposed() ? getActualXAxis().valueToPoint(x) : getActualYAxis().valueToPoint(y);
  }

  /**
   * Returns the data points whose x value is the nearest to the x of the touch, in the chart's
   * coordinates less its padding, each with its index set.
   */
  List<ChartDataPoint> findNearestChartPoints(float x, float y) {
    double[] xValues = getXValues();
    Iterable dataSource = getDataSource();
    // Returns null, not an empty list, when there is no data or the data source is not a List.
    if (xValues == null || mDataCount == 0 || !(dataSource instanceof List)) {
      return null;
    }
    // The touch is measured along the axis that carries the x values, which is vertical when
    // transposed.
    float touch = isActualTransposed() ? y - mArea.getSeriesBounds().top : x - mArea.getSeriesBounds().left;
    ChartAxis axis = getActualXAxis();
    double nearest = Double.NaN;
    float distance = Float.MAX_VALUE;
    // Strict less keeps the first of equally near values; every point with that x is gathered
    // below.
    for (int i = 0; i < mDataCount; i++) {
      float current = Math.abs(axis.valueToPoint(xValues[i]) - touch);
      if (current < distance) {
        distance = current;
        nearest = xValues[i];
      }
    }
    List<ChartDataPoint> points = new ArrayList<ChartDataPoint>();
    List dataPoints = (List) dataSource;
    for (int i = 0; i < mDataCount; i++) {
      // Exact equality holds because nearest was copied from this same array.
      if (xValues[i] == nearest) {
        ChartDataPoint point = (ChartDataPoint) dataPoints.get(i);
        // The index is written onto the data source's own object, so it holds the latest search.
        point.index = i;
        points.add(point);
      }
    }
    return points;
  }

  /**
   * Returns the tooltip of the touched point: its y value, at the point.
   */
  @Override
  TooltipInfo getTooltipInfo(float x, float y, ChartTooltipBehavior tooltipBehavior) {
    int index = getTooltipIndex(x, y);
    double[] yValues = mChartDataManager != null ? mChartDataManager.yValues : null;
    if (index < 0 || yValues == null || Double.isNaN(yValues[index])) {
      return null;
    }
    TooltipInfo tooltipInfo = new TooltipInfo();
    tooltipInfo.mSeries = this;
    tooltipInfo.mDataPointIndex = index;
    tooltipInfo.mChartDataPoint = (ChartDataPoint) ((List) getDataSource()).get(index);
    tooltipInfo.mLabel = tooltipBehavior.getFormattedValue(yValues[index]);
    // The tooltip stands at the data point itself, unlike an accumulation series, which places it
    // at the touch.
    tooltipInfo.mXPosition = mArea.valueToPoint(getActualXAxis(), getXValues()[index]);
    tooltipInfo.mYPosition = mArea.valueToPoint(getActualYAxis(), yValues[index]);
    // Transposed charts swap the screen roles of the two axes.
    if (isActualTransposed()) {
      float position = tooltipInfo.mXPosition;
      tooltipInfo.mXPosition = tooltipInfo.mYPosition;
      tooltipInfo.mYPosition = position;
    }
    calculateTooltipRect(tooltipInfo, tooltipBehavior);
    return tooltipInfo;
  }

  /**
   * Returns the share of this series' slice that is left empty, from 0 to 1. A side-by-side series
   * that has a spacing overrides it.
   */
  double getActualSpacing() {
    return 0;
  }

  /**
   * Returns the width of this series' slice as a share of the smallest x gap, from 0 to 1. A
   * side-by-side series that has a width overrides it; the default is 0.8, as in
   * HiLoOpenCloseSeries.
   */
  double getActualWidth() {
    return 0.8;
  }

  /**
   * Drops the chart's side-by-side layout, so that the next layout measures the smallest x gap of
   * the side-by-side series against their current x axes and places their slices again.
   */
  void updateMinWidth() {
    if (mArea != null) {
      // Only drops the layout; unlike updateSbsSeries, it schedules no area update.
      mArea.sideBySideSeriesPosition = null;
    }
  }

  /**
   * Places the side-by-side series again after a width or a spacing changed: the chart's
   * side-by-side layout is dropped and the next layout gives every such series its new slice and
   * rebuilds its segments.
   */
  void updateSbsSeries() {
    if (mArea != null) {
      mArea.sideBySideSeriesPosition = null;
      mArea.scheduleUpdateArea();
    }
  }
}
