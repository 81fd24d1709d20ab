package com.evdevex.charts;

import android.view.View;

public class ChartLegendItem {
  View legendIcon;
  ChartSeries mSeries;
}
