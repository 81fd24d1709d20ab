package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * The look of the trackball's labels: the text paint, the background and border of the label
 * box, the inner margins around the text and the format of the values.
 */
public class ChartTrackballLabelStyle extends ChartLabelStyle {
  /** Whether the caller chose a background colour; until then each label takes its series' colour. */
  boolean isBackgroundColorUpdated;
  /** Whether the caller chose a text colour; until then the text contrasts with the background. */
  boolean isTextColorUpdated;
  /** The DecimalFormat pattern of the values; null writes them in full. */
  String labelFormat;
  float marginBottom;
  float marginLeft;
  float marginRight;
  float marginTop;
  /** Scratch bounds of the text last measured or drawn. */
  Rect rect = new Rect();

  /** Fills the label box. */
  Paint mBackgroundPaint;
  /** Draws the border of the label box. */
  Paint mStrokePaint;

  /**
   * Creates a style with the base text paint, no background colour and no border width.
   */
  public ChartTrackballLabelStyle() {
    mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mBackgroundPaint.setStyle(Paint.Style.FILL);
    mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mStrokePaint.setStyle(Paint.Style.STROKE);
  }

  /**
   * Creates a copy of a style, with paints of its own, so that colours set on the copy leave the
   * original as it is.
   */
  public ChartTrackballLabelStyle(ChartTrackballLabelStyle chartTrackballLabelStyle) {
    mTextPaint = new Paint(chartTrackballLabelStyle.mTextPaint);
    mBackgroundPaint = new Paint(chartTrackballLabelStyle.mBackgroundPaint);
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
    float width = 0;
    String[] lines = label.split("\n");
    for (String line : lines) {
      width = Math.max(width, mTextPaint.measureText(line));
    }
    return new Size(width + marginLeft + marginRight, getLineHeight() * lines.length + marginTop + marginBottom);
  }

  private float getLineHeight() {
    Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
    return metrics.descent - metrics.ascent;
  }

  /**
   * Returns the colour of the label box.
   */
  public int getBackgroundColor() {
    return mBackgroundPaint.getColor();
  }

  /**
   * Sets the colour of the label box; the labels then no longer take their series' colours.
   */
  public void setBackgroundColor(int color) {
    mBackgroundPaint.setColor(color);
    isBackgroundColorUpdated = true;
  }

  Paint getBackgroundPaint() {
    return mBackgroundPaint;
  }

  Paint getStrokePaint() {
    return mStrokePaint;
  }

  /**
   * Sets the colour of the label text; it then no longer contrasts with the background.
   */
  public void setTextColor(int color) {
    mTextPaint.setColor(color);
    isTextColorUpdated = true;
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
   * Sets the DecimalFormat pattern of the values, such as "#.##".
   */
  public void setLabelFormat(String format) {
    labelFormat = format;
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
}
