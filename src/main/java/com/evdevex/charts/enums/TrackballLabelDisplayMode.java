package com.evdevex.charts.enums;

/**
 * How the trackball shows the labels of the points it tracks.
 */
public enum TrackballLabelDisplayMode {
  /** A label floats beside each tracked point. */
  FloatAllPoints,
  /** One box at the top of the plot holds the labels of all tracked points. */
  GroupAllPoints,
  /** Only the point nearest to the finger gets a label. */
  NearestPoint
}
