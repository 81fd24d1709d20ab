/*
 * Names four kinds of chart value: Date, Double, String and None.
 */
package com.evdevex.charts.enums;

public enum ChartValueType {
  Date, Double, None, String
}
