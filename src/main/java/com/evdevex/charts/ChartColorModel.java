package com.evdevex.charts;

import com.evdevex.charts.enums.ChartColorPalette;

public class ChartColorModel {

  public ChartColorModel() {
  }

  int getColor(int arg0) {
    return 0;
  }

  ChartColorPalette getColorPalette() {
    return null;
  }

  void setColorPalette(ChartColorPalette arg0) {
  }

  void setValueChangedListener(ChartColorModel.ValueChangedListener arg0) {
  }

  public static int getContrastColor(int arg0) {
    return 0;
  }

  public interface ValueChangedListener {
    void valueChanged(String arg0);
  }
}
