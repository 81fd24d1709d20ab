package com.evdevex.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GridLinesRenderer extends View {
  AxisLayout axisLayout;

  public GridLinesRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
