package com.evdevex.charts;

/**
 * The side of its point on which a trackball label box stands.
 */
public enum RectAlignment {
  Bottom, Left, Right, Top
}
