package com.evdevex.charts;

public enum RectAlignment {
  Bottom, Left, Right, Top
}
