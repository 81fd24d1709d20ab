package com.evdevex.charts;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class ChartBehavior {
  BehaviorRenderer behaviorRenderer;
  boolean isDoubleTapActivated;
  SfChart sfChart;

  public ChartBehavior() {
  }

  void init() {
  }

  void invalidate() {
  }

  void onDoubleTapDown(float arg0, float arg1) {
  }

  void onDraw(Canvas arg0) {
  }

  void onLayoutUpdated() {
  }

  void onLongPress(float arg0, float arg1) {
  }

  void onTouchDown(float arg0, float arg1) {
  }

  void onTouchEvent(MotionEvent arg0) {
  }

  void onTouchMove(float arg0, float arg1) {
  }

  void onTouchUp(float arg0, float arg1) {
  }
}
