package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The base of the drawn parts of a series: the series creates its segments from its data, lays
 * them out against its axes and draws them through its renderer.
 */
public abstract class ChartSegment {
  /**
   * The series paint, which getStrokePaint copies. May be null.
   */
  Paint mPaint;
  int mColor;
  int mStrokeColor;
  float mStrokeWidth;
  /**
   * 1 means fully opaque.
   */
  float mAlpha = 1;
  /** The progress of the series' animation, from 0 to 1; 1 when it does not animate. */
  float mAnimationValue = 1;
  boolean isSelected;

  public ChartSegment() {
  }

  /**
   * Returns the fill colour.
   */
  public int getColor() {
    return mColor;
  }

  /**
   * Sets the fill colour.
   */
  public void setColor(int color) {
    mColor = color;
  }

  /**
   * Sets the colour of the stroke.
   */
  public void setStrokeColor(int color) {
    mStrokeColor = color;
  }

  /**
   * Sets the width of the stroke.
   */
  public void setStrokeWidth(float width) {
    mStrokeWidth = width;
  }

  /**
   * Returns the opacity, from 0 to 1.
   */
  public float getAlpha() {
    return mAlpha;
  }

  /**
   * Sets the opacity, from 0 to 1.
   */
  public void setAlpha(float alpha) {
    mAlpha = alpha;
  }

  /**
   * Returns a stroke paint of the series' paint with the segment's stroke width and colour.
   */
  protected Paint getStrokePaint() {
    // Returns a new paint on every call, so the stroke settings never change the series paint.
    Paint paint = mPaint != null ? new Paint(mPaint) : new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(mStrokeWidth);
    paint.setColor(mStrokeColor);
    return paint;
  }

  /**
   * Computes the segment's points from its data and the axes.
   */
  public void onLayout() {
  }

  /**
   * Draws the segment.
   */
  public void onDraw(Canvas canvas) {
  }

  /**
   * Returns the index of the data point at the point of the series area, or -1.
   */
  protected int hitTest(float x, float y) {
    // -1 means no data point is hit. Subclasses that can be hit override this.
    return -1;
  }

  /**
   * Returns whether the touch is within the stroke width of the point.
   */
  static boolean isRectContains(float x, float y, float touchX, float touchY, float strokeWidth) {
    // A square around the point, not a circle. With width 3, a touch at (13, 13) hits a point at
    // (10, 10).
    return Math.abs(x - touchX) <= strokeWidth && Math.abs(y - touchY) <= strokeWidth;
  }

  /**
   * Returns whether the touch is within the rect spanned by the two points, widened on each side
   * by the stroke width.
   */
  static boolean isRectContains(float x1, float y1, float x2, float y2, float touchX, float touchY, float strokeWidth) {
    // With width 2, points (0, 0) and (10, 0) take touches with x from -2 to 12 and y from -2 to
    // 2.
    return touchX >= Math.min(x1, x2) - strokeWidth && touchX <= Math.max(x1, x2) + strokeWidth
        && touchY >= Math.min(y1, y2) - strokeWidth && touchY <= Math.max(y1, y2) + strokeWidth;
  }
}
