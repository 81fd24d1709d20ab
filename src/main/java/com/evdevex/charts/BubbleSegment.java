package com.evdevex.charts;

public class BubbleSegment extends ChartSegment {

  float getRadius() {
    return 0;
  }
}
