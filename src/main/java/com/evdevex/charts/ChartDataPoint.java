package com.evdevex.charts;

/**
 * One data point of a series: an x value (a number, a String or a Date) with a y value, or with
 * the high, low, open and close values of a range or financial series.
 */
public class ChartDataPoint {
  /** The index of the point in its series' data, set when the series hands the point back. */
  int index;
  /**
   * These are boxed so that values a constructor does not set stay null: a y point has no high or
   * low, and a range point has no y.
   */
  Double yValue;
  Double mHigh;
  Double mLow;
  Double mOpen;
  Double mClose;
  /**
   * None of these constructors set it, so it stays null for points made by them.
   */
  Double mSize;
  Comparable mX;

  /**
   * Creates a point of an x and a y value.
   */
  public ChartDataPoint(Comparable x, double y) {
    mX = x;
    yValue = y;
  }

  /**
   * Creates a point of an x with a high and a low value, for range series.
   */
  public ChartDataPoint(Comparable x, double high, double low) {
    mX = x;
    mHigh = high;
    mLow = low;
  }

  /**
   * Creates a point of an x with open, high, low and close values, for financial series.
   */
  public ChartDataPoint(Comparable x, double open, double high, double low, double close) {
    // Chains to the range constructor, so yValue stays null for financial points.
    this(x, high, low);
    mOpen = open;
    mClose = close;
  }

  /**
   * Returns the x value.
   */
  public Comparable getX() {
    return mX;
  }

  /**
   * Returns the y value.
   */
  public Double getY() {
    return yValue;
  }

  /**
   * Returns the high value.
   */
  public Double getHigh() {
    return mHigh;
  }

  /**
   * Returns the low value.
   */
  public Double getLow() {
    return mLow;
  }

  /**
   * Returns the open value.
   */
  public Double getOpen() {
    return mOpen;
  }

  /**
   * Returns the close value.
   */
  public Double getClose() {
    return mClose;
  }

  /**
   * Returns the size value, which bubble series read.
   */
  public Double getSize() {
    return mSize;
  }
}
