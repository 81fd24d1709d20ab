package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class ChartSegment {
  boolean isSelected;
  float mAlpha;
  float mAnimationValue;
  int mColor;
  Paint mPaint;
  int mStrokeColor;
  float mStrokeWidth;

  public ChartSegment() {
  }

  float getAlpha() {
    return 0;
  }

  int getColor() {
    return 0;
  }

  Paint getStrokePaint() {
    return null;
  }

  int hitTest(float arg0, float arg1) {
    return 0;
  }

  void onDraw(Canvas arg0) {
  }

  void onLayout() {
  }

  void setAlpha(float arg0) {
  }

  void setColor(int arg0) {
  }

  void setStrokeColor(int arg0) {
  }

  void setStrokeWidth(float arg0) {
  }

  public static boolean isRectContains(float arg0, float arg1, float arg2, float arg3, float arg4) {
    return false;
  }

  public static boolean isRectContains(float arg0, float arg1, float arg2, float arg3, float arg4, float arg5, float arg6) {
    return false;
  }
}
