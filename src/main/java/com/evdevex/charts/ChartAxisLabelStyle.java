package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The text paint and margins of an axis' labels.
 */
public class ChartAxisLabelStyle extends ChartLabelStyle {

  public ChartAxisLabelStyle() {
    // Two pixels of margin on each side of every label.
    marginLeft = marginTop = marginRight = marginBottom = 2;
    mTextPaint.setColor(0xFF444444);
  }

  /**
   * Sets the size of the labels' text, in pixels.
   */
  public void setTextSize(float size) {
    mTextPaint.setTextSize(size);
  }

  float getMarginLeft() {
    return marginLeft;
  }

  float getMarginTop() {
    return marginTop;
  }

  float getMarginRight() {
    return marginRight;
  }

  float getMarginBottom() {
    return marginBottom;
  }

  /**
   * Returns the size of the label's text.
   */
  Size measureLabel(String label) {
    Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
    // The ascent is negative, so descent minus ascent is the full line height whatever the text.
    return new Size(mTextPaint.measureText(label), metrics.descent - metrics.ascent);
  }

  /**
   * Draws the label with its left edge at x and its middle at y.
   */
  void drawAxisLabel(Canvas canvas, String label, float x, float y) {
    Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
    // Moving the baseline by half the sum of ascent and descent puts the text's vertical middle at
    // y.
    canvas.drawText(label, x, y - (metrics.ascent + metrics.descent) / 2, mTextPaint);
  }
}
