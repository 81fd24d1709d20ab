package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Colour and width of a line that the chart strokes, such as the trackball line or a data
 * marker's connector line. A connector line leaves its data point at the rotation angle and is
 * connectorHeight pixels long; the label sits at its end.
 */
public class ChartLineStyle {
  /** The paint the line is stroked with; its colour and width are the style's. */
  Paint mPaint;
  /** Length of the connector line in pixels; 0 draws no connector. */
  float connectorHeight;
  /** Direction of the connector in degrees, counter-clockwise from the positive x direction. */
  float connectorRotationAngle = 90;
  /**
   * Whether the caller set the stroke colour. Until then a series palette colour may replace it.
   */
  boolean isStrokeColorChanged;

  /**
   * Whether a stored connector path is drawn at all: only with a visible line width.
   */
  boolean canDraw() {
    // On Android a stroke width of 0 is a hairline. It is excluded here, so 0 draws nothing.
    return mPaint.getStrokeWidth() > 0;
  }

  /**
   * Returns the connector length in pixels.
   */
  public float getConnectorHeight() {
    return connectorHeight;
  }

  /**
   * Sets the connector length in pixels. A length above 0 draws a connector and puts the label
   * at its end without label padding.
   */
  public void setConnectorHeight(float height) {
    connectorHeight = height;
  }

  /**
   * Returns the connector direction in degrees.
   */
  public float getConnectorRotationAngle() {
    return connectorRotationAngle;
  }

  /**
   * Sets the connector direction in degrees, counter-clockwise from the positive x direction:
   * 0 points right, 90 (the default) straight up.
   */
  public void setConnectorRotationAngle(float angle) {
    connectorRotationAngle = angle;
  }

  /**
   * Creates a black line one pixel wide.
   */
  public ChartLineStyle() {
    // Stroke style and anti-aliasing apply to every line drawn with this style.
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setColor(Color.BLACK);
    mPaint.setStrokeWidth(1);
  }

  /**
   * Returns the paint the line is drawn with.
   */
  Paint getPaint() {
    // Returns the live paint, so changes to it change the style.
    return mPaint;
  }

  /**
   * Returns the line colour.
   */
  public int getStrokeColor() {
    return mPaint.getColor();
  }

  /**
   * Sets the line colour; for a connector line it is then used instead of the series palette
   * colour.
   */
  public void setStrokeColor(int color) {
    mPaint.setColor(color);
    // Only this setter sets the flag. Changing the width leaves palette colouring in place.
    isStrokeColorChanged = true;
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
    // A width of 0 turns the connector off through canDraw.
    mPaint.setStrokeWidth(width);
  }
}
