package com.evdevex.charts;

public class DoubleRange {
  double mDelta;
  double mEnd;
  double mStart;

  public DoubleRange(double arg0, double arg1) {
  }

  double getDelta() {
    return 0;
  }

  double getStart() {
    return 0;
  }

  public static DoubleRange getEmpty() {
    return null;
  }
}
