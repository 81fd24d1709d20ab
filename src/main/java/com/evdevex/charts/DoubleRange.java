package com.evdevex.charts;

/**
 * A range of double values from a start to an end, with its delta (end - start).
 */
public class DoubleRange {
  double mStart;
  double mEnd;
  double mDelta;

  /**
   * Creates a range; the smaller of the two values is its start.
   */
  public DoubleRange(double start, double end) {
    // Reversed bounds are swapped, so the delta is never negative. A NaN bound makes the start,
    // end and delta NaN.
    mStart = Math.min(start, end);
    mEnd = Math.max(start, end);
    mDelta = mEnd - mStart;
  }

  /**
   * Returns an empty range: start and end are NaN.
   */
  public static DoubleRange getEmpty() {
    return new DoubleRange(Double.NaN, Double.NaN);
  }

  /**
   * Returns the start of the range.
   */
  public double getStart() {
    return mStart;
  }

  /**
   * Returns end - start.
   */
  public double getDelta() {
    return mDelta;
  }
}
