package com.evdevex.charts;

public class NumericalAxis extends RangeAxisBase {

  public NumericalAxis() {
  }
}
