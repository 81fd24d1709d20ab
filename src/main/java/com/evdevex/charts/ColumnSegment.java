/*
 * A chart segment holding four float edges: bottom, left, right and top.
 */
package com.evdevex.charts;

public class ColumnSegment extends ChartSegment {
  float mBottom;
  float mLeft;
  float mRight;
  float mTop;
}
