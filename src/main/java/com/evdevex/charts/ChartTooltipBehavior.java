package com.evdevex.charts;

import com.evdevex.charts.enums.ChartElementPosition;

public class ChartTooltipBehavior extends ChartBehavior {
  ChartElementPosition mActualPosition;
  float mMarginBottom;
  float mMarginLeft;
  float mMarginRight;
  float mMarginTop;
  float mPointerLength;
  TooltipInfo mTooltipInfo;

  public ChartTooltipBehavior() {
  }

  String getFormattedValue(double arg0) {
    return null;
  }

  float getOffsetX() {
    return 0;
  }

  float getOffsetY() {
    return 0;
  }

  void hide(boolean arg0) {
  }

  Size measureLabel(String arg0) {
    return null;
  }
}
