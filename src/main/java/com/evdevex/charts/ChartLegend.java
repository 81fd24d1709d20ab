package com.evdevex.charts;

import android.content.Context;
import android.view.View;
import com.evdevex.charts.enums.Visibility;

public class ChartLegend extends View {
  SfChart area;
  ChartLegendLayout legendLayout;
  com.evdevex.charts.enums.Visibility mVisibility;

  public ChartLegend(Context context) {
    super(context);
  }

  void addLegendItem(int arg0, ChartSeries arg1) {
  }

  void clear() {
  }

  void removeLegendItem(ChartSeries arg0) {
  }

  void updateLegendItem(ChartSeries arg0) {
  }
}
