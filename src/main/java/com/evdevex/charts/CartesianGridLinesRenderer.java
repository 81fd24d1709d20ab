package com.evdevex.charts;

public class CartesianGridLinesRenderer implements AxisLayout {
  SfChart mArea;

  public CartesianGridLinesRenderer() {
  }

  public void measure(Size arg0) {
  }
}
