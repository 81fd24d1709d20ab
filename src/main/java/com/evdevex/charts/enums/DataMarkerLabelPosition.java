package com.evdevex.charts.enums;

public enum DataMarkerLabelPosition {
  Auto, Center, Inner, Outer
}
