package com.evdevex.charts;

public class PolarGridLinesRenderer implements AxisLayout {
  SfChart mArea;

  public PolarGridLinesRenderer() {
  }

  public void measure(Size arg0) {
  }
}
