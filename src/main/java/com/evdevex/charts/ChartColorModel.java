package com.evdevex.charts;

import android.graphics.Color;

import com.evdevex.charts.enums.ChartColorPalette;

/**
 * The palette from which series (or the points of a series) take their colours by index.
 */
public class ChartColorModel {
  /** The colours of the Metro palette, taken in turn. */
  static final int[] METRO_COLORS = {0xFF1BA1E2, 0xFFE51400, 0xFF339933, 0xFFF09609, 0xFFA200FF, 0xFF00ABA9,
      0xFFE671B8, 0xFF8CBF26, 0xFFA05000, 0xFF2D2D9C};

  private ChartColorPalette mColorPalette = ChartColorPalette.None;
  private ValueChangedListener mValueChangedListener;

  public ChartColorModel() {
  }

  /**
   * Returns the palette.
   */
  public ChartColorPalette getColorPalette() {
    return mColorPalette;
  }

  /**
   * Sets the palette and tells the listener, which recolours what uses it.
   */
  public void setColorPalette(ChartColorPalette colorPalette) {
    // Only a real change notifies, so setting the same palette again causes no recolouring.
    if (mColorPalette != colorPalette) {
      mColorPalette = colorPalette;
      if (mValueChangedListener != null) {
        mValueChangedListener.valueChanged("ColorPalette");
      }
    }
  }

  /**
   * Returns the palette's colour for the index, from the start again past its end; 0 for the None
   * palette.
   */
  int getColor(int index) {
    if (mColorPalette == ChartColorPalette.Metro) {
      // index must not be negative, since % keeps its sign. Index 12 gives the colour at 2.
      return METRO_COLORS[index % METRO_COLORS.length];
    }
    return 0;
  }

  void setValueChangedListener(ValueChangedListener listener) {
    mValueChangedListener = listener;
  }

  /**
   * Returns black or white, whichever reads better on the colour; black on a transparent one.
   */
  public static int getContrastColor(int color) {
    // Weighted luminance in 0..1. Mid grey 0xFF808080 gives about 0.502, so its contrast colour is
    // black.
    double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
    return luminance > 0.5 || Color.alpha(color) == 0 ? Color.BLACK : Color.WHITE;
  }

  /**
   * Receives the changes of a colour model.
   */
  public interface ValueChangedListener {
    void valueChanged(String propertyName);
  }
}
