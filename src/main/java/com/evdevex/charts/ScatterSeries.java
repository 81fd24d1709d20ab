package com.evdevex.charts;

/**
 * Width and height are kept apart, so a shape need not be square.
 */
public abstract class ScatterSeries extends XyDataSeries {
  /** Width and height of a scatter shape, in pixels. */
  float mScatterWidth;
  float mScatterHeight;

  float getScatterHeight() {
    return mScatterHeight;
  }

  float getScatterWidth() {
    return mScatterWidth;
  }
}
