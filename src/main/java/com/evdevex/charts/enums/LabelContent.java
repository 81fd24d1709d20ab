package com.evdevex.charts.enums;

public enum LabelContent {
  Percentage, YValue
}
