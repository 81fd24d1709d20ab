/*
 * Whether a navigator scale is drawn over or beside the content.
 */
package com.evdevex.rangenavigator.enums;

public enum ScalePosition {
  INSIDE, OUTSIDE
}
