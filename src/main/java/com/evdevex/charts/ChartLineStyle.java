package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Colour and width of a line that the chart strokes, such as the trackball line or a data
 * marker's connector line.
 */
public class ChartLineStyle {
  /** The paint the line is stroked with; its colour and width are the style's. */
  Paint mPaint;

  /**
   * Creates a black line one pixel wide.
   */
  public ChartLineStyle() {
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setColor(Color.BLACK);
    mPaint.setStrokeWidth(1);
  }

  /**
   * Returns the paint the line is drawn with.
   */
  Paint getPaint() {
    return mPaint;
  }

  /**
   * Returns the line colour.
   */
  public int getStrokeColor() {
    return mPaint.getColor();
  }

  /**
   * Sets the line colour.
   */
  public void setStrokeColor(int color) {
    mPaint.setColor(color);
  }

  /**
   * Returns the line width in pixels.
   */
  public float getStrokeWidth() {
    return mPaint.getStrokeWidth();
  }

  /**
   * Sets the line width in pixels.
   */
  public void setStrokeWidth(float width) {
    mPaint.setStrokeWidth(width);
  }
}
