package com.evdevex.charts;

/**
 * The line drawn from a data point to its label when the connector height is above zero. It
 * leaves the point at the rotation angle and is connectorHeight pixels long; the label sits at
 * its end.
 */
public class ConnectorLineStyle extends ChartLineStyle {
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
   * Sets the line colour; from then on it is used instead of the series palette colour.
   */
  @Override
  public void setStrokeColor(int color) {
    super.setStrokeColor(color);
    isStrokeColorChanged = true;
  }
}
