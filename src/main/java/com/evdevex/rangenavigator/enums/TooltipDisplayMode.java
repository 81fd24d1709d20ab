/*
 * ON_DEMAND shows thumb tooltips only while a thumb or range is held.
 */
package com.evdevex.rangenavigator.enums;

public enum TooltipDisplayMode {
  ALWAYS, ON_DEMAND
}
