package com.evdevex.charts;

import android.graphics.Canvas;

/**
 * Measures the chart's axes (or their grid lines) for the available size of the area, and draws
 * them.
 */
public interface AxisLayout {

  /**
   * Measures and places the axes in the available size.
   */
  void measure(Size availableSize);

  /**
   * Draws what the layout measured.
   */
  void onDraw(Canvas canvas);
}
