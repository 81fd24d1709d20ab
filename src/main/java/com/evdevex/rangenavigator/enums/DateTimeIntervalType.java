/*
 * Six calendar units, from hour to year, as enum constants.
 */
package com.evdevex.rangenavigator.enums;

public enum DateTimeIntervalType {
  DAY, HOUR, MONTH, QUARTER, WEEK, YEAR
}
