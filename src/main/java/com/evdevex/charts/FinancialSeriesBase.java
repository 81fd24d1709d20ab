/*
 * Extends a Cartesian series with high, low, open and close values per point, kept in
 * mChartDataManager's four arrays. It links itself to the chart area's technical indicators by
 * matching its alias name to each indicator's series name, and passes data-source and visibility
 * changes on to them. It colors each segment as bull or bear and places four data-marker labels
 * per point, in the order high, low, open, close, at fixed positions index*4 to index*4+3 of
 * dataMarkerLabels, with optional connector lines. It also builds a tooltip that lists all four
 * values and sits at the largest of them.
 */
package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.LabelContent;
import com.evdevex.charts.enums.Visibility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Stock series renders high, low, open and close values. </p>
 */
public abstract class FinancialSeriesBase extends CartesianSeries {

    /* Fill color for Bull segment */
    int bullFillColor = 0xFF90A74F;

    /* Fill color for Bear segment */
    int bearFillColor = 0xFFC15146;

    /* Stroke color for the data marker connector lines */
    int connectorLineColor = Color.WHITE;

    /**
     * Alias that indicators name through getSeriesName(); null means no indicator is bound in
     * onAttachedToChart.
     */
    String mName;

    /**
     * Indicators bound to this series: created empty on attach, filled there by name match, and
     * set to null when the name is cleared; setDataSource and setVisibility skip forwarding while
     * it is null.
     */
    ArrayList<FinancialTechnicalIndicator> registeredTechnicalIndicator;

    /**
     * Sets the alias name for the series. Technical indicators that refer to
     * this name are registered with the series.
     *
     * @param name
     */
    public void setName(String name) {
        // Compares references, so an equal name held in a different String object still repeats
        // the registration and the area update.
        if (mName != name) {
            mName = name;
            if (mName != null) {
                if (mArea != null) {
                    // Needs an attached area: before attachment no indicator is visited here, and
                    // the name is matched later in onAttachedToChart.
                    for (FinancialTechnicalIndicator indicator : mArea.mIndicators) {
                        if (mName.equals(indicator.getSeriesName())) {
                            indicator.registerSeries(this);
                        }
                    }
                }
            } else {
                // Clearing the name stops later data and visibility changes from reaching the
                // indicators; the next attach starts a new empty list.
                registeredTechnicalIndicator = null;
            }

            if (mArea != null) {
                // The area is refreshed only when the series is attached, whether the name was set
                // or cleared.
                updateArea();
            }
        }
    }

    /**
     * Gets the alias name for the series.
     *
     * @return name
     */
    public String getName() {
        return mName;
    }

    /**
     * Gets or sets the data source for the series.
     */
    @Override
    public void setDataSource(Iterable dataSource) {
        // The base data is replaced first, so each registered indicator binds to the new values
        // rather than the old ones.
        super.setDataSource(dataSource);
        if (registeredTechnicalIndicator != null) {
            for (FinancialTechnicalIndicator indicator : registeredTechnicalIndicator) {
                indicator.bindDataSource(this);
            }
        }
    }

    /**
     * <p/>
     * Raises when series attached to chart</p>
     */
    @Override
    protected void onAttachedToChart() {
        super.onAttachedToChart();
        // The list is created only once, so indicators gathered on an earlier attach stay in it
        // across re-attachment.
        if (registeredTechnicalIndicator == null) {
            registeredTechnicalIndicator = new ArrayList<FinancialTechnicalIndicator>();
        }

        // Assumes mArea is set by the time the series is attached, since its indicator list is
        // read without a null check.
        for (FinancialTechnicalIndicator indicator : mArea.mIndicators) {
            // An unnamed series binds no indicator.
            if (mName != null && mName.equals(indicator.getSeriesName())) {
                // The contains check keeps a repeated attach from binding the same indicator
                // twice.
                if (!registeredTechnicalIndicator.contains(indicator)) {
                    registeredTechnicalIndicator.add(indicator);
                    indicator.bindDataSource(this);
                }
            }
        }
    }

    /**
     * Gets or sets a value that specifies whether series will be visible or
     * not.
     *
     * @param visibility
     */
    @Override
    public void setVisibility(Visibility visibility) {
        // Registered indicators take the same visibility as the series before the series itself
        // changes.
        if (registeredTechnicalIndicator != null) {
            for (FinancialTechnicalIndicator indicator : registeredTechnicalIndicator) {
                indicator.setVisibility(visibility);
            }
        }
        super.setVisibility(visibility);
    }

    /**
     * <p/>
     * Gets or sets the color bar for bear segment</p>
     *
     * @param color
     */
    public void setBearFillColor(int color) {
        // Segments are recolored and views invalidated only when the color actually changes;
        // getSeriesColor uses the same field.
        if (bearFillColor != color) {
            bearFillColor = color;
            updateColors();
        }
    }

    /**
     * <p/>
     * Gets or sets the color bar for bull segment</p>
     *
     * @param color
     */
    public void setBullFillColor(int color) {
        // Same steps as the bear color: no work when the value is unchanged.
        if (bullFillColor != color) {
            bullFillColor = color;
            updateColors();
        }
    }

    /**
     * <p/>
     * For Showing the bar color for bear segment</p>
     *
     * @return int
     */
    public int getBearFillColor() {
        return bearFillColor;
    }

    /**
     * <p/>
     * For Showing the bar color for bull segment</p>
     *
     * @return int
     */
    public int getBullFillColor() {
        return bullFillColor;
    }

    /**
     * Returns the high values.
     *
     * @return use to get high values
     */
    double[] getHighValues() {
        // Returns the data manager's own array, or null before a data manager exists; callers must
        // check for null.
        return mChartDataManager != null ? mChartDataManager.highValues : null;
    }

    /**
     * Returns the low values.
     *
     * @return use to get low values
     */
    double[] getLowValues() {
        return mChartDataManager != null ? mChartDataManager.lowValues : null;
    }

    /**
     * Returns the open values.
     *
     * @return use to get open values
     */
    double[] getOpenValues() {
        return mChartDataManager != null ? mChartDataManager.openValues : null;
    }

    /**
     * Returns the close values.
     *
     * @return use to get close values
     */
    double[] getCloseValues() {
        return mChartDataManager != null ? mChartDataManager.closeValues : null;
    }

    /**
     * Computes where a connector line ends by going connectorHeight pixels from (x, y) at
     * connectorRotationAngle degrees, with screen y growing downward. For example, height 10 at 90
     * degrees gives (x, y - 10), and 0 degrees gives (x + 10, y). The returned end point becomes
     * the label's anchor in drawMarkerAndOffsetLabels.
     */
    final PointF updateConnectorLine(int index, DataMarkerLabel dataMarkerLabel, float x, float y) {
        float connectorHeight = dataMarker.getConnectorLineStyle().connectorHeight;
        float connectorAngle = (float) Math.toRadians(dataMarker.getConnectorLineStyle().connectorRotationAngle);
        float finalX;
        float finalY;

        Paint connectorLinePaint = dataMarker.connectorLineStyle.getPaint();
        Path connectorLine = new Path();
        connectorLine.moveTo(x, y);
        // cos moves right for angles under 90 degrees; sin is subtracted because a positive angle
        // should point up on screen.
        finalX = (float) (x + (Math.cos(connectorAngle) * connectorHeight));
        finalY = (float) (y - (Math.sin(connectorAngle) * connectorHeight));

        // Only for Auto labels with neither axis zoomed is the end point clamped into the series
        // clip rect; for example, x 5 at 180 degrees with height 10 gives -5, which becomes 0.
        if (dataMarker.labelStyle.getLabelPosition() == DataMarkerLabelPosition.Auto && getXAxis().getZoomFactor() == 1 && getYAxis().getZoomFactor() == 1) {
            if (finalX < 0) {
                finalX = 0f;
            } else if (finalX > mArea.mSeriesClipRect.width()) {
                finalX = mArea.mSeriesClipRect.width();
            }
            if (finalY < 0) {
                finalY = 0f;
            } else if (finalY > mArea.mSeriesClipRect.height()) {
                finalY = mArea.mSeriesClipRect.height();
            }
        }

        connectorLine.lineTo(finalX, finalY);

        // Uses the segment's color when the series palette is used and the stroke color was not
        // set explicitly, or when this point is selected and a selection color is set; otherwise
        // it uses connectorLineColor.
        if (dataMarker.mUseSeriesPalette && !dataMarker.connectorLineStyle.isStrokeColorChanged) {
            connectorLinePaint.setColor(mChartSegments.get(index).getColor());
        } else if (index == getSelectedDataPointIndex() && mDataPointSelectionEnabled && mSelectedDataPointColor != Integer.MAX_VALUE) {
            connectorLinePaint.setColor(mChartSegments.get(index).getColor());
        } else {
            connectorLinePaint.setColor(connectorLineColor);
        }

        // The path and paint are stored on the label only when the style can draw, but the end
        // point is returned either way, so labels still move by the connector height.
        if (dataMarker.connectorLineStyle.canDraw()) {
            dataMarkerLabel.connectorLinePath = connectorLine;
            dataMarkerLabel.mConnectorLinePaint = connectorLinePaint;
        }

        return new PointF(finalX, finalY);
    }

    @Override
    void drawMarkerAndLabel() {
        // Only while the field still holds its initial white is it replaced by the style's stroke
        // color; once a non-white color has been copied, later style changes are not picked up
        // here.
        if (connectorLineColor == Color.WHITE) {
            connectorLineColor = dataMarker.connectorLineStyle.getStrokeColor();
        }

        String label;
        PointF pos = new PointF();
        DataMarkerLabel dataMarkerLabelHigh;
        DataMarkerLabel dataMarkerLabelLow;
        DataMarkerLabel dataMarkerLabelOpen;
        DataMarkerLabel dataMarkerLabelClose;

        // Each point owns four labels at index*4 through index*4+3 (high, low, open, close); point
        // 2, for example, uses positions 8 to 11. Every branch below, including points with a NaN
        // value, has to keep exactly four per point, or later points would read another point's
        // labels when they are reused.
        for (int index = 0; index < mDataCount; index++) {
            HiLoOpenCloseSegment segment = (HiLoOpenCloseSegment) mChartSegments.get(index);

            // A point with any NaN value gets no marker or label, only placeholders in the else
            // branch.
            if (!Double.isNaN(segment.high) && !Double.isNaN(segment.low)
                    && !Double.isNaN(segment.open) && !Double.isNaN(segment.close)) {
                // New labels are made on a creation pass; otherwise the labels stored earlier are
                // reused at their fixed positions.
                if (mCanCreateNewDataMarker) {
                    dataMarkerLabelHigh = new DataMarkerLabel();
                    dataMarkerLabelLow = new DataMarkerLabel();
                    dataMarkerLabelOpen = new DataMarkerLabel();
                    dataMarkerLabelClose = new DataMarkerLabel();
                } else {
                    dataMarkerLabelHigh = dataMarkerLabels.get(index * 4);
                    dataMarkerLabelLow = dataMarkerLabels.get(index * 4 + 1);
                    dataMarkerLabelOpen = dataMarkerLabels.get(index * 4 + 2);
                    dataMarkerLabelClose = dataMarkerLabels.get(index * 4 + 3);
                }

                // The first pass places a label at the larger of high and low, and the second pass
                // places one at the smaller, so the labels follow the screen position even if high
                // is below low.
                final double yHigh = mChartDataManager.highValues[index];
                final double yLow = mChartDataManager.lowValues[index];

                pos.x = transformToVisibleX(segment.centerX, yHigh);
                pos.y = transformToVisibleY(segment.centerX, yHigh > yLow ? yHigh : yLow);

                // With high 12 and low 10 the high label goes at 12 and is placed as an upper-end
                // label; with high 8 and low 10 the low label takes the upper slot instead. Equal
                // values take the else branch.
                if (yHigh > yLow) {
                    if (dataMarker.showMarker) {
                        setDataMarker(index, dataMarkerLabelHigh, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, pos.x, pos.y);
                    }

                    if (dataMarker.showLabel) {
                        // Stores the raw value at the unshifted point; drawHighValue later calls
                        // setDataMarkerLabel again with the final text and the shifted position.
                        setDataMarkerLabel(index, dataMarkerLabelHigh, String.valueOf(yHigh), pos.x, pos.y);
                    }

                    // get label text
                    if (mCanCreateNewDataMarker) {
                        // Text is computed, formatted and sent to the listener only when labels
                        // are created; reused labels keep the text they already have.
                        label = getHighLabel(index, dataMarkerLabelHigh);
                    } else {
                        label = dataMarkerLabelHigh.getLabel();
                    }
                    dataMarkerLabelHigh.setLabel(label);

                    Size labelSize;

                    // A custom view is measured as a view; otherwise the text is measured with the
                    // label style.
                    if (dataMarkerLabelHigh.mView != null) {
                        labelSize = dataMarker.labelStyle.getViewSize(dataMarkerLabelHigh.mView);
                    } else {
                        labelSize = dataMarker.labelStyle.measureLabel(label);
                    }

                    // drawMarkerAndOffsetLabels rewrites pos to the connector end plus the style
                    // offsets, so the placement call below starts from that point.
                    if (dataMarker.showMarker || dataMarker.connectorLineStyle.connectorHeight > 0) {
                        drawMarkerAndOffsetLabels(index, dataMarkerLabelHigh, pos);
                    }

                    if (dataMarker.showLabel) {
                        // The low value in the upper slot is placed with the upper-end rules,
                        // because its position, not its name, decides the direction.
                        drawHighValue(index, dataMarkerLabelHigh, label, pos.x, pos.y, labelSize);
                    }
                } else {
                    if (dataMarker.showMarker) {
                        setDataMarker(index, dataMarkerLabelLow, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, pos.x, pos.y);
                    }

                    if (dataMarker.showLabel) {
                        setDataMarkerLabel(index, dataMarkerLabelLow, String.valueOf(yLow), pos.x, pos.y);
                    }

                    // get label text
                    if (mCanCreateNewDataMarker) {
                        label = getLowLabel(index, dataMarkerLabelLow);
                    } else {
                        label = dataMarkerLabelLow.getLabel();
                    }
                    dataMarkerLabelLow.setLabel(label);

                    Size labelSize;

                    if (dataMarkerLabelLow.mView != null) {
                        labelSize = dataMarker.labelStyle.getViewSize(dataMarkerLabelLow.mView);
                    } else {
                        labelSize = dataMarker.labelStyle.measureLabel(label);
                    }

                    if (dataMarker.showMarker || dataMarker.connectorLineStyle.connectorHeight > 0) {
                        drawMarkerAndOffsetLabels(index, dataMarkerLabelLow, pos);
                    }

                    if (dataMarker.showLabel) {
                        drawHighValue(index, dataMarkerLabelLow, label, pos.x, pos.y, labelSize);
                    }
                }

                // Second pass at the smaller of high and low on screen, placed with drawLowValue
                // so Inner and Outer push toward and away from the bar from below.
                pos.x = transformToVisibleX(segment.centerX, yLow);
                pos.y = transformToVisibleY(segment.centerX, yHigh < yLow ? yHigh : yLow);

                if (yHigh < yLow) {
                    if (dataMarker.showMarker) {
                        setDataMarker(index, dataMarkerLabelHigh, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, pos.x, pos.y);
                    }

                    if (dataMarker.showLabel) {
                        setDataMarkerLabel(index, dataMarkerLabelHigh, String.valueOf(yHigh), pos.x, pos.y);
                    }

                    if (mCanCreateNewDataMarker) {
                        label = getHighLabel(index, dataMarkerLabelHigh);
                    } else {
                        label = dataMarkerLabelHigh.getLabel();
                    }
                    dataMarkerLabelHigh.setLabel(label);

                    Size labelSize;

                    if (dataMarkerLabelHigh.mView != null) {
                        labelSize = dataMarker.labelStyle.getViewSize(dataMarkerLabelHigh.mView);
                    } else {
                        labelSize = dataMarker.labelStyle.measureLabel(label);
                    }

                    if (dataMarker.showMarker || dataMarker.connectorLineStyle.connectorHeight > 0) {
                        drawMarkerAndOffsetLabels(index, dataMarkerLabelHigh, pos);
                    }

                    if (dataMarker.showLabel) {
                        // The high value in the lower slot follows the lower-end rules here.
                        drawLowValue(index, dataMarkerLabelHigh, label, pos.x, pos.y, labelSize);
                    }
                } else {
                    if (dataMarker.showMarker) {
                        setDataMarker(index, dataMarkerLabelLow, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, pos.x, pos.y);
                    }

                    if (dataMarker.showLabel) {
                        setDataMarkerLabel(index, dataMarkerLabelLow, String.valueOf(yLow), pos.x, pos.y);
                    }

                    // get label text
                    if (mCanCreateNewDataMarker) {
                        label = getLowLabel(index, dataMarkerLabelLow);
                    } else {
                        label = dataMarkerLabelLow.getLabel();
                    }
                    dataMarkerLabelLow.setLabel(label);

                    Size labelSize;

                    if (dataMarkerLabelLow.mView != null) {
                        labelSize = dataMarker.labelStyle.getViewSize(dataMarkerLabelLow.mView);
                    } else {
                        labelSize = dataMarker.labelStyle.measureLabel(label);
                    }

                    if (dataMarker.showMarker || dataMarker.connectorLineStyle.connectorHeight > 0) {
                        drawMarkerAndOffsetLabels(index, dataMarkerLabelLow, pos);
                    }

                    if (dataMarker.showLabel) {
                        drawLowValue(index, dataMarkerLabelLow, label, pos.x, pos.y, labelSize);
                    }
                }

                // Open anchor: a non-transposed CandleSeries uses the segment's centerLow for x
                // and a transposed one uses lowPointY for y; every other case uses the segment's
                // open point.
                pos.x = (this instanceof CandleSeries && !isActualTransposed()) ? segment.centerLow : (segment.openPointX);
                pos.y = (this instanceof CandleSeries && isActualTransposed()) ? segment.lowPointY : (segment.openPointY);

                if (dataMarker.showMarker) {
                    setDataMarker(index, dataMarkerLabelOpen, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, pos.x, pos.y);
                }

                if (dataMarker.showLabel) {
                    // As with high and low, this first call records the raw open value at the
                    // unshifted point.
                    setDataMarkerLabel(index, dataMarkerLabelOpen, String.valueOf(segment.open), pos.x, pos.y);
                }

                // get label text
                if (mCanCreateNewDataMarker) {
                    label = getOpenLabel(index, dataMarkerLabelOpen);
                } else {
                    label = dataMarkerLabelOpen.getLabel();
                }
                dataMarkerLabelOpen.setLabel(label);

                Size labelSize;

                if (dataMarkerLabelOpen.mView != null) {
                    labelSize = dataMarker.labelStyle.getViewSize(dataMarkerLabelOpen.mView);
                } else {
                    labelSize = dataMarker.labelStyle.measureLabel(label);
                }

                if (dataMarker.showMarker || dataMarker.connectorLineStyle.connectorHeight > 0) {
                    drawMarkerAndOffsetLabels(index, dataMarkerLabelOpen, pos);
                }

                if (dataMarker.showLabel) {
                    // drawOpenValue is empty in this class, so unless it is overridden the open
                    // label keeps the text and position from the call above.
                    drawOpenValue(index, dataMarkerLabelOpen, label, pos.x, pos.y, labelSize);
                }

                // Close anchor mirrors the open one, using centerHigh and highPointY for candles
                // and the close point otherwise.
                pos.x = (this instanceof CandleSeries && !isActualTransposed()) ? segment.centerHigh : (segment.closePointX);
                pos.y = (this instanceof CandleSeries && isActualTransposed()) ? segment.highPointY : (segment.closePointY);

                if (dataMarker.showMarker) {
                    setDataMarker(index, dataMarkerLabelClose, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, pos.x, pos.y);
                }

                if (dataMarker.showLabel) {
                    setDataMarkerLabel(index, dataMarkerLabelClose, String.valueOf(segment.close), pos.x, pos.y);
                }

                // get label text
                if (mCanCreateNewDataMarker) {
                    label = getCloseLabel(index, dataMarkerLabelClose);
                } else {
                    label = dataMarkerLabelClose.getLabel();
                }
                dataMarkerLabelClose.setLabel(label);

                // Reuses the labelSize variable declared for the open value.
                if (dataMarkerLabelClose.mView != null) {
                    labelSize = dataMarker.labelStyle.getViewSize(dataMarkerLabelClose.mView);
                } else {
                    labelSize = dataMarker.labelStyle.measureLabel(label);
                }

                if (dataMarker.showMarker || dataMarker.connectorLineStyle.connectorHeight > 0) {
                    drawMarkerAndOffsetLabels(index, dataMarkerLabelClose, pos);
                }

                if (dataMarker.showLabel) {
                    drawCloseValue(index, dataMarkerLabelClose, label, pos.x, pos.y, labelSize);
                }

                // Reused labels are already in the list; new ones are appended in high, low, open,
                // close order, which keeps the index*4 layout.
                if (!dataMarkerLabels.contains(dataMarkerLabelHigh)) {
                    dataMarkerLabels.add(dataMarkerLabelHigh);
                }

                // A custom view is moved to the position the helper computes from the label, and
                // is added to the renderer only on a creation pass, so a redraw does not add it
                // twice.
                if (dataMarkerLabelHigh.mView != null && dataMarker.showLabel) {
                    final View view = dataMarkerLabelHigh.mView;
                    PointF centerPoint = ChartDataMarkerHelper.getDataMarkerPosition(view, dataMarker, dataMarkerLabelHigh);
                    view.setX(centerPoint.x);
                    view.setY(centerPoint.y);

                    if (mCanCreateNewDataMarker) {
                        ((DataMarkerRenderer) mDataMarkerRenderer).addView(view);
                    }
                }

                if (!dataMarkerLabels.contains(dataMarkerLabelLow)) {
                    dataMarkerLabels.add(dataMarkerLabelLow);
                }

                if (dataMarkerLabelLow.mView != null && dataMarker.showLabel) {
                    final View view = dataMarkerLabelLow.mView;
                    PointF centerPoint = ChartDataMarkerHelper.getDataMarkerPosition(view, dataMarker, dataMarkerLabelLow);
                    view.setX(centerPoint.x);
                    view.setY(centerPoint.y);

                    if (mCanCreateNewDataMarker) {
                        ((DataMarkerRenderer) mDataMarkerRenderer).addView(view);
                    }
                }

                if (!dataMarkerLabels.contains(dataMarkerLabelOpen)) {
                    dataMarkerLabels.add(dataMarkerLabelOpen);
                }

                if (dataMarkerLabelOpen.mView != null && dataMarker.showLabel) {
                    final View view = dataMarkerLabelOpen.mView;
                    PointF centerPoint = ChartDataMarkerHelper.getDataMarkerPosition(view, dataMarker, dataMarkerLabelOpen);
                    view.setX(centerPoint.x);
                    view.setY(centerPoint.y);

                    if (mCanCreateNewDataMarker) {
                        ((DataMarkerRenderer) mDataMarkerRenderer).addView(view);
                    }
                }

                if (!dataMarkerLabels.contains(dataMarkerLabelClose)) {
                    dataMarkerLabels.add(dataMarkerLabelClose);
                }

                if (dataMarkerLabelClose.mView != null && dataMarker.showLabel) {
                    final View view = dataMarkerLabelClose.mView;
                    PointF centerPoint = ChartDataMarkerHelper.getDataMarkerPosition(view, dataMarker, dataMarkerLabelClose);
                    view.setX(centerPoint.x);
                    view.setY(centerPoint.y);

                    if (mCanCreateNewDataMarker) {
                        ((DataMarkerRenderer) mDataMarkerRenderer).addView(view);
                    }
                }
            } else {
                // Four empty placeholders keep positions index*4 to index*4+3 aligned for the
                // following points when a point is skipped.
                if (mCanCreateNewDataMarker) {
                    dataMarkerLabels.add(new DataMarkerLabel());
                    dataMarkerLabels.add(new DataMarkerLabel());
                    dataMarkerLabels.add(new DataMarkerLabel());
                    dataMarkerLabels.add(new DataMarkerLabel());
                }
            }
        }
    }

    /**
     * Draws the marker at the data point, moves to the connector end when a connector has height,
     * then adds the label style offsets, and writes the result back into segmentPoint. For
     * example, (100, 50) with height 10 at 90 degrees and offsets (2, 3) becomes (100, 40) and
     * then (102, 43).
     */
    private void drawMarkerAndOffsetLabels(int index, DataMarkerLabel dataMarkerLabel, PointF segmentPoint) {
        PointF finalPosition;
        float x = segmentPoint.x;
        float y = segmentPoint.y;

        if (dataMarker.showMarker) {
            setDataMarker(index, dataMarkerLabel, dataMarker.markerFillPaint, dataMarker.markerStrokePaint, x, y);
        }

        // With zero height the label starts at the data point itself and only the offsets apply.
        if (dataMarker.getConnectorLineStyle().connectorHeight > 0) {
            finalPosition = updateConnectorLine(index, dataMarkerLabel, x, y);
            x = finalPosition.x;
            y = finalPosition.y;
        }

        segmentPoint.x = x + dataMarker.labelStyle.getOffsetX();
        segmentPoint.y = y + dataMarker.labelStyle.getOffsetY();
    }

    /**
     * Places a label that sits at the upper end of the bar: Inner moves it toward the bar, Outer
     * away from it, and Auto keeps the whole label inside the clip rect while neither axis is
     * zoomed in.
     */
    private void drawHighValue(int index, DataMarkerLabel dataMarkerLabel, String label,
                                     float x, float y, Size labelSize) {
        // Padding is added only when there is no connector, since a connector already separates
        // the label from the point.
        float padding = 0;

        // get padding
        if (dataMarker.getConnectorLineStyle().connectorHeight == 0) {
            padding = dataMarker.labelStyle.getLabelPaddingWithDensity();
        }

        // Inner moves the label toward the bar, downward on screen, or left when transposed; with
        // label height 20, padding 4 and y 100, y becomes 114.
        if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner) {
            if (isActualTransposed()) {
                x -= (labelSize.mWidth / 2 + padding);
            } else {
                y += labelSize.mHeight / 2 + padding;
            }
        } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer) {
            if (isActualTransposed()) {
                x += labelSize.mWidth / 2 + padding;
            } else {
                y -= labelSize.mHeight / 2 + padding;
            }
        } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Auto && getXAxis().getZoomFactor() >= 1 && getYAxis().getZoomFactor() >= 1) {
            if ((x - labelSize.mWidth / 2) <= 0) {
                x = labelSize.mWidth / 2;
            } else if (x >= (mArea.mSeriesClipRect.width() - labelSize.mWidth / 2)) {
                x = mArea.mSeriesClipRect.width() - labelSize.mWidth / 2;
            }

            // The top clamp adds padding and the bottom clamp subtracts it, so a label at an edge
            // still keeps the gap.
            if (y <= (labelSize.mHeight / 2)) {
                y = labelSize.mHeight / 2 + padding;
            } else if (y >= (mArea.mSeriesClipRect.height() - labelSize.mHeight / 2)) {
                y = mArea.mSeriesClipRect.height() - labelSize.mHeight / 2 - padding;
            }
        }

        setDataMarkerLabel(index, dataMarkerLabel, label, x, y);
    }

    /**
     * Mirrors drawHighValue for a label at the lower end of the bar: Inner moves it up, or right
     * when transposed, and Outer moves it down, or left.
     */
    private void drawLowValue(int index, DataMarkerLabel dataMarkerLabel, String label,
                                    float x, float y, Size labelSize) {
        // As for the upper label, padding applies only when there is no connector line.
        float padding = 0;

        // get padding
        if (dataMarker.getConnectorLineStyle().connectorHeight == 0) {
            padding = dataMarker.labelStyle.getLabelPaddingWithDensity();
        }

        if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner) {
            if (isActualTransposed()) {
                x += labelSize.mWidth / 2 + padding;
            } else {
                // With label height 20, padding 4 and y 100, Inner gives y 86, and Outer gives y
                // 114.
                y -= labelSize.mHeight / 2 + padding;
            }
        } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer) {
            if (isActualTransposed()) {
                x -= labelSize.mWidth / 2 + padding;
            } else {
                y += labelSize.mHeight / 2 + padding;
            }
        } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Auto && getXAxis().getZoomFactor() >= 1 && getYAxis().getZoomFactor() >= 1) {
            // Auto clamping is the same as for the upper label, except that padding is also part
            // of the bottom threshold here.
            if (x <= (labelSize.mWidth / 2)) {
                x = labelSize.mWidth / 2;
            } else if (x >= (mArea.mSeriesClipRect.width() - labelSize.mWidth / 2)) {
                x = mArea.mSeriesClipRect.width() - labelSize.mWidth / 2;
            }

            if (y <= labelSize.mHeight / 2) {
                y = labelSize.mHeight / 2 + padding;
            } else if (y >= (mArea.mSeriesClipRect.height() - labelSize.mHeight / 2 - padding)) {
                y = mArea.mSeriesClipRect.height() - labelSize.mHeight / 2 - padding;
            }
        }

        setDataMarkerLabel(index, dataMarkerLabel, label, x, y);
    }

    /**
     * Open and close placement does nothing in this class; the label keeps the position set in
     * drawMarkerAndLabel.
     */
    void drawOpenValue(int index, DataMarkerLabel dataMarkerLabel, String label, float x, float y, Size labelSize) {

    }

    void drawCloseValue(int index, DataMarkerLabel dataMarkerLabel, String label, float x, float y, Size labelSize) {

    }

    /**
     * Returns null without a data manager. YValue gives the high value as text and Percentage
     * gives high divided by the total of highs, times 100; any other content leaves the text
     * empty. For example, high 25 with total 200 gives 12.5, and format "0.00" then gives "12.50".
     * A zero total gives Infinity or NaN rather than an exception, because the division is done in
     * double.
     */
    private String getHighLabel(int index, DataMarkerLabel dataMarkerLabel) {
        if (mChartDataManager == null) {
            return null;
        }

        // get label text
        String label = "";
        if (dataMarker.labelContent == LabelContent.YValue) {
            label = String.valueOf(mChartDataManager.highValues[index]);
        } else if (dataMarker.labelContent == LabelContent.Percentage) {
            label = String.valueOf((mChartDataManager.highValues[index] / mChartDataManager.getTotalHigh()) * 100);
        }

        // formatting label
        if (dataMarker.labelStyle.labelFormat != null) {
            DecimalFormat decimalFormat = new DecimalFormat(dataMarker.labelStyle.labelFormat);
            // The label text is parsed back to a number so DecimalFormat can apply the style's
            // pattern.
            label = decimalFormat.format(Double.parseDouble(label));
        }

        if (onDataMarkerLabelCreatedListener != null) {
            // The listener receives the computed text, and what it leaves in mLabel replaces it,
            // including null.
            dataMarkerLabel.mLabel = label;
            onDataMarkerLabelCreatedListener.onLabelCreated(dataMarkerLabel);
            label = dataMarkerLabel.mLabel;
        }

        return label;
    }

    /**
     * Same steps as getHighLabel, using the low values and the total of lows.
     */
    private String getLowLabel(int index, DataMarkerLabel dataMarkerLabel) {
        if (mChartDataManager == null) {
            return null;
        }

        // get label text
        String label = "";
        if (dataMarker.labelContent == LabelContent.YValue) {
            label = String.valueOf(mChartDataManager.lowValues[index]);
        } else if (dataMarker.labelContent == LabelContent.Percentage) {
            label = String.valueOf((mChartDataManager.lowValues[index] / mChartDataManager.getTotalLow()) * 100);
        }

        // formatting label
        if (dataMarker.labelStyle.labelFormat != null) {
            DecimalFormat decimalFormat = new DecimalFormat(dataMarker.labelStyle.labelFormat);
            label = decimalFormat.format(Double.parseDouble(label));
        }

        if (onDataMarkerLabelCreatedListener != null) {
            dataMarkerLabel.mLabel = label;
            onDataMarkerLabelCreatedListener.onLabelCreated(dataMarkerLabel);
            label = dataMarkerLabel.mLabel;
        }

        return label;
    }

    /**
     * Same steps for the open value, using the open values and the open total.
     */
    private String getOpenLabel(int index, DataMarkerLabel dataMarkerLabel) {
        // Returns null without a data manager, as in the other label builders.
        if (mChartDataManager == null) {
            return null;
        }

        // get label text
        String label = "";
        if (dataMarker.labelContent == LabelContent.YValue) {
            label = String.valueOf(mChartDataManager.openValues[index]);
        } else if (dataMarker.labelContent == LabelContent.Percentage) {
            // For example, open 30 with an open total of 120 gives 25.0.
            label = String.valueOf((mChartDataManager.openValues[index] / mChartDataManager.getTotalOpen()) * 100);
        }

        // formatting label
        if (dataMarker.labelStyle.labelFormat != null) {
            DecimalFormat decimalFormat = new DecimalFormat(dataMarker.labelStyle.labelFormat);
            label = decimalFormat.format(Double.parseDouble(label));
        }

        // The listener's edit of mLabel replaces the computed text, as for the high label.
        if (onDataMarkerLabelCreatedListener != null) {
            dataMarkerLabel.mLabel = label;
            onDataMarkerLabelCreatedListener.onLabelCreated(dataMarkerLabel);
            label = dataMarkerLabel.mLabel;
        }

        return label;
    }

    /**
     * Same steps for the close value, with the close values and the close total.
     */
    private String getCloseLabel(int index, DataMarkerLabel dataMarkerLabel) {
        if (mChartDataManager == null) {
            return null;
        }

        // get label text
        String label = "";
        if (dataMarker.labelContent == LabelContent.YValue) {
            label = String.valueOf(mChartDataManager.closeValues[index]);
        } else if (dataMarker.labelContent == LabelContent.Percentage) {
            // For example, close 5 with a close total of 50 gives 10.0.
            label = String.valueOf((mChartDataManager.closeValues[index] / mChartDataManager.getTotalClose()) * 100);
        }

        // formatting label
        if (dataMarker.labelStyle.labelFormat != null) {
            DecimalFormat decimalFormat = new DecimalFormat(dataMarker.labelStyle.labelFormat);
            label = decimalFormat.format(Double.parseDouble(label));
        }

        if (onDataMarkerLabelCreatedListener != null) {
            dataMarkerLabel.mLabel = label;
            onDataMarkerLabelCreatedListener.onLabelCreated(dataMarkerLabel);
            label = dataMarkerLabel.mLabel;
        }

        return label;
    }


    /**
     * Each OHLC segment recomputes its fill from the current bull and bear colors, then both the
     * series and the data-marker views are invalidated so they are redrawn with the new colors.
     */
    private void updateColors() {
        for (ChartSegment chartSegment : mChartSegments) {
            if (chartSegment instanceof HiLoOpenCloseSegment) {
                ((HiLoOpenCloseSegment) chartSegment).updateBullFillBearFill();
            }
        }

        if (mSeriesRenderer != null) {
            mSeriesRenderer.getView().invalidate();
        }

        if (mDataMarkerRenderer != null) {
            mDataMarkerRenderer.getView().invalidate();
        }
    }

    /**
     * <p/>
     * For getting the segment color</p>
     *
     * @param index
     * @return int
     */
    @Override
    int getSeriesColor(int index) {
        // An index outside the segment list falls back to the base class color.
        if (getChartSegments().size() <= index || index < 0) {
            return super.getSeriesColor(index);
        }

        HiLoOpenCloseSegment segment = (HiLoOpenCloseSegment) getChartSegments().get(index);

        // A series color that is set (anything but the Integer.MAX_VALUE sentinel) overrides bull
        // and bear for every point; non-candle series also take it as their stroke color.
        if (mColor != Integer.MAX_VALUE) {
            if (!(this instanceof CandleSeries)) {
                segment.mStrokeColor = mColor;
            }

            return mColor;
        } else {
            // From the second point on, and unless solid candles are enabled on a candle series,
            // direction compares with the previous close; a close equal to the previous one counts
            // as bull, as in HiLoOpenCloseSegment.updateBullFillBearFill.
            if (index != 0 && !(this instanceof CandleSeries && ((CandleSeries) this).mSolidCandlesEnabled)) {
                // With a previous close of 11 and a close of 10 the point is bear; with a close of
                // 11 it is bull.
                if (segment.previousClose <= segment.close) {
                    segment.setColor(bullFillColor);
                    segment.mStrokeColor = bullFillColor;
                    return bullFillColor;
                } else {
                    segment.setColor(bearFillColor);
                    segment.mStrokeColor = bearFillColor;
                    return bearFillColor;
                }
            } else {
                // Otherwise the point compares its own close with its open; open 10 and close 10
                // counts as bull.
                if (segment.close >= segment.open) {
                    segment.setColor(bullFillColor);
                    segment.mStrokeColor = bullFillColor;
                    return bullFillColor;
                } else {
                    segment.setColor(bearFillColor);
                    segment.mStrokeColor = bearFillColor;
                    return bearFillColor;
                }
            }
        }
    }

    @Override
    boolean isRangeSeries() {
        // High and low make each point span a range of values rather than a single one.
        return true;
    }

    @Override
    TooltipInfo getTooltipInfo(float pixelX, float pixelY, ChartTooltipBehavior tooltipBehavior) {
        // Touches outside the series bounds, less the chart's padding, produce no tooltip.
        if (!mArea.getSeriesBounds().contains(pixelX - mArea.getPaddingLeft(), pixelY - mArea.getPaddingTop()))
            return null;

        // A negative index means the touch hit no point.
        int index = getTooltipIndex(pixelX, pixelY);

        if (index < 0)
            return null;

        // Assumes the data source is a List of ChartDataPoint, so an Iterable of any other kind
        // fails this cast.
        ChartDataPoint dataPoint = ((List<ChartDataPoint>) getDataSource()).get(index);
        double xValue = getXValues()[index];
        float xPos = mArea.valueToPoint(getXAxis(), xValue);

        // A point whose x value has no position on the axis gets no tooltip.
        if (Float.isNaN(xPos))
            return null;

        double high = mChartDataManager.highValues[index];
        double low = mChartDataManager.lowValues[index];
        double open = mChartDataManager.openValues[index];
        double close = mChartDataManager.closeValues[index];

        // The tooltip is anchored at the largest of the four values; for high 15, low 9, open 10
        // and close 12 that is 15.
        double verticalMax = high > low ? high : low;
        double horizontalMax = open > close ? open : close;
        double y = verticalMax > horizontalMax ? verticalMax : horizontalMax;

        float yPos = mArea.valueToPoint(getYAxis(), y);

        // Each line is a localized name, a colon and the value formatted by the tooltip behavior,
        // with the four lines separated by newlines.
        String label = mArea.getResources().getString(R.string.sfchart_high_label) + " : " + tooltipBehavior.getFormattedValue(high) + "\n ";
        label += mArea.getResources().getString(R.string.sfchart_low_label) + " : " + tooltipBehavior.getFormattedValue(low) + " \n ";
        label += mArea.getResources().getString(R.string.sfchart_open_label) + " : " + tooltipBehavior.getFormattedValue(open) + "\n ";
        label += mArea.getResources().getString(R.string.sfchart_close_label) + " : " + tooltipBehavior.getFormattedValue(close);

        // On a transposed chart the value axis runs horizontally, so the two screen coordinates
        // are swapped.
        if (isActualTransposed()) {
            float position = xPos;
            xPos = yPos;
            yPos = position;
        }

        TooltipInfo tooltipInfo = new TooltipInfo();
        tooltipInfo.mSeries = this;
        tooltipInfo.mXPosition = xPos;
        tooltipInfo.mYPosition = yPos;
        tooltipInfo.mDataPointIndex = index;
        tooltipInfo.mLabel = label;
        tooltipInfo.mChartDataPoint = dataPoint;
        // Computes the tooltip's rectangle from the position and label set above, so those fields
        // must be filled first.
        calculateTooltipRect(tooltipInfo, tooltipBehavior);

        return tooltipInfo;
    }
}
