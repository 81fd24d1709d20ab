package com.evdevex.charts;

public class BubbleSegment extends ChartSegment {
  /** The radius of the bubble, in pixels. */
  float mRadius;

  /**
   * Read inside the package only; the radius is already in pixels.
   */
  float getRadius() {
    return mRadius;
  }
}
