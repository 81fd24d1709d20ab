package com.evdevex.charts;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

/**
 * Placement of data marker labels shared by the series. A label's position is the centre of its
 * box, in the series area's pixels (0,0 is the top left of the plot area).
 */
public final class ChartDataMarkerHelper {

  private ChartDataMarkerHelper() {
  }

  /**
   * Places a line point's label on its Outer side, then keeps it in the plot area (clipRect
   * gives the area's size) while neither axis is zoomed in: a label that would cross the top
   * edge goes below the point instead (or, at the end of a connector line, stays just inside the
   * edge), and one that would cross a side is moved back inside. Transposed, the Outer side is
   * the right and the same rules turn by 90 degrees.
   *
   * @param x the anchor's x: the point, or the end of its connector, with the label offset added
   * @param labelWidth the width of the label's box
   * @param padding the gap between the anchor and the label's box
   */
  public static void drawLineAutoPosition(XyDataSeries series, int index, DataMarkerLabel dataMarkerLabel, String label,
      float x, float y, float labelWidth, float labelHeight, float padding, RectF clipRect) {
    // While either axis is zoomed in, the label is placed Outer and not fitted into the area.
    if (series.getXAxis().getZoomFactor() < 1 || series.getYAxis().getZoomFactor() < 1) {
      drawLineOuterPosition(series, index, dataMarkerLabel, label, x, y, labelWidth, labelHeight, padding);
      return;
    }
    // A label at the end of a connector is held at the area's edge rather than moved to the other
    // side of the point.
    boolean connector = series.dataMarker.getConnectorLineStyle().connectorHeight > 0;
    float width = clipRect.width();
    float height = clipRect.height();
    if (series.isActualTransposed()) {
      // Right of the anchor while the label and padding fit. With x 250, a label 40 wide and
      // padding 5 in a 300 wide area, the centre goes to 275.
      if (x + labelWidth + padding < width) {
        x = x + labelWidth / 2 + padding;
      } else if (connector) {
        x = width - labelWidth / 2;
      } else {
        x = x - labelWidth / 2 - padding;
      }
      // Only the cross direction is clamped; the side was chosen above.
      y = fitInside(y, labelHeight, height);
    } else {
      // Above the anchor while there is room. With y 60, a label 20 high and padding 5, the centre
      // goes to 45. At y 20 it goes below, to 35, or with a connector to 10.
      if (y - labelHeight - padding > 0) {
        y = y - labelHeight / 2 - padding;
      } else if (connector) {
        y = labelHeight / 2;
      } else {
        y = y + labelHeight / 2 + padding;
      }
      x = fitInside(x, labelWidth, width);
    }
    series.setDataMarkerLabel(index, dataMarkerLabel, label, x, y);
  }

  /**
   * Places a line point's label on the side that faces the axis origin: below the point, or to
   * its left when transposed, with padding between them.
   */
  public static void drawLineInnerPosition(XyDataSeries series, int index, DataMarkerLabel dataMarkerLabel, String label,
      float x, float y, float labelWidth, float labelHeight, float padding) {
    if (series.isActualTransposed()) {
      x = x - labelWidth / 2 - padding;
    } else {
      y = y + labelHeight / 2 + padding;
    }
    series.setDataMarkerLabel(index, dataMarkerLabel, label, x, y);
  }

  /**
   * Places a line point's label on the side away from the axis origin: above the point, or to
   * its right when transposed, with padding between them.
   */
  public static void drawLineOuterPosition(XyDataSeries series, int index, DataMarkerLabel dataMarkerLabel, String label,
      float x, float y, float labelWidth, float labelHeight, float padding) {
    if (series.isActualTransposed()) {
      x = x + labelWidth / 2 + padding;
    } else {
      y = y - labelHeight / 2 - padding;
    }
    series.setDataMarkerLabel(index, dataMarkerLabel, label, x, y);
  }

  /**
   * Returns the top-left corner at which a custom label view is centred on its label's position.
   */
  public static PointF getDataMarkerPosition(View view, ChartDataMarker dataMarker, DataMarkerLabel dataMarkerLabel) {
    Size size = dataMarker.labelStyle.getViewSize(view);
    // The label position is the label's centre, so half the view's size is taken off.
    return new PointF(dataMarkerLabel.mXLblPos - size.mWidth / 2, dataMarkerLabel.mYLblPos - size.mHeight / 2);
  }

  /**
   * Moves a centre so that a box of the given extent around it lies within 0..limit: a label 40
   * wide centred at 10 in a 300 wide area is moved to 20, at 290 to 280.
   */
  private static float fitInside(float center, float extent, float limit) {
    // When the box is larger than limit, only one of its edges can be kept inside.
    if (center - extent / 2 < 0) {
      return extent / 2;
    }
    if (center + extent / 2 > limit) {
      return limit - extent / 2;
    }
    return center;
  }
}
