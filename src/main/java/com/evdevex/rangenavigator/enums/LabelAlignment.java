/*
 * Where a scale label's text sits horizontally within its cell.
 */
package com.evdevex.rangenavigator.enums;

public enum LabelAlignment {
  CENTER, LEFT, RIGHT
}
