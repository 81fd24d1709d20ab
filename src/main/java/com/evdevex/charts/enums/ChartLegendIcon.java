package com.evdevex.charts.enums;

/** The shape of a series' icon in the chart legend. */
public enum ChartLegendIcon {
  /** A filled circle in the series colour. */
  Circle,
  /** No icon: the legend item shows only the label. */
  None
}
