package com.evdevex.charts.enums;

public enum DataMarkerType {
  Cross, Diamond, Ellipse, Hexagon, HorizontalLine, InvertedTriangle, Pentagon, Plus, Square, Triangle, VerticalLine
}
