/*
 * Positions the data markers, labels and connector lines of a triangular series and anchors its
 * tooltips. drawMarkerAndLabel walks each data point and gets the marker point from overridable
 * hooks, which return 0 here. It can then run a connector line from that point along a set angle
 * and length. The resulting point goes to drawTriangularSeriesLabel, which places the label
 * according to the style's label position. The gap-ratio and explode-offset setters mark the
 * segments as not created and refresh the area, so any change is rebuilt on the next layout.
 * Across passes, the dataMarkerLabels list is shared and read by data index.
 */
package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerLabelPosition;

/**
 * The <code>TriangularSeries</code> class provides the base functionalities of
 * all triangular chart series.
 */
abstract public class TriangularSeries extends AccumulationSeries {

    /**
     * Starts at 0 as a plain float field. Only when it is 0 does Auto label placement clamp the
     * whole label inside the clip rect.
     */
    float mGapRatio;
    /**
     * Distance in pixels that an exploded segment moves outward.
     */
    float mExplodeOffset = 26f;
    /**
     * White serves as an "unset" marker. While the field still holds white, drawMarkerAndLabel
     * replaces it with the connector style's stroke color.
     */
    int mConnectorLineColor = Color.WHITE;

    /**
     * Gets the ratio between the gap available between two segments to the
     * segment height.
     * 
     * @return the ratio between the gap available between two segments to the
     *         segment height.
     * @default 0.0
     */
    public float getGapRatio() {
        return mGapRatio;
    }

    /**
     * Gets the count of pixel by which an exploding segment moves outward from
     * its original position.
     * 
     * @return a value shows how much the segment is to going to moved from its
     *         original position.
     * @default 26.0
     */
    public float getExplodeOffset() {
        return mExplodeOffset;
    }

    /**
     * Sets the ratio between the gap available between two segments to the
     * segment height.
     * 
     * @param gapRatio
     *            the ratio between the gap available between two segments to
     *            the segment height.
     */
    public void setGapRatio(float gapRatio) {
        // Equal values return early, avoiding a rebuild. Otherwise, clearing mSegmentsCreated
        // forces the segments to be recreated when updateArea lays the series out again.
        if (mGapRatio != gapRatio) {
            mGapRatio = gapRatio;
            mSegmentsCreated = false;
            updateArea();
        }
    }

    /**
     * Sets the count of pixel by which an exploding segment moves outward from
     * its original position.
     * 
     * @param explodeOffset
     *            a value shows how much the segment is to going to moved from
     *            its original position.
     */
    public void setExplodeOffset(float explodeOffset) {
        // Same invalidation as setGapRatio: segments are rebuilt only when the value actually
        // changes.
        if (mExplodeOffset != explodeOffset) {
            mExplodeOffset = explodeOffset;
            mSegmentsCreated = false;
            updateArea();
        }
    }

    /**
     * Per point, this resolves the marker, the label text, an optional connector path and any
     * custom view. It works in two modes. When mCanCreateNewDataMarker is set, fresh
     * DataMarkerLabel objects are built and appended. Otherwise, the ones stored earlier are
     * reused by index.
     */
    @Override
    void drawMarkerAndLabel() {

        double[] xValues = getXValues();
        double[] yValues = getYValues();
        double yValue, xValue;
        int segmentColor;
        boolean showMarker = dataMarker.showMarker;
        boolean showLabel = dataMarker.showLabel;
        DataMarkerLabel dataMarkerLabel;
        float angle = dataMarker.getConnectorLineStyle().connectorRotationAngle;
        float length = dataMarker.getConnectorLineStyle().connectorHeight;
        Paint fillPaint = dataMarker.markerFillPaint;
        Paint strokePaint = dataMarker.markerStrokePaint;
        // The style stores the angle in degrees, but the cos/sin in the end-point helpers need
        // radians. For example, 90 becomes about 1.571, so the line points straight up.
        angle = (float) Math.toRadians(angle);
        Path connectorLine;
        float labelStartX;
        float labelStartY;
        float labelEndX;
        float labelEndY;
        // This is the style's own paint object. The setColor calls below change it in place, and
        // the same paint is stored on each label.
        Paint connectorLinePaint = dataMarker.connectorLineStyle.getPaint();
        if (mConnectorLineColor == Color.WHITE) {
            mConnectorLineColor = dataMarker.connectorLineStyle.getStrokeColor();
        }
        for (int index = 0; index < mDataCount; index++) {
            xValue = xValues[index];
            yValue = yValues[index];
            // A NaN point still gets an empty placeholder on a creating pass. This keeps list
            // positions matching data indexes, because reuse passes fetch
            // dataMarkerLabels.get(index).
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
            segmentColor = mChartSegments.get(index).getColor();

            float x = getMarkerXPos(index, xValue);
            float y = getMarkerYPos(index, yValue);
            // When transposed, the axes swap roles: x comes from the y-value hook and y from the
            // x-value hook.
            if (isActualTransposed()) {
                x = getMarkerYPos(index, yValue);
                y = getMarkerXPos(index, xValue);
            }

            if (showMarker) {
                setDataMarker(index, dataMarkerLabel, fillPaint, strokePaint, x, y);
            }
            if (showLabel) {
                setDataMarkerLabel(index, dataMarkerLabel, String.valueOf(yValue), x, y);
            }
            // Only a creating pass asks for fresh label content. On reuse passes, the text stored
            // earlier is kept.
            String label;
            if (mCanCreateNewDataMarker)
                label = getMarkerLabelContent(index, dataMarkerLabel);
            else
                label = dataMarkerLabel.getLabel();
            dataMarkerLabel.setLabel(label);
            {
                Size labelSize;
                // A custom view is sized from the view itself; plain text is measured with the
                // label style.
                if (dataMarkerLabel.mView != null) {
                    labelSize = dataMarker.labelStyle.getViewSize(dataMarkerLabel.mView);
                } else {
                    labelSize = dataMarker.labelStyle.measureLabel(label);
                }

                // A connector is drawn only for a positive height. With height 0, the label stays
                // on the marker point and drawTriangularSeriesLabel applies padding instead.
                if (length > 0) {
                    connectorLine = new Path();
                    labelStartX = getConnectorLineStartPointX(
                            index,
                            x,
                            labelSize);
                    labelStartY = getConnectorLineStartPointY(
                            index,
                            y,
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
                    // In Auto mode, the end point is pinned into [0, width] x [0, height] of the
                    // clip rect. For example, with width 300, an end X of 320 becomes 300 and -8
                    // becomes 0.
                    if (dataMarker.labelStyle.getLabelPosition() == DataMarkerLabelPosition.Auto) {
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

                    // The selected-point color wins when this index is selected, selection is
                    // enabled and the selected color is not the Integer.MAX_VALUE sentinel.
                    // Otherwise the color is the per-point palette color if the series palette is
                    // used and the stroke color was never changed, else mConnectorLineColor.
                    if (dataMarker.mUseSeriesPalette && !dataMarker.connectorLineStyle.isStrokeColorChanged) {
                        if (index == getSelectedDataPointIndex() && mDataPointSelectionEnabled && mSelectedDataPointColor != Integer.MAX_VALUE)
                            connectorLinePaint.setColor(getSelectedDataPointColor());
                        else
                            connectorLinePaint.setColor(getSeriesColor(index));
                    } else {
                        if (index == getSelectedDataPointIndex() && mDataPointSelectionEnabled && mSelectedDataPointColor != Integer.MAX_VALUE)
                            connectorLinePaint.setColor(getSelectedDataPointColor());
                        else
                            connectorLinePaint.setColor(mConnectorLineColor);
                    }

                    // The path is attached only when the style can draw. If not, the label keeps
                    // whatever path it already had.
                    if (dataMarker.connectorLineStyle.canDraw()) {
                        dataMarkerLabel.connectorLinePath = connectorLine;
                        dataMarkerLabel.mConnectorLinePaint = dataMarker.connectorLineStyle.getPaint();
                    }
                }
                if (showLabel) {
                    drawTriangularSeriesLabel(
                            dataMarkerLabel,
                            label,
                            index,
                            x,
                            y,
                            labelSize,
                            segmentColor);
                }
                // The contains check stops reused labels from being appended a second time.
                if (!dataMarkerLabels.contains(dataMarkerLabel))
                    dataMarkerLabels.add(dataMarkerLabel);

                // Only on creating passes is the view handed to the renderer, so reused views are
                // repositioned but never added twice.
                if (dataMarkerLabel.mView != null && dataMarker.showLabel) {
                    View child = dataMarkerLabel.mView;
                    PointF centerPoint = ChartDataMarkerHelper.getDataMarkerPosition(
                            child, dataMarker, dataMarkerLabel);
                    child.setX(centerPoint.x);
                    child.setY(centerPoint.y);
                    if (mCanCreateNewDataMarker) {
                        ((DataMarkerRenderer) mDataMarkerRenderer).addView(child);
                    }
                }
            }
        }
    }

    /**
     * Places the label around (x, y), which is the connector end when a connector exists. Padding
     * applies only when the connector height is 0. Offsets are added after any clamping, so a
     * large offset can still push the label outside. Inner and Outer delegate to hooks that do
     * nothing in this class.
     */
    private void drawTriangularSeriesLabel(
            DataMarkerLabel dataMarkerLabel,
            String label,
            int index,
            float x,
            float y,
            Size labelSize,
            int segmentColor)
    {
        float padding = 0f;
        if (dataMarker.getConnectorLineStyle().connectorHeight == 0) {
            padding = dataMarker.labelStyle.getLabelPaddingWithDensity();
        }

        float labelStartX;
        float labelStartY;
        float offsetX = dataMarker.labelStyle.getOffsetX();
        float offsetY = dataMarker.labelStyle.getOffsetY();
        switch (dataMarker.labelStyle.labelPosition) {
            case Auto:
                if (getGapRatio() == 0) {
                    labelStartX = x;
                    labelStartY = y;
                    // The label is centered on x, so its left edge is x - width/2 - padding. For
                    // example, with width 40, padding 5 and x 10, that edge is -15, which is at or
                    // below 0, so x becomes 25 and the label starts at 0.
                    if (labelStartX - (labelSize.mWidth / 2f) - padding <= 0) {
                        labelStartX = (labelSize.mWidth / 2f) + padding;
                    } else if (labelStartX + (labelSize.mWidth / 2f) + padding >= mArea.mSeriesClipRect.width()) {
                        labelStartX = mArea.mSeriesClipRect.width() - (labelSize.mWidth / 2f) - padding;
                    }
                    // Same clamp vertically: the label is kept between 0 and the clip height,
                    // including padding on both sides.
                    if (labelStartY - (labelSize.mHeight / 2f) - padding <= 0) {
                        labelStartY = (labelSize.mHeight / 2f) + padding;
                    } else if (labelStartY + (labelSize.mHeight / 2f) + padding >= mArea.mSeriesClipRect.height()) {
                        labelStartY = mArea.mSeriesClipRect.height() - (labelSize.mHeight / 2f) - padding;
                    }
                    setDataMarkerLabel(index,
                            dataMarkerLabel,
                            label,
                            labelStartX + offsetX,
                            labelStartY + offsetY);
                } else {
                    setDataMarkerLabel(index,
                            dataMarkerLabel,
                            label,
                            x + offsetX,
                            y + offsetY);
                }
                break;

            case Inner:
                drawInnerLabel(index,
                        dataMarkerLabel,
                        label,
                        x + offsetX,
                        y + offsetY,
                        labelSize.mWidth,
                        labelSize.mHeight,
                        padding);
                break;

            case Outer:
                drawOuterLabel(index,
                        dataMarkerLabel,
                        label,
                        x + offsetX,
                        y + offsetY,
                        labelSize.mWidth,
                        labelSize.mHeight,
                        padding);

                break;
            case Center:
                setDataMarkerLabel(index,
                        dataMarkerLabel,
                        label,
                        x + offsetX,
                        y + offsetY);
                break;
        }
    }

    /**
     * Marker-position hooks return 0 here, which puts every marker at the clip-rect origin unless
     * a subclass overrides them.
     */
    protected float getMarkerXPos(int index, double xValue) {
        return 0;
    }

    protected float getMarkerYPos(int index, double yValue) {
        return 0;
    }

    /**
     * The connector starts at the marker point by default; labelSize is not used here.
     */
    float getConnectorLineStartPointX(int index, float x, Size labelSize) {
        return x;
    }

    float getConnectorLineStartPointY(int index, float y, Size labelSize) {
        return y;
    }

    /**
     * The end point is the start moved by length along the angle. Y is subtracted because screen y
     * grows downward. For example, angle 0 with length 20 gives (x + 20, y), and π/2 gives (x, y -
     * 20).
     */
    float getConnectorLineEndPointX(int index, float x, double yValue, float angle, float length) {
        return (float) (x + Math.cos(angle) * length);
    }

    float getConnectorLineEndPointY(int index, float y, double yValue, float angle, float length) {
        return (float) (y - Math.sin(angle) * length);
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
            float padding) {
    }

    /**
     * The tooltip is anchored at the segment's own tooltip point, moved from the series area to
     * the chart by the series bounds, rather than the touch point. The cast requires every chart
     * segment to be a TriangularSegment.
     */
    @Override
    TooltipInfo getTooltipInfo(float xPosition, float yPosition, ChartTooltipBehavior tooltipBehavior) {
        TooltipInfo tooltipInfo = super.getTooltipInfo(xPosition, yPosition, tooltipBehavior);
        if (tooltipInfo != null) {
            tooltipInfo.mXPosition = ((TriangularSegment) getChartSegments().get(tooltipInfo.mDataPointIndex)).tooltipX + mArea.getSeriesBounds().left;
            tooltipInfo.mYPosition = ((TriangularSegment) getChartSegments().get(tooltipInfo.mDataPointIndex)).tooltipY + mArea.getSeriesBounds().top;
            // The tooltip rect is computed only after the position is replaced, so it is laid out
            // around the segment anchor.
            calculateTooltipRect(tooltipInfo, tooltipBehavior);
        }
        return tooltipInfo;
    }
}
