/*
 * Drawing modes for edge labels; Shift is the only constant.
 */
package com.evdevex.charts.enums;

public enum EdgeLabelsDrawingMode {
  Shift
}
