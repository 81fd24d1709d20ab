package com.evdevex.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ChartAxisLayout extends View {
  AxisLayout axisLayout;

  public ChartAxisLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
