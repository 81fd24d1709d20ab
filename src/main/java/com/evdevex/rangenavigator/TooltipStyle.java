package com.evdevex.rangenavigator;

import android.graphics.Paint;

public class TooltipStyle {
  ThumbRenderer mThumbRenderer;

  public TooltipStyle() {
  }

  Paint getLabelBackgroundPaint() {
    return null;
  }

  Paint getLabelStrokePaint() {
    return null;
  }

  Paint getLabelTextPaint() {
    return null;
  }

  float getMarginBottom() {
    return 0;
  }

  float getMarginLeft() {
    return 0;
  }

  float getMarginRight() {
    return 0;
  }

  float getMarginTop() {
    return 0;
  }
}
