package com.evdevex.charts;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The marker and label of one data point: the text (or a custom view) and where the marker,
 * the label and the connector line are drawn. An OnDataMarkerLabelCreatedListener receives each
 * new one and may change its text or give it a view.
 */
public class DataMarkerLabel {
  /** The line from the point to the label, or null when none is drawn. */
  Path connectorLinePath;
  /**
   * Paint of the connector line; used only when a connector path is set.
   */
  Paint mConnectorLinePaint;
  /** Index of the data point. */
  int mIndex;
  /** Text of the label; null for a point that shows no label. */
  String mLabel;
  /**
   * Paints of the marker's border and fill.
   */
  Paint mMarStrokePaint;
  Paint mMarFillPaint;
  /** A custom view shown instead of the text, or null. */
  View mView;
  /** Centre of the label, in the series area's pixels. */
  float mXLblPos;
  float mYLblPos;
  /** Centre of the marker, in the series area's pixels. */
  float mXMarPos;
  float mYMarPos;

  /**
   * Creates an empty label: no text, no marker, no view.
   */
  public DataMarkerLabel() {
  }

  /**
   * Returns the index of the data point this label belongs to.
   */
  public int getIndex() {
    return mIndex;
  }

  /**
   * Returns the label text.
   */
  public String getLabel() {
    return mLabel;
  }

  /**
   * Sets the label text.
   */
  public void setLabel(String label) {
    mLabel = label;
  }

  /**
   * Returns the custom view shown for this label, or null.
   */
  public View getView() {
    return mView;
  }

  /**
   * Shows the given view, centred on the label's place, instead of the text.
   */
  public void setView(View view) {
    // The view itself is kept, not a copy; a non-null view replaces the text.
    mView = view;
  }
}
