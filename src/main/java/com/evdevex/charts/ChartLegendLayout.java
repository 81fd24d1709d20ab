package com.evdevex.charts;

import java.util.List;

public class ChartLegendLayout {
  List<ChartLegendItem> legendItems;

  void updateLegendIconColor(ChartLegendItem arg0) {
  }

  void updateLegendLabel(ChartSeries arg0) {
  }
}
