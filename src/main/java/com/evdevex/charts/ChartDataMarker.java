package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import com.evdevex.charts.enums.DataMarkerType;
import com.evdevex.charts.enums.LabelContent;

/**
 * The markers and labels of one series' data points. Get it with
 * {@link ChartSeries#getDataMarker()}, then turn on markers and/or labels and set their look.
 * Markers are drawn at each point in the marker type's shape; labels show the point's value (or
 * its percentage of the series total) at the place the label style's position gives.
 */
public class ChartDataMarker {
  /** The line from a point to its label. */
  ChartLineStyle connectorLineStyle;
  /** What the labels show. */
  LabelContent labelContent = LabelContent.YValue;
  /** Look and placement of the labels. */
  ChartLabelStyle labelStyle;
  /**
   * Whether label backgrounds and connector lines take the series colour of their point while the
   * caller has not set their colours.
   */
  boolean mUseSeriesPalette = true;
  /** Fills the marker shapes (grey by default); also strokes the line-shaped markers. */
  Paint markerFillPaint;
  /** Outlines the marker shapes (black by default). */
  Paint markerStrokePaint;
  /** Shape of the markers. */
  DataMarkerType markerType = DataMarkerType.Ellipse;
  /** Marker size in dp. */
  float markerWidth = 6;
  float markerHeight = 6;
  /** Whether the labels are shown. */
  boolean showLabel;
  /** Whether the markers are shown. */
  boolean showMarker;
  /** The series' data marker renderer view, once it has been added to the chart. */
  View view;
  /** The series the markers belong to. */
  ChartSeries mSeries;

  /**
   * Creates the data markers of a series, with markers and labels hidden.
   */
  public ChartDataMarker(ChartSeries chartSeries) {
    // mSeries must not be null: every setter reaches update(), which calls into the series.
    mSeries = chartSeries;
    markerFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    markerFillPaint.setStyle(Paint.Style.FILL);
    markerFillPaint.setColor(Color.GRAY);
    // The fill paint's stroke width only matters for the line-shaped markers it strokes.
    markerFillPaint.setStrokeWidth(2);
    markerStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    markerStrokePaint.setStyle(Paint.Style.STROKE);
    markerStrokePaint.setColor(Color.BLACK);
    markerStrokePaint.setStrokeWidth(2);
    labelStyle = new ChartLabelStyle();
    // The style calls back through this link, so its setters also make the chart lay out again.
    labelStyle.mDataMarker = this;
    connectorLineStyle = new ChartLineStyle();
  }

  /**
   * Returns the style of the line from each point to its label.
   */
  public ChartLineStyle getConnectorLineStyle() {
    return connectorLineStyle;
  }

  /**
   * Returns the look and placement of the labels.
   */
  public ChartLabelStyle getLabelStyle() {
    return labelStyle;
  }

  /**
   * Whether the labels are shown.
   */
  public boolean isShowLabel() {
    return showLabel;
  }

  /**
   * Shows or hides the labels.
   */
  public void setShowLabel(boolean showLabel) {
    this.showLabel = showLabel;
    // Visibility and placement change but the label text does not, so the existing labels are
    // kept.
    update(false);
  }

  /**
   * Whether the markers are shown.
   */
  public boolean isShowMarker() {
    return showMarker;
  }

  /**
   * Shows or hides the markers.
   */
  public void setShowMarker(boolean showMarker) {
    this.showMarker = showMarker;
    update(false);
  }

  /**
   * Returns the shape of the markers.
   */
  public DataMarkerType getMarkerType() {
    return markerType;
  }

  /**
   * Sets the shape of the markers.
   */
  public void setMarkerType(DataMarkerType markerType) {
    this.markerType = markerType;
    update(false);
  }

  /**
   * Returns the marker width in dp.
   */
  public float getMarkerWidth() {
    return markerWidth;
  }

  /**
   * Sets the marker width in dp.
   */
  public void setMarkerWidth(float width) {
    markerWidth = width;
    update(false);
  }

  /**
   * Returns the marker height in dp.
   */
  public float getMarkerHeight() {
    return markerHeight;
  }

  /**
   * Sets the marker height in dp.
   */
  public void setMarkerHeight(float height) {
    markerHeight = height;
    update(false);
  }

  /**
   * Returns what the labels show.
   */
  public LabelContent getLabelContent() {
    return labelContent;
  }

  /**
   * Sets what the labels show: the y value or the percentage of the series total.
   */
  public void setLabelContent(LabelContent labelContent) {
    this.labelContent = labelContent;
    // The label text depends on this, so the labels are built again.
    update(true);
  }

  /**
   * Whether label backgrounds and connector lines take their point's series colour.
   */
  public boolean isUseSeriesPalette() {
    return mUseSeriesPalette;
  }

  /**
   * Sets whether label backgrounds and connector lines whose colours the caller has not set take
   * their point's series colour.
   */
  public void setUseSeriesPalette(boolean useSeriesPalette) {
    mUseSeriesPalette = useSeriesPalette;
    // Only backgrounds and connector lines whose colour the caller has not set are affected.
    update(false);
  }

  /**
   * Asks the series' chart to lay out again, so that markers and labels are placed anew. With
   * newLabels the labels are built again too, as their text depends on the change.
   */
  void update(boolean newLabels) {
    if (newLabels) {
      // Cleared before the layout request, so that the layout it triggers finds the segments not
      // yet created.
      mSeries.mSegmentsCreated = false;
    }
    // Each setter ends here, so setting several properties requests one layout per call.
    mSeries.updateArea();
  }
}
