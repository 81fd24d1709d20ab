package com.evdevex.charts;

public interface AxisElementRenderer {

  Size getDesiredSize();
}
