package com.evdevex.charts;

public interface AxisLayout {

  void measure(Size arg0);
}
