package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.evdevex.charts.enums.Orientation;
import com.evdevex.charts.enums.Visibility;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The base of a technical indicator: added to SfChart.getTechnicalIndicators(), it is bound to the
 * financial series whose name (FinancialSeriesBase.setName) is the indicator's series name, reads
 * that series' data, generates its points when the chart lays out and draws them over the series.
 */
public abstract class FinancialTechnicalIndicator {
  /** The data of the bound series; null while the indicator is not bound. */
  ChartDataManager mChartDataManager;
  /** Whether the points are generated from the current data; the chart generates them if not. */
  boolean mPointsGenerated;
  /** The indicator's own axes, which the chart lays out with its others; null for none. */
  ChartAxis mXAxis;
  /**
   * The indicator's own vertical axis; null uses the bound series' y axis.
   */
  ChartAxis mYAxis;
  /**
   * The series the indicator reads from; null while it is not bound.
   */
  FinancialSeriesBase registeredSeries;
  /**
   * Null until the indicator is in a chart; until then no binding is tried and no update is
   * scheduled.
   */
  SfChart sfChart;
  /**
   * Matched against the series' name with equals, so case matters.
   */
  String mSeriesName;
  Visibility mVisibility = Visibility.Visible;

  /**
   * Generates the indicator's points from the bound series' values (getValues). The chart calls
   * it while laying out, when the indicator is visible, bound and has no points yet.
   */
  protected abstract void generatePoints();

  /**
   * Returns the range of the generated values; the indicator's own y axis spans it.
   */
  protected abstract DoubleRange getYRange();

  /**
   * Draws the generated points. The canvas is that of the chart's indicator layer: its origin is
   * the top left of the series area and it is clipped to that area.
   */
  protected abstract void onDraw(Canvas canvas);

  /**
   * Returns the bound series' values, each array as long as the series has points: x, open, high,
   * low and close, in that order.
   */
  protected double[][] getValues() {
    // Needs a bound series. The copies stop at the point count, so the indicator may change them
    // without touching the series' arrays.
    int count = registeredSeries.mDataCount;
    return new double[][] {Arrays.copyOf(registeredSeries.getXValues(), count),
        Arrays.copyOf(mChartDataManager.openValues, count), Arrays.copyOf(mChartDataManager.highValues, count),
        Arrays.copyOf(mChartDataManager.lowValues, count), Arrays.copyOf(mChartDataManager.closeValues, count)};
  }

  /**
   * Returns the point of the canvas of onDraw at the x and y values, through the indicator's own
   * axes where it has them, else through the bound series' axes.
   */
  protected PointF valueToPoint(double x, double y) {
    // Each coordinate falls back on its own, so an own x axis can pair with the series' y axis.
    // Either fallback needs a bound series.
    return new PointF((mXAxis != null ? mXAxis : registeredSeries.getActualXAxis()).valueToPoint(x),
        (mYAxis != null ? mYAxis : registeredSeries.getActualYAxis()).valueToPoint(y));
  }

  /**
   * Returns the name of the financial series that the indicator is bound to.
   */
  public String getSeriesName() {
    return mSeriesName;
  }

  /**
   * Sets the name of the financial series that the indicator is bound to; in a chart it is bound
   * again at once.
   *
   * @param seriesName the name that the series was given with FinancialSeriesBase.setName
   */
  public void setSeriesName(String seriesName) {
    mSeriesName = seriesName;
    // Leaves the old series' list first, so that series stops holding the indicator.
    if (registeredSeries != null && registeredSeries.registeredTechnicalIndicator != null) {
      registeredSeries.registeredTechnicalIndicator.remove(this);
    }
    // Cleared before binding again; if no series bears the new name, the indicator stays unbound.
    registeredSeries = null;
    mChartDataManager = null;
    validateRegisterSeries();
    if (sfChart != null) {
      sfChart.scheduleUpdateArea();
    }
  }

  /**
   * Sets the indicator's own horizontal axis; the chart lays it out from when the indicator is
   * added to it.
   */
  public void setXAxis(ChartAxis axis) {
    mXAxis = axis;
    if (axis != null) {
      // The axis is made horizontal whatever orientation it had.
      axis.mOrientation = Orientation.Horizontal;
    }
  }

  /**
   * Sets the indicator's own vertical axis; the chart lays it out from when the indicator is added
   * to it.
   */
  public void setYAxis(ChartAxis axis) {
    mYAxis = axis;
    if (axis != null) {
      axis.mOrientation = Orientation.Vertical;
    }
  }

  /**
   * Returns whether the indicator is drawn; it follows the visibility of its series.
   */
  public Visibility getVisibility() {
    return mVisibility;
  }

  /**
   * Sets whether the indicator is drawn.
   */
  public void setVisibility(Visibility visibility) {
    // Setting the same visibility schedules no update.
    if (mVisibility != visibility) {
      mVisibility = visibility;
      if (sfChart != null) {
        sfChart.scheduleUpdateArea();
      }
    }
  }

  /**
   * Returns the data source of the bound series, or null while the indicator is not bound.
   */
  Iterable getDataSource() {
    return mChartDataManager == null ? null : mChartDataManager.getDataSource();
  }

  /**
   * Binds the indicator to the first financial series of its chart that bears its series name.
   */
  void validateRegisterSeries() {
    // Outside a chart, or without a name, the current binding stays as it is.
    if (sfChart == null || mSeriesName == null) {
      return;
    }
    for (ChartSeries series : sfChart.mSeries) {
      // The first financial series with an equal name wins; later ones with the same name are
      // ignored.
      if (series instanceof FinancialSeriesBase && mSeriesName.equals(((FinancialSeriesBase) series).mName)) {
        registerSeries((FinancialSeriesBase) series);
        return;
      }
    }
  }

  /**
   * Registers the indicator with the series, leaving the series it was registered with, and binds
   * it to the series' data.
   */
  void registerSeries(FinancialSeriesBase series) {
    // Only a different series is left. Registering again with the same one keeps the indicator in
    // its list.
    if (registeredSeries != null && registeredSeries != series && registeredSeries.registeredTechnicalIndicator != null) {
      registeredSeries.registeredTechnicalIndicator.remove(this);
    }
    // The list is made when the first indicator registers.
    if (series.registeredTechnicalIndicator == null) {
      series.registeredTechnicalIndicator = new ArrayList<FinancialTechnicalIndicator>();
    }
    // Keeps the indicator in the list once, however often it registers.
    if (!series.registeredTechnicalIndicator.contains(this)) {
      series.registeredTechnicalIndicator.add(this);
    }
    bindDataSource(series);
  }

  /**
   * Takes the series' data, so that the points are generated again at the next layout.
   */
  void bindDataSource(FinancialSeriesBase series) {
    registeredSeries = series;
    mChartDataManager = series.mChartDataManager;
    // Reset on every binding, so the points are generated again from the new data.
    mPointsGenerated = false;
    if (sfChart != null) {
      sfChart.scheduleUpdateArea();
    }
  }

  /**
   * Adds the indicator's values at the data index to the trackball, at x, the pixel of the series'
   * point, with addTrackballValue for each value; y is the pixel of the point's close. The base
   * adds nothing; an indicator that shows its values on the trackball overrides this.
   */
  protected void addTrackballInfo(ChartTrackballBehavior trackball, CartesianSeries series, int index, float x, float y) {
  }

  /**
   * Adds a value of the indicator at the data index to the trackball, at the pixel x and at the
   * value's pixel on the indicator's y axis, with the label as its text.
   */
  protected void addTrackballValue(ChartTrackballBehavior trackball, int index, float x, String label, double value) {
    // The y pixel comes from the indicator's value on its y axis, not from the series' close.
    trackball.updateDataPointInfo(registeredSeries, index, label, value, x,
        sfChart.valueToPoint(mYAxis != null ? mYAxis : registeredSeries.getActualYAxis(), value));
  }
}
