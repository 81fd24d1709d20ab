package com.evdevex.charts;

public class Size {
  float mHeight;
  float mWidth;
  static final Size EMPTY = new Size(0, 0);

  public Size(float arg0, float arg1) {
  }

  float getHeight() {
    return 0;
  }

  float getWidth() {
    return 0;
  }
}
