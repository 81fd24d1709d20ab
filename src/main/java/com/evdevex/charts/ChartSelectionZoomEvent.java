package com.evdevex.charts;

import android.graphics.RectF;

public class ChartSelectionZoomEvent {
  RectF zoomRect;

  public ChartSelectionZoomEvent() {
  }
}
