package com.evdevex.charts.enums;

public enum ChartLegendIcon {
  Circle, None
}
