package com.evdevex.charts;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;

public class SeriesRenderer extends View implements ChartRenderer {

  public SeriesRenderer(Context context, ChartSeries chartSeries) {
    super(context);
  }

  public View getView() {
    return null;
  }

  public void setClipBounds(RectF arg0) {
  }
}
