package com.evdevex.charts;

import android.graphics.Paint;
import android.view.View;
import com.evdevex.charts.enums.DataMarkerType;
import com.evdevex.charts.enums.LabelContent;

public class ChartDataMarker {
  ConnectorLineStyle connectorLineStyle;
  LabelContent labelContent;
  ChartDataMarkerLabelStyle labelStyle;
  boolean mUseSeriesPalette;
  Paint markerFillPaint;
  float markerHeight;
  Paint markerStrokePaint;
  DataMarkerType markerType;
  float markerWidth;
  boolean showLabel;
  boolean showMarker;
  View view;

  public ChartDataMarker(ChartSeries chartSeries) {
  }

  ConnectorLineStyle getConnectorLineStyle() {
    return null;
  }

  ChartDataMarkerLabelStyle getLabelStyle() {
    return null;
  }

  boolean isShowLabel() {
    return false;
  }

  boolean isShowMarker() {
    return false;
  }
}
