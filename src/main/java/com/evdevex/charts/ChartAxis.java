package com.evdevex.charts;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.evdevex.charts.enums.EdgeLabelsDrawingMode;
import com.evdevex.charts.enums.Orientation;
import com.evdevex.charts.enums.Visibility;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the chart's axes. An axis takes its actual range from the series that are drawn
 * against it, shows the part of it that its zoom factor and position select (the visible range),
 * generates its labels and turns values into points of the series area and back.
 */
public abstract class ChartAxis {
  /** The number of pixels that one label is given along a horizontal axis. */
  static final float HORIZONTAL_LABEL_SPACING = 80;
  /** The number of pixels that one label is given along a vertical axis. */
  static final float VERTICAL_LABEL_SPACING = 50;

  SfChart mSfChart;
  Orientation mOrientation = Orientation.Horizontal;
  boolean mOpposedPosition;
  boolean mInversed;
  Visibility mVisibility = Visibility.Visible;
  boolean mShowMajorGridLines = true;
  boolean canAutoScroll;
  boolean canScale = true;
  boolean isScrolling;
  boolean mShowTrackballInfo;
  List<ChartSeries> mRegisteredSeries = new ArrayList<ChartSeries>();
  int sideBySideSeriesCount;

  /**
   * Both ranges start at 0 to 1, so the delta is nonzero before the first calculateRange.
   */
  DoubleRange mActualRange = new DoubleRange(0, 1);
  DoubleRange mVisibleRange = new DoubleRange(0, 1);
  double mVisibleInterval = 1;
  /**
   * A factor of 1 at position 0 shows the whole actual range.
   */
  float mZoomFactor = 1;
  float mZoomPosition = 0;
  /**
   * Pixels left empty at each end of the axis; the mapping methods take it off the length twice.
   */
  float mPlotOffset;

  /** The axis' rect along the series area, in the coordinates of the chart's area layout. */
  RectF mArrangeRect = new RectF();
  RectF mRenderedRect = new RectF();
  Size mAvailableSize = Size.EMPTY;
  Size mComputedDesiredSize = Size.EMPTY;
  AxisElementRenderer mAxisElementRenderer;
  EdgeLabelsDrawingMode mEdgeLabelsDrawingMode;

  ChartAxisLabelStyle mLabelStyle = new ChartAxisLabelStyle();
  ChartAxisTickStyle mMajorTickStyle = new ChartAxisTickStyle();
  Paint mAxisLinePaint;
  Paint mMajorGridLinePaint;
  ChartTrackballLabelStyle mTrackballLabelStyle = new ChartTrackballLabelStyle(this);
  View mTrackballAxisView;

  List<ChartAxisLabel> mVisibleLabels = new ArrayList<ChartAxisLabel>();

  protected ChartAxis() {
    mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mAxisLinePaint.setColor(0xFF9E9E9E);
    mAxisLinePaint.setStrokeWidth(1);
    mMajorGridLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mMajorGridLinePaint.setColor(0xFFE0E0E0);
    mMajorGridLinePaint.setStrokeWidth(1);
    mMajorGridLinePaint.setStyle(Paint.Style.STROKE);
  }

  /**
   * Returns the visibility of the axis.
   */
  public Visibility getVisibility() {
    return mVisibility;
  }

  /**
   * Shows or hides the axis line, ticks and labels.
   */
  public void setVisibility(Visibility visibility) {
    mVisibility = visibility;
    invalidateChart();
  }

  /**
   * Sets whether the major grid lines are drawn.
   */
  public void setShowMajorGridLines(boolean showMajorGridLines) {
    mShowMajorGridLines = showMajorGridLines;
    invalidateChart();
  }

  /**
   * Returns whether the axis runs from its end to its start.
   */
  public boolean isInversed() {
    return mInversed;
  }

  /**
   * Sets whether the axis runs from its end to its start.
   */
  public void setInversed(boolean inversed) {
    mInversed = inversed;
    invalidateChart();
  }

  /**
   * Returns whether the axis is drawn on the opposite side of the series area.
   */
  public boolean isOpposedPosition() {
    return mOpposedPosition;
  }

  /**
   * Sets whether the axis is drawn on the opposite side of the series area (right or top).
   */
  public void setOpposedPosition(boolean opposedPosition) {
    mOpposedPosition = opposedPosition;
    invalidateChart();
  }

  /**
   * Sets whether the trackball shows its x value in a label on this axis.
   */
  public void setShowTrackballInfo(boolean showTrackballInfo) {
    mShowTrackballInfo = showTrackballInfo;
    invalidateChart();
  }

  /**
   * Returns the orientation that the chart gave the axis.
   */
  public Orientation getOrientation() {
    return mOrientation;
  }

  /**
   * Returns the style of the axis labels.
   */
  public ChartAxisLabelStyle getLabelStyle() {
    return mLabelStyle;
  }

  /**
   * Returns the style of the major ticks.
   */
  public ChartAxisTickStyle getMajorTickStyle() {
    return mMajorTickStyle;
  }

  /**
   * Returns the zoom factor: the share of the actual range that is visible, from 0 to 1.
   */
  public float getZoomFactor() {
    return mZoomFactor;
  }

  /**
   * Returns the labels of the visible range.
   */
  public List<ChartAxisLabel> getVisibleLabels() {
    return mVisibleLabels;
  }

  /**
   * Returns the visible range.
   */
  public DoubleRange getVisibleRange() {
    return mVisibleRange;
  }

  /**
   * Before the axis is added to a chart nothing is scheduled; the change shows at the next layout.
   */
  void invalidateChart() {
    if (mSfChart != null) {
      mSfChart.scheduleUpdateArea();
    }
  }

  void removeRegisteredSeries(ChartSeries series) {
    mRegisteredSeries.remove(series);
  }

  /**
   * Returns the text of a label at the given value.
   */
  Object getLabelContent(double value) {
    return String.valueOf(value);
  }

  /**
   * Returns the union of the ranges of the visible series that are drawn against this axis and of
   * the drawn indicators whose own y axis it is, or null when there is none.
   */
  DoubleRange getSeriesRange() {
    DoubleRange range = null;
    if (mSfChart == null) {
      return null;
    }
    for (ChartSeries series : mSfChart.mVisibleSeries) {
      if (!(series instanceof AxisBase)) {
        continue;
      }
      AxisBase axisBase = (AxisBase) series;
      DoubleRange seriesRange = null;
      // The x range is checked first: a series with this axis as both x and y axis gives only its
      // x range.
      if (axisBase.getActualXAxis() == this) {
        seriesRange = axisBase.getXRange();
      } else if (axisBase.getActualYAxis() == this) {
        seriesRange = axisBase.getYRange();
      }
      // Ranges with a NaN end are skipped, as Math.min and Math.max would carry the NaN into the
      // union.
      if (seriesRange == null || Double.isNaN(seriesRange.mStart) || Double.isNaN(seriesRange.mEnd)) {
        continue;
      }
      range = range == null ? seriesRange
          : new DoubleRange(Math.min(range.mStart, seriesRange.mStart), Math.max(range.mEnd, seriesRange.mEnd));
    }
    for (FinancialTechnicalIndicator indicator : mSfChart.mIndicators) {
      // An indicator counts only when visible, with its points generated and a series registered.
      DoubleRange indicatorRange = indicator.mYAxis == this && indicator.mVisibility == Visibility.Visible
          && indicator.mPointsGenerated && indicator.registeredSeries != null ? indicator.getYRange() : null;
      if (indicatorRange != null) {
        range = range == null ? indicatorRange : new DoubleRange(Math.min(range.mStart, indicatorRange.mStart),
            Math.max(range.mEnd, indicatorRange.mEnd));
      }
    }
    return range;
  }

  /**
   * Computes the actual range, the visible range and the labels for the given length in pixels.
   */
  void calculateRange(float length) {
    mActualRange = calculateActualRange(getSeriesRange(), length);
    // Example: an actual range of 0 to 100 at position 0.25 with factor 0.5 gives a visible range
    // of 25 to 75.
    double start = mActualRange.mStart + mZoomPosition * mActualRange.mDelta;
    mVisibleRange = new DoubleRange(start, start + mZoomFactor * mActualRange.mDelta);
    mVisibleInterval = calculateInterval(mVisibleRange, length);
    // Cleared first, as generateVisibleLabels only adds.
    mVisibleLabels.clear();
    generateVisibleLabels();
  }

  /**
   * Returns the range that the axis shows when it is not zoomed, from the series' range.
   */
  abstract DoubleRange calculateActualRange(DoubleRange seriesRange, float length);

  /**
   * Returns the distance between two labels of the given range.
   */
  abstract double calculateInterval(DoubleRange range, float length);

  /**
   * Fills mVisibleLabels for mVisibleRange and mVisibleInterval.
   */
  abstract void generateVisibleLabels();

  /**
   * Returns the number of labels that fit into the given length.
   */
  int getDesiredIntervalsCount(float length) {
    // An unset DENSITY of 0 falls back to 1, so the spacing is never zero.
    float density = SfChart.DENSITY > 0 ? SfChart.DENSITY : 1;
    float spacing = (mOrientation == Orientation.Horizontal ? HORIZONTAL_LABEL_SPACING : VERTICAL_LABEL_SPACING) * density;
    // At least one interval: 400 pixels of horizontal axis at density 2 gives 400 / 160 = 2.
    return Math.max(1, (int) (length / spacing));
  }

  /**
   * Returns the number 1, 2, 2.5, 5 or 10 times a power of ten that divides the range into at
   * most the given number of intervals.
   */
  static double calculateNiceInterval(double delta, int desiredIntervalsCount) {
    // Zero, negative and NaN deltas give 1, as log10 needs a positive argument.
    if (delta <= 0 || Double.isNaN(delta)) {
      return 1;
    }
    double niceInterval = delta / desiredIntervalsCount;
    // Example: delta 37 in 5 intervals gives 7.4 and a magnitude of 1; 1, 2, 2.5 and 5 leave 37,
    // 18.5, 14.8 and 7.4 intervals, so 10 is returned.
    double magnitude = Math.pow(10, Math.floor(Math.log10(niceInterval)));
    for (double multiplier : new double[] {1, 2, 2.5, 5, 10}) {
      double interval = multiplier * magnitude;
      if (delta / interval <= desiredIntervalsCount) {
        return interval;
      }
    }
    return 10 * magnitude;
  }

  /**
   * Returns the length of the axis in pixels.
   */
  float getLength() {
    return mOrientation == Orientation.Horizontal ? mArrangeRect.width() : mArrangeRect.height();
  }

  /**
   * Returns the share of the visible range at which the value lies, from 0 at the start of the
   * axis to 1 at its end.
   */
  double valueToCoefficient(double value) {
    double coefficient = (value - mVisibleRange.mStart) / mVisibleRange.mDelta;
    return mInversed ? 1 - coefficient : coefficient;
  }

  /**
   * Returns the point of the value in the series area: x for a horizontal axis, y for a vertical
   * one.
   */
  float valueToPoint(double value) {
    // Example: a 300 pixel axis with a 10 pixel offset puts coefficient 0.5 at 10 + 0.5 * 280 =
    // 150.
    float length = getLength() - 2 * mPlotOffset;
    double coefficient = valueToCoefficient(value);
    if (mOrientation == Orientation.Horizontal) {
      return (float) (mPlotOffset + coefficient * length);
    }
    // Screen y grows downward, so a vertical axis maps its start to the bottom.
    return (float) (mPlotOffset + (1 - coefficient) * length);
  }

  /**
   * Returns the value at the point of the series area.
   */
  double pointToValue(double x, double y) {
    float length = getLength() - 2 * mPlotOffset;
    // The inverse of valueToPoint: the vertical flip is undone first, then the inversion.
    double coefficient = mOrientation == Orientation.Horizontal ? (x - mPlotOffset) / length : 1 - (y - mPlotOffset) / length;
    if (mInversed) {
      coefficient = 1 - coefficient;
    }
    return mVisibleRange.mStart + coefficient * mVisibleRange.mDelta;
  }

  /**
   * Returns the value at the point of the series area.
   */
  float pointToValue(PointF point) {
    return (float) pointToValue(point.x, point.y);
  }

  /**
   * Returns the angle of the value on a polar chart, in degrees clockwise from the top: the
   * visible range takes the whole circle. A category axis puts its first category at the top, as
   * its range starts half a category before it; so 6 categories stand 60 degrees apart.
   */
  double valueToPolarAngle(double value) {
    double start = this instanceof CategoryAxis ? mVisibleRange.mStart + 0.5 : mVisibleRange.mStart;
    return (value - start) / mVisibleRange.mDelta * 360;
  }

  /**
   * Returns the point at the radius and the angle (degrees clockwise from the top) around the
   * chart's polar centre, in the coordinates of the series area. An inversed axis runs
   * counterclockwise: the point is mirrored about the vertical through the centre.
   */
  PointF polarAngleToPoint(float radius, float angle) {
    // Unlike invalidateChart, this needs the axis to be on a chart with its polar centre set.
    PointF center = mSfChart.polarAxisCenter;
    // Subtracting 90 degrees puts 0 at the top; as screen y grows downward, angles then run
    // clockwise, and 90 lands to the right of the centre.
    double radians = Math.toRadians(angle - 90);
    float x = (float) (radius * Math.cos(radians));
    float y = (float) (radius * Math.sin(radians));
    return new PointF(center.x + (mInversed ? -x : x), center.y + y);
  }
}
