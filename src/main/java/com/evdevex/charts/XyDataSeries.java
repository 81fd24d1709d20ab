/*
 * Positions the data markers, labels and connector lines for cartesian series with x and y values,
 * mapping values through the actual axes. drawMarkerAndLabel follows the same per-point flow as
 * other series. It also skips text labels whose x value or label-position value lies outside the
 * axes' visible ranges, clearing their connector path. Custom label views are still positioned,
 * then shown or hidden based on the same range test. drawXYSeriesLabel passes the point to
 * overridable Auto, Inner and Outer hooks, which do nothing here; only Center is placed directly.
 */
package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerLabelPosition;

/**
 * The <code>XyDataSeries</code> controls all series class with x and y values
 * in evdevex charts.
 */
abstract public class XyDataSeries extends CartesianSeries {

    /**
     * White means "unset". On the first draw that sees white, it is replaced by the connector
     * style's stroke color.
     */
    int connectorLineColor = Color.WHITE;

    /**
     * Returns the data manager's y array, or null when no data manager is attached.
     */
    double[] getYValues() {
        return (mChartDataManager != null) ? (mChartDataManager.yValues) : null;
    }

    @Override
    void drawMarkerAndLabel() {

        double[] xValues = getXValues();
        double[] yValues = getYValues();
        double yValue, xValue;

        float x, y;
        boolean showMarker = dataMarker.showMarker;
        boolean showLabel = dataMarker.showLabel;
        DataMarkerLabel dataMarkerLabel;
        float angle = dataMarker.getConnectorLineStyle().connectorRotationAngle;
        float length = dataMarker.getConnectorLineStyle().connectorHeight;
        Paint fillPaint = dataMarker.markerFillPaint;
        Paint strokePaint = dataMarker.markerStrokePaint;
        angle = (float) Math.toRadians(angle);
        Path connectorLine;
        float labelStartX;
        float labelStartY;
        float labelEndX;
        float labelEndY;
        Paint connectorLinePaint = dataMarker.connectorLineStyle.getPaint();
        if (connectorLineColor == Color.WHITE) {
            connectorLineColor = dataMarker.connectorLineStyle.getStrokeColor();
        }
        // The loop reads xValues, yValues and dataMarkerLabels at every index below mDataCount.
        for (int index = 0; index < mDataCount; index++) {
            xValue = xValues[index];
            yValue = yValues[index];
            double labelPositionYValue;
            // A NaN point adds an empty placeholder on creating passes, keeping list positions
            // equal to data indexes for later get(index) calls.
            if (Double.isNaN(yValue)) {
                if (mCanCreateNewDataMarker)
                    dataMarkerLabels.add(new DataMarkerLabel());
                continue;
            }
            if (mCanCreateNewDataMarker) {
                dataMarkerLabel = new DataMarkerLabel();
            } else {
                dataMarkerLabel = dataMarkerLabels.get(index);
            }

            x = getMarkerXPos(index, xValue);
            y = getMarkerYPos(index, yValue);
            // When transposed, x comes from the y-value mapping and y from the x-value mapping.
            if (isActualTransposed()) {
                x = getMarkerYPos(index, yValue);
                y = getMarkerXPos(index, xValue);
            }
            // The visible ranges are read for each point and then used for the skip test and for
            // view visibility.
            DoubleRange xVisibleRange = getActualXAxis().mVisibleRange;
            DoubleRange yVisibleRange = getActualYAxis().mVisibleRange;

            if (showMarker) {
                setDataMarker(index, dataMarkerLabel, fillPaint, strokePaint, x, y);
            }

            if (showLabel) {
                setDataMarkerLabel(index, dataMarkerLabel, String.valueOf(yValue), x, y);
            }
            String label;
            if (mCanCreateNewDataMarker)
                label = getMarkerLabelContent(index, dataMarkerLabel);
            else
                label = dataMarkerLabel.getLabel();
            dataMarkerLabel.setLabel(label);
            // This is NaN by default. With NaN, both y-range comparisons are false, so only the x
            // range can exclude the point.
            labelPositionYValue = getDataMarkerLabelPosition(index);

            // A text label whose point is outside the visible range is skipped. For example, with
            // a visible x range of [0, 10] and xValue 12, the label is skipped, its old connector
            // path is reset so no stale line remains, and it is still stored to keep indexes
            // aligned.
            if ((dataMarkerLabel.mView == null)
                    && (xValue < xVisibleRange.mStart ||
                    xValue > xVisibleRange.mEnd ||
                    labelPositionYValue < yVisibleRange.mStart ||
                    labelPositionYValue > yVisibleRange.mEnd)) {
                if (dataMarkerLabel.connectorLinePath != null) dataMarkerLabel.connectorLinePath.reset();
                if (!dataMarkerLabels.contains(dataMarkerLabel))
                    dataMarkerLabels.add(dataMarkerLabel);
                continue;
            }
            {
                Size labelSize;
                if (dataMarkerLabel.mView != null) {
                    labelSize = dataMarker.labelStyle.getViewSize(dataMarkerLabel.mView);
                } else {
                    labelSize = dataMarker.labelStyle.measureLabel(label);
                }
                // A connector is built only for a positive height; with height 0, the label uses
                // the marker point and gets padding later.
                if (length > 0) {
                    connectorLine = new Path();
                    labelStartX = getConnectorLineStartPointX(
                            index,
                            x,
                            angle,
                            labelSize);
                    labelStartY = getConnectorLineStartPointY(
                            index,
                            y,
                            angle,
                            labelSize);
                    connectorLine.moveTo(labelStartX, labelStartY);
                    labelEndX = getConnectorLineEndPointX(
                            index,
                            labelStartX,
                            yValue,
                            angle,
                            length);
                    labelEndY = getConnectorLineEndPointY(
                            index,
                            labelStartY,
                            yValue,
                            angle,
                            length);
                    // Clamping into the clip rect happens only in Auto mode with both axes
                    // unzoomed (zoom factor 1). When zoomed, end points may fall outside the clip
                    // rect.
                    if ((dataMarker.labelStyle.getLabelPosition() == DataMarkerLabelPosition.Auto) && (getXAxis().getZoomFactor() == 1) && (getYAxis().getZoomFactor() == 1)) {
                        if (labelEndX < 0) {
                            labelEndX = 0;
                        } else if (labelEndX > mArea.mSeriesClipRect.width()) {
                            labelEndX = mArea.mSeriesClipRect.width();
                        }
                        if (labelEndY < 0) {
                            labelEndY = 0;
                        } else if (labelEndY > mArea.mSeriesClipRect.height()) {
                            labelEndY = mArea.mSeriesClipRect.height();
                        }
                    }
                    connectorLine.lineTo(labelEndX, labelEndY);
                    // The label is placed at the end of the connector line.
                    x = labelEndX;
                    y = labelEndY;

                    // Priority: the selected color (only when selected, enabled and not the
                    // MAX_VALUE sentinel), then the palette color if the palette is used and the
                    // stroke color is unchanged, then connectorLineColor.
                    if (dataMarker.mUseSeriesPalette && !dataMarker.connectorLineStyle.isStrokeColorChanged) {
                        if (index == getSelectedDataPointIndex() && mDataPointSelectionEnabled && mSelectedDataPointColor != Integer.MAX_VALUE)
                            connectorLinePaint.setColor(getSelectedDataPointColor());
                        else
                            connectorLinePaint.setColor(getSeriesColor(index));
                    } else {
                        if (index == getSelectedDataPointIndex() && mDataPointSelectionEnabled && mSelectedDataPointColor != Integer.MAX_VALUE)
                            connectorLinePaint.setColor(getSelectedDataPointColor());
                        else
                            connectorLinePaint.setColor(connectorLineColor);
                    }

                    // A path is stored only when the style can draw; otherwise any earlier path is
                    // left on the label.
                    if (dataMarker.connectorLineStyle.canDraw()) {
                        dataMarkerLabel.connectorLinePath = connectorLine;
                        dataMarkerLabel.mConnectorLinePaint = dataMarker.connectorLineStyle.getPaint();
                    }
                }

                // The y value is passed along so the position hooks can place the label
                // differently for positive and negative values.
                if (showLabel) {
                    drawXYSeriesLabel(dataMarkerLabel,
                                      yValue,
                                      index,
                                      x,
                                      y,
                                      labelSize);
                }
                if (!dataMarkerLabels.contains(dataMarkerLabel))
                    dataMarkerLabels.add(dataMarkerLabel);

                if (dataMarkerLabel.mView != null && dataMarker.showLabel) {
                    View child = dataMarkerLabel.mView;
                        PointF centerPoint = ChartDataMarkerHelper.getDataMarkerPosition(
                                child, dataMarker, dataMarkerLabel);
                        child.setX(centerPoint.x);
                        child.setY(centerPoint.y);
                    // Only creating passes add the view to the renderer, so reused views are not
                    // added twice.
                    if (mCanCreateNewDataMarker) {
                        ((DataMarkerRenderer) mDataMarkerRenderer).addView(child);
                    }
                }
                // Custom views skip the early exit above, so out-of-range views are hidden with
                // INVISIBLE and shown again once the point returns to range.
                if (dataMarkerLabel.getView() != null) {
                    if (xValue < xVisibleRange.mStart || xValue > xVisibleRange.mEnd || labelPositionYValue < yVisibleRange.mStart || labelPositionYValue > yVisibleRange.mEnd) {
                        dataMarkerLabel.getView().setVisibility(View.INVISIBLE);
                    } else {
                        dataMarkerLabel.getView().setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Padding is used only when there is no connector. Offsets are added before delegating, so
     * hooks receive the already-shifted point. Auto, Inner and Outer go to hooks that are empty in
     * this class.
     */
    private void drawXYSeriesLabel(
            DataMarkerLabel dataMarkerLabel,
            double yValue,
            int index,
            float x,
            float y,
            Size labelSize) {

        float padding = 0f;
        if (dataMarker.getConnectorLineStyle().connectorHeight == 0) {
            padding = dataMarker.labelStyle.getLabelPaddingWithDensity();
        }

        float offsetX = dataMarker.labelStyle.getOffsetX();
        float offsetY = dataMarker.labelStyle.getOffsetY();
        switch (dataMarker.labelStyle.labelPosition) {
            case Auto:
                drawAutoLabel(
                        index,
                        dataMarkerLabel,
                        dataMarkerLabel.getLabel(),
                        x + offsetX,
                        y + offsetY,
                        labelSize.mWidth,
                        labelSize.mHeight,
                        yValue,
                        padding);
                break;

            case Inner:
                drawInnerLabel(
                        index,
                        dataMarkerLabel,
                        dataMarkerLabel.getLabel(),
                        x + offsetX,
                        y + offsetY,
                        labelSize.mWidth,
                        labelSize.mHeight,
                        yValue,
                        padding);
                break;

            case Outer:
                drawOuterLabel(
                        index,
                        dataMarkerLabel,
                        dataMarkerLabel.getLabel(),
                        x + offsetX,
                        y + offsetY,
                        labelSize.mWidth,
                        labelSize.mHeight,
                        yValue,
                        padding);
                break;
            case Center:
                setDataMarkerLabel(index,
                        dataMarkerLabel,
                        dataMarkerLabel.getLabel(),
                        x + offsetX,
                        y + offsetY);
                break;
        }
    }

    /**
     * The connector starts at the marker point; the angle and labelSize are not used here.
     */
    float getConnectorLineStartPointX(int index, float x, float angle, Size labelSize) {
        return x;
    }

    float getConnectorLineStartPointY(int index, float y, float angle, Size labelSize) {
        return y;
    }

    /**
     * The connector ends length pixels away along the angle, with y subtracted because screen y
     * grows downward. For example, angle π/2 with length 15 gives (x, y - 15).
     */
    float getConnectorLineEndPointX(int index, float x, double yValue, float angle, float length) {
        return (float) (x + Math.cos(angle) * length);
    }

    float getConnectorLineEndPointY(int index, float y, double yValue, float angle, float length) {
        return (float) (y - Math.sin(angle) * length);
    }

    /**
     * This is a no-op, so Auto labels keep the position set earlier in drawMarkerAndLabel.
     */
    void drawAutoLabel(
            int index,
            DataMarkerLabel dataMarkerLabel,
            String label,
            float x,
            float y,
            float dataLabelWidth,
            float dataLabelHeight,
            double yValue,
            float padding) {

    }

    /**
     * This is a no-op, so Inner labels keep the position set earlier in drawMarkerAndLabel.
     */
    void drawInnerLabel(
            int index,
            DataMarkerLabel dataMarkerLabel,
            String label,
            float x,
            float y,
            float dataLabelWidth,
            float dataLabelHeight,
            double yValue,
            float padding) {
    }

    /**
     * This is a no-op, so Outer labels keep the position set earlier in drawMarkerAndLabel.
     */
    void drawOuterLabel(
            int index,
            DataMarkerLabel dataMarkerLabel,
            String label,
            float x,
            float y,
            float dataLabelWidth,
            float dataLabelHeight,
            double yValue,
            float padding) {
    }

    /**
     * Returning NaN disables the y-range part of the visibility test in drawMarkerAndLabel.
     */
    double getDataMarkerLabelPosition(int index) {
        return Double.NaN;
    }

    /**
     * Converts a data value to a pixel on the actual x axis. The caller swaps the x and y results
     * when the chart is transposed.
     */
    protected float getMarkerXPos(int index, double xValue) {
        return getActualXAxis().valueToPoint(xValue);
    }

    protected float getMarkerYPos(int index, double yValue) {
        return getActualYAxis().valueToPoint(yValue);
    }
}
