package com.evdevex.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ChartAreaLayout extends View {
  SfChart area;

  public ChartAreaLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
