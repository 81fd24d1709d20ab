package com.evdevex.charts;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class TechnicalIndicatorRenderer extends View implements ChartRenderer {
  SfChart sfChart;

  public TechnicalIndicatorRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public View getView() {
    return null;
  }

  public void setClipBounds(RectF arg0) {
  }
}
