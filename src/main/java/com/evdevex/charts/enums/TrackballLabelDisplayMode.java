package com.evdevex.charts.enums;

public enum TrackballLabelDisplayMode {
  FloatAllPoints, GroupAllPoints, NearestPoint
}
