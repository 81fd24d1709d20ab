package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import com.evdevex.charts.enums.ChartLabelAlignment;
import com.evdevex.charts.enums.Orientation;

/**
 * The look of the trackball's labels: the text paint, the background and border of the label
 * box, the inner margins around the text and the format of the values.
 */
public class ChartTrackballLabelStyle extends ChartLabelStyle {
  /** Scratch bounds of the text last measured or drawn. */
  Rect rect = new Rect();

  /** Draws the border of the label box. */
  Paint mStrokePaint;
  /** An axis' label: the alignment of its box against the point of the line on the axis. */
  ChartLabelAlignment mLabelAlignment = ChartLabelAlignment.Center;
  /** The axis of an axis' label; its orientation sets the direction of the alignment. */
  ChartAxis mAxis;

  /**
   * Creates a style with the base text paint, a black box and no border width.
   */
  public ChartTrackballLabelStyle() {
    // The box is black by default. The axis-label constructor also sets the text white and adds a
    // black border.
    backgroundPaint.setColor(Color.BLACK);
    // Stroke style, so this paint only outlines the box; the background paint fills it.
    mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mStrokePaint.setStyle(Paint.Style.STROKE);
    // A plain style has no inner margins. The axis-label constructor raises them to 3.5 after
    // this.
    marginLeft = marginTop = marginRight = marginBottom = 0;
  }

  /**
   * Creates the style of an axis' label with the trackball label's defaults: white text of 13
   * pixels in a black box, margins of 3.5.
   */
  ChartTrackballLabelStyle(ChartAxis axis) {
    // this() must come first, because the settings below overwrite the defaults it makes.
    this();
    mAxis = axis;
    setTextSize(13f);
    mTextPaint.setColor(Color.WHITE);
    setStrokeColor(Color.BLACK);
    setStrokeWidth(0.3f);
    marginLeft = marginTop = marginRight = marginBottom = 3.5f;
  }

  /**
   * Creates a copy of a style, with paints of its own, so that colours set on the copy leave the
   * original as it is.
   */
  public ChartTrackballLabelStyle(ChartTrackballLabelStyle chartTrackballLabelStyle) {
    mTextPaint = new Paint(chartTrackballLabelStyle.mTextPaint);
    backgroundPaint = new Paint(chartTrackballLabelStyle.backgroundPaint);
    mStrokePaint = new Paint(chartTrackballLabelStyle.mStrokePaint);
    isBackgroundColorUpdated = chartTrackballLabelStyle.isBackgroundColorUpdated;
    isTextColorUpdated = chartTrackballLabelStyle.isTextColorUpdated;
    labelFormat = chartTrackballLabelStyle.labelFormat;
    marginBottom = chartTrackballLabelStyle.marginBottom;
    marginLeft = chartTrackballLabelStyle.marginLeft;
    marginRight = chartTrackballLabelStyle.marginRight;
    marginTop = chartTrackballLabelStyle.marginTop;
  }

  /**
   * Draws the label's lines centred in a box whose centre is (x, y), inside the margins.
   */
  void drawLabel(Canvas canvas, String label, float x, float y) {
    ChartLabelStyle.drawLabel(canvas, label, x, y, rect, mTextPaint, marginLeft, marginTop, marginRight,
        marginBottom);
  }

  /**
   * Returns the size of the label box: the widest line and the lines' height, with the margins.
   */
  Size measureLabel(String label) {
    Size text = measureLines(mTextPaint, label);
    // Kept for updateLabelAlignment. E.g. text of 40 by 15 with margins of 3.5 gives a box of 47
    // by 22.
    mLabelSize = new Size(text.mWidth + marginLeft + marginRight, text.mHeight + marginTop + marginBottom);
    return mLabelSize;
  }

  /**
   * Returns the colour of the label box.
   */
  public int getBackgroundColor() {
    return backgroundPaint.getColor();
  }

  /**
   * The style's own paint, not a copy, so a change shows in every label drawn with this style.
   */
  Paint getBackgroundPaint() {
    return backgroundPaint;
  }

  /**
   * The style's own paint, not a copy; its colour and width are the border's.
   */
  Paint getStrokePaint() {
    return mStrokePaint;
  }

  /**
   * Sets the size of the label text, in pixels.
   */
  public void setTextSize(float size) {
    mTextPaint.setTextSize(size);
  }

  /**
   * Sets the colour of the label box' border.
   */
  public void setStrokeColor(int color) {
    mStrokePaint.setColor(color);
  }

  /**
   * Sets the width of the label box' border, in pixels.
   */
  public void setStrokeWidth(float width) {
    mStrokePaint.setStrokeWidth(width);
  }

  /**
   * Sets the space between the text and the bottom of the label box, in pixels.
   */
  public void setMarginBottom(float margin) {
    marginBottom = margin;
  }

  /**
   * Sets the space between the text and the left of the label box, in pixels.
   */
  public void setMarginLeft(float margin) {
    marginLeft = margin;
  }

  /**
   * Sets the space between the text and the right of the label box, in pixels.
   */
  public void setMarginRight(float margin) {
    marginRight = margin;
  }

  /**
   * Sets the space between the text and the top of the label box, in pixels.
   */
  public void setMarginTop(float margin) {
    marginTop = margin;
  }

  /**
   * Returns the centre of the label box for the point (x, y) on the axis: the point itself when
   * centred, else moved along the axis by half the box, before the point (Near) or after it (Far).
   */
  PointF updateLabelAlignment(float x, float y) {
    // Without an axis there is no direction to move in, so the point stays the centre.
    if (mLabelAlignment == ChartLabelAlignment.Center || mAxis == null) {
      return new PointF(x, y);
    }
    // Without a custom view, measureLabel must have run first, since its size is the one used
    // here.
    Size size = mLabelSize;
    View view = mAxis.mTrackballAxisView;
    if (view != null) {
      // A custom view's measured size takes the text's place, with the same margins around it.
      size = new Size(view.getMeasuredWidth() + marginLeft + marginRight,
          view.getMeasuredHeight() + marginTop + marginBottom);
    }
    // Near moves back by half the box, so one edge of the box sits on the point. E.g. width 47 at
    // x 100 gives a centre at 76.5, and Far gives 123.5.
    float direction = mLabelAlignment == ChartLabelAlignment.Near ? -1 : 1;
    if (mAxis.mOrientation == Orientation.Horizontal) {
      return new PointF(x + direction * size.mWidth / 2, y);
    }
    // On a vertical axis the move is along y. Canvas y grows downward, so Near puts the box above
    // the point and Far below it.
    return new PointF(x, y + direction * size.mHeight / 2);
  }
}
