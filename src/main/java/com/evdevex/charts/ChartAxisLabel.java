package com.evdevex.charts;

/**
 * One label of an axis: its value on the axis and its content.
 */
public class ChartAxisLabel {
  double mPosition;
  Object mLabelContent;

  /**
   * Created by the axis when it generates its labels.
   */
  ChartAxisLabel(double position, Object labelContent) {
    mPosition = position;
    mLabelContent = labelContent;
  }

  /**
   * Returns the value at which the label stands.
   */
  public double getPosition() {
    return mPosition;
  }

  /**
   * Returns the label's content.
   */
  public Object getLabelContent() {
    return mLabelContent;
  }
}
