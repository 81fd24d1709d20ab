package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ChartTrackballLabelStyle extends ChartLabelStyle {
  boolean isBackgroundColorUpdated;
  boolean isTextColorUpdated;
  String labelFormat;
  float marginBottom;
  float marginLeft;
  float marginRight;
  float marginTop;
  Rect rect;

  public ChartTrackballLabelStyle() {
  }

  public ChartTrackballLabelStyle(ChartTrackballLabelStyle chartTrackballLabelStyle) {
  }

  void drawLabel(Canvas arg0, String arg1, float arg2, float arg3) {
  }

  int getBackgroundColor() {
    return 0;
  }

  Paint getBackgroundPaint() {
    return null;
  }

  Paint getStrokePaint() {
    return null;
  }

  Paint getTextPaint() {
    return null;
  }

  Size measureLabel(String arg0) {
    return null;
  }

  void setBackgroundColor(int arg0) {
  }

  void setLabelFormat(String arg0) {
  }

  void setMarginBottom(float arg0) {
  }

  void setMarginLeft(float arg0) {
  }

  void setMarginRight(float arg0) {
  }

  void setMarginTop(float arg0) {
  }

  void setStrokeColor(int arg0) {
  }

  void setStrokeWidth(float arg0) {
  }

  void setTextColor(int arg0) {
  }

  void setTextSize(float arg0) {
  }
}
