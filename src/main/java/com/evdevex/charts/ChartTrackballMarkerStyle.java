package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The look of the markers that the trackball draws on the tracked points: filled ellipses of a
 * width and height in density-independent pixels.
 */
public class ChartTrackballMarkerStyle {
  /** The fill colour; Integer.MAX_VALUE takes each point's series colour. */
  int mColor = Integer.MAX_VALUE;
  boolean mShowMarker = true;
  /** Width and height of a marker, in density-independent pixels. */
  float mMarkerWidth = 8;
  float mMarkerHeight = 8;
  /**
   * One paint serves every marker. Its colour changes only while a colour other than the default
   * is set.
   */
  private Paint mFillPaint;

  public ChartTrackballMarkerStyle() {
    mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mFillPaint.setStyle(Paint.Style.FILL);
  }

  /**
   * Draws a marker centred on (x, y).
   */
  void drawMarker(Canvas canvas, float x, float y) {
    // Sizes are scaled to pixels by the density. E.g. 8 at a density of 2 gives an oval of 16
    // pixels, 8 on each side of the centre.
    float halfWidth = getMarkerWidthWithDensity() / 2;
    float halfHeight = getMarkerHeightWithDensity() / 2;
    // This drawOval overload, taking four floats, needs API level 21.
    canvas.drawOval(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight, getFillPaint());
  }

  /**
   * Returns the paint the markers are filled with, in the marker colour when one is set.
   */
  public Paint getFillPaint() {
    // With the default, the paint's colour is left untouched, so whatever colour was set on it
    // last is used.
    if (mColor != Integer.MAX_VALUE) {
      mFillPaint.setColor(mColor);
    }
    return mFillPaint;
  }

  /**
   * Returns the fill colour; Integer.MAX_VALUE, the default, takes each point's series colour.
   */
  public int getColor() {
    return mColor;
  }

  /**
   * Sets the fill colour; Integer.MAX_VALUE takes each point's series colour.
   */
  public void setColor(int color) {
    mColor = color;
  }

  /**
   * Returns whether markers are drawn on the tracked points; true by default.
   */
  public boolean isShowMarker() {
    return mShowMarker;
  }

  /**
   * Sets whether markers are drawn on the tracked points.
   */
  public void setShowMarker(boolean showMarker) {
    mShowMarker = showMarker;
  }

  /**
   * Returns the width of a marker in density-independent pixels; 8 by default.
   */
  public float getMarkerWidth() {
    return mMarkerWidth;
  }

  /**
   * Sets the width of a marker in density-independent pixels.
   */
  public void setMarkerWidth(float markerWidth) {
    mMarkerWidth = markerWidth;
  }

  /**
   * Returns the height of a marker in density-independent pixels; 8 by default.
   */
  public float getMarkerHeight() {
    return mMarkerHeight;
  }

  /**
   * Sets the height of a marker in density-independent pixels.
   */
  public void setMarkerHeight(float markerHeight) {
    mMarkerHeight = markerHeight;
  }

  float getMarkerHeightWithDensity() {
    return mMarkerHeight * SfChart.DENSITY;
  }

  float getMarkerWidthWithDensity() {
    return mMarkerWidth * SfChart.DENSITY;
  }
}
