package com.evdevex.charts.enums;

/**
 * The shape drawn at each data point when a series' data markers are shown.
 */
public enum DataMarkerType {
  /** Two diagonal strokes (an X). */
  Cross,
  /** A square turned by 45 degrees. */
  Diamond,
  /** An ellipse (a circle when width and height are equal). */
  Ellipse,
  /** A six-sided polygon. */
  Hexagon,
  /** A horizontal stroke. */
  HorizontalLine,
  /** A triangle with its apex at the bottom. */
  InvertedTriangle,
  /** A five-sided polygon with one vertex at the top. */
  Pentagon,
  /** A horizontal and a vertical stroke (a +). */
  Plus,
  /** An axis-aligned rectangle. */
  Square,
  /** A triangle with its apex at the top. */
  Triangle,
  /** A vertical stroke. */
  VerticalLine
}
