/*
 * A drawing layer of the chart: its view and its clip bounds.
 */
package com.evdevex.charts;

import android.graphics.RectF;
import android.view.View;

public interface ChartRenderer {

  View getView();

  void setClipBounds(RectF bounds);
}
