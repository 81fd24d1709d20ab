package com.evdevex.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The chart's area below the title: it holds the grid line, axis, series and data marker layers,
 * and tells the chart its size when measured.
 */
public class ChartAreaLayout extends FrameLayout {
  SfChart area;

  public ChartAreaLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Until the chart is attached, the measured size is not passed on.
    if (area != null) {
      // Refreshed on every measure pass, after the frame layout has measured itself.
      area.mActualSize = new Size(getMeasuredWidth(), getMeasuredHeight());
    }
  }
}
