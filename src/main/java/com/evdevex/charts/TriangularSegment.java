package com.evdevex.charts;

public class TriangularSegment extends ChartSegment {
  float tooltipX;
  float tooltipY;
}
