package com.evdevex.charts;

/**
 * A width and a height, in pixels.
 */
public class Size {
  /**
   * This instance is shared and its fields can be changed, so it must be left as it is.
   */
  static final Size EMPTY = new Size(0, 0);

  float mWidth;
  float mHeight;

  /**
   * Creates a size of the given width and height.
   */
  public Size(float width, float height) {
    mWidth = width;
    mHeight = height;
  }

  /**
   * Returns the width.
   */
  public float getWidth() {
    return mWidth;
  }

  /**
   * Returns the height.
   */
  public float getHeight() {
    return mHeight;
  }
}
