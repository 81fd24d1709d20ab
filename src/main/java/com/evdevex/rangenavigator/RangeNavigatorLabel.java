package com.evdevex.rangenavigator;

public class RangeNavigatorLabel {

  public RangeNavigatorLabel(double arg0, double arg1, String string) {
  }

  double getGridLinePosition() {
    return 0;
  }

  Object getLabelContent() {
    return null;
  }

  double getLabelPosition() {
    return 0;
  }

  boolean isVisible() {
    return false;
  }
}
