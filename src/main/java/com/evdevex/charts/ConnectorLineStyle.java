package com.evdevex.charts;

public class ConnectorLineStyle extends ChartLineStyle {
  float connectorHeight;
  float connectorRotationAngle;
  boolean isStrokeColorChanged;

  boolean canDraw() {
    return false;
  }

  float getConnectorHeight() {
    return 0;
  }

  int getStrokeColor() {
    return 0;
  }
}
