package com.evdevex.rangenavigator;

import android.graphics.Paint;

public class ThumbStyle {
  SfDateTimeRangeNavigator mDateTimeRangeNavigator;
  ThumbRenderer mThumbRenderer;
  float mWidth;

  public ThumbStyle() {
  }

  Paint getBackgroundPaint() {
    return null;
  }

  Paint getLinePaint() {
    return null;
  }

  Paint getStrokePaint() {
    return null;
  }
}
