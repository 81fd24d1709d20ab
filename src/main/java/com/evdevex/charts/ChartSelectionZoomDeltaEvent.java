package com.evdevex.charts;

import android.graphics.RectF;

public class ChartSelectionZoomDeltaEvent {
  RectF zoomRect;

  public ChartSelectionZoomDeltaEvent() {
  }

  boolean isCancel() {
    return false;
  }
}
