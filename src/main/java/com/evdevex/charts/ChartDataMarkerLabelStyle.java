package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import com.evdevex.charts.enums.DataMarkerLabelPosition;

/**
 * Look and placement of a series' data marker labels: text paint, background, margins around
 * the text, the gap to the point (padding), position, rotation angle, offsets and number format.
 * A label's position is the centre of its box.
 */
public class ChartDataMarkerLabelStyle extends ChartLabelStyle {
  /** Fills the box behind each label. */
  Paint backgroundPaint;
  /** Whether the caller set the background colour; until then the series palette may set it. */
  boolean isBackgroundColorUpdated;
  /** Whether the caller set the text colour; until then it contrasts with the background. */
  boolean isTextColorUpdated;
  /** A DecimalFormat pattern the label value is formatted with, or null for the plain value. */
  String labelFormat;
  /** Where a label is placed relative to its point. */
  DataMarkerLabelPosition labelPosition = DataMarkerLabelPosition.Auto;
  /** Gap in dp between a point and its label when no connector line is drawn. */
  float labelPadding = 5;
  /** Space in dp between the text and the edges of its box. */
  float marginLeft = 5;
  float marginTop = 5;
  float marginRight = 5;
  float marginBottom = 5;
  /** Rotation of the label about its centre, in degrees clockwise. */
  float angle;
  /** Shift of the label in pixels, added to its anchor before it is placed. */
  float offsetX;
  float offsetY;
  /** The data marker this style belongs to; told of changes so that the chart lays out again. */
  ChartDataMarker mDataMarker;
  /** The size that measureLabel last returned; drawBackground draws a box of this size. */
  Size mLabelSize = Size.EMPTY;
  private final Rect mTextBounds = new Rect();

  /**
   * Creates a style with black text on a transparent background, placed Auto.
   */
  public ChartDataMarkerLabelStyle() {
    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backgroundPaint.setColor(Color.TRANSPARENT);
  }

  /**
   * Whether a background is drawn without the series palette: only when its colour is not fully
   * transparent.
   */
  boolean canDraw() {
    return Color.alpha(backgroundPaint.getColor()) != 0;
  }

  /**
   * Returns the size of the label's box: the text's advance width and line height plus the
   * margins. It is also kept for the next drawBackground.
   */
  Size measureLabel(String label) {
    Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
    float width = mTextPaint.measureText(label) + (marginLeft + marginRight) * SfChart.DENSITY;
    float height = (metrics.descent - metrics.ascent) + (marginTop + marginBottom) * SfChart.DENSITY;
    mLabelSize = new Size(width, height);
    return mLabelSize;
  }

  /**
   * Fills the last measured box, centred on (x, y), with the background paint.
   */
  void drawBackground(Canvas canvas, float x, float y) {
    float halfWidth = mLabelSize.mWidth / 2;
    float halfHeight = mLabelSize.mHeight / 2;
    canvas.drawRect(new RectF(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight), backgroundPaint);
  }

  /**
   * Draws the text centred in the box whose centre is (x, y).
   */
  void drawLabel(Canvas canvas, String label, float x, float y) {
    float density = SfChart.DENSITY;
    drawLabel(canvas, label, x, y, mTextBounds, mTextPaint, marginLeft * density, marginTop * density,
        marginRight * density, marginBottom * density);
  }

  /**
   * Returns the size of a custom label view, measuring it first when it has not been measured.
   */
  Size getViewSize(View view) {
    if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
      int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      view.measure(unspecified, unspecified);
    }
    return new Size(view.getMeasuredWidth(), view.getMeasuredHeight());
  }

  /**
   * Returns the gap between a point and its label in pixels.
   */
  float getLabelPaddingWithDensity() {
    return labelPadding * SfChart.DENSITY;
  }

  /**
   * Returns the rotation of the labels about their centres, in degrees clockwise.
   */
  public float getAngle() {
    return angle;
  }

  /**
   * Sets the rotation of the labels about their centres, in degrees clockwise.
   */
  public void setAngle(float angle) {
    this.angle = angle;
    update(false);
  }

  /**
   * Returns where labels are placed relative to their points.
   */
  public DataMarkerLabelPosition getLabelPosition() {
    return labelPosition;
  }

  /**
   * Sets where labels are placed relative to their points.
   */
  public void setLabelPosition(DataMarkerLabelPosition position) {
    labelPosition = position;
    update(false);
  }

  /**
   * Returns the horizontal shift of the labels in pixels.
   */
  public float getOffsetX() {
    return offsetX;
  }

  /**
   * Sets the horizontal shift of the labels in pixels (positive is to the right).
   */
  public void setOffsetX(float offset) {
    offsetX = offset;
    update(false);
  }

  /**
   * Returns the vertical shift of the labels in pixels.
   */
  public float getOffsetY() {
    return offsetY;
  }

  /**
   * Sets the vertical shift of the labels in pixels (positive is downward).
   */
  public void setOffsetY(float offset) {
    offsetY = offset;
    update(false);
  }

  /**
   * Returns the DecimalFormat pattern of the label values, or null.
   */
  public String getLabelFormat() {
    return labelFormat;
  }

  /**
   * Sets a DecimalFormat pattern for the label values, e.g. "#.##'%'"; null shows the plain
   * value.
   */
  public void setLabelFormat(String format) {
    labelFormat = format;
    update(true);
  }

  /**
   * Sets the text colour; from then on it no longer follows the background.
   */
  public void setTextColor(int color) {
    mTextPaint.setColor(color);
    isTextColorUpdated = true;
    update(false);
  }

  /**
   * Sets the background colour; from then on it no longer follows the series palette.
   */
  public void setBackgroundColor(int color) {
    backgroundPaint.setColor(color);
    isBackgroundColorUpdated = true;
    update(false);
  }

  private void update(boolean newLabels) {
    if (mDataMarker != null) {
      mDataMarker.update(newLabels);
    }
  }
}
