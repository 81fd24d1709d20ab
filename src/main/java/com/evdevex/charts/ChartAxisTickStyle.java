package com.evdevex.charts;

import android.graphics.Paint;

/**
 * The colour, width and size of an axis' ticks.
 */
public class ChartAxisTickStyle {
  Paint mPaint;
  /**
   * Tick length in pixels; the axis renderer adds it to the label size to get the axis thickness.
   */
  float mTickSize = 8;

  public ChartAxisTickStyle() {
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint.setColor(0xFF9E9E9E);
    mPaint.setStrokeWidth(1);
  }

  Paint getPaint() {
    return mPaint;
  }

  /**
   * Returns the length of a tick in pixels.
   */
  public float getTickSize() {
    return mTickSize;
  }
}
