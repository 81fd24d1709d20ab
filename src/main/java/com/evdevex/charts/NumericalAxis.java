/*
 * A range axis whose labels show at most two decimals, so 3.14159 shows 3.14.
 */
package com.evdevex.charts;

import java.text.DecimalFormat;

/**
 * An axis of numbers.
 */
public class NumericalAxis extends RangeAxisBase {

  public NumericalAxis() {
  }

  @Override
  Object getLabelContent(double value) {
    return new DecimalFormat("#.##").format(value);
  }
}
