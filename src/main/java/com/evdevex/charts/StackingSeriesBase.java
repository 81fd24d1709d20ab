package com.evdevex.charts;

public abstract class StackingSeriesBase extends XyDataSeries {
  double[] bottomValues;
  Object mGroupingLabel;
  double[] topValues;
}
