/*
 * Gone or Visible; the series and indicator layers draw only Visible items.
 */
package com.evdevex.charts.enums;

public enum Visibility {
  Gone, Visible
}
