package com.evdevex.charts.enums;

public enum ChartElementPosition {
  Bottom, Left, Right, Top
}
