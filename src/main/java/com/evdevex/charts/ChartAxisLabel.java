package com.evdevex.charts;

public class ChartAxisLabel {

  Object getLabelContent() {
    return null;
  }
}
