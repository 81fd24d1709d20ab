package com.evdevex.charts.enums;

public enum ZoomMode {
  X, XY, Y
}
