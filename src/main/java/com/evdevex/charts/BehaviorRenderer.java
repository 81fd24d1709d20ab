package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

/**
 * The view over the chart in which each behavior draws itself and holds its label views.
 */
public class BehaviorRenderer extends RelativeLayout {
  private final SfChart mChart;

  public BehaviorRenderer(Context context, SfChart chart) {
    super(context);
    mChart = chart;
    // A ViewGroup skips onDraw by default; without this the behaviors would never draw.
    setWillNotDraw(false);
    setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // Behaviors draw in list order, so later ones paint over earlier ones.
    for (ChartBehavior behavior : mChart.getBehaviors()) {
      behavior.onDraw(canvas);
    }
  }
}
