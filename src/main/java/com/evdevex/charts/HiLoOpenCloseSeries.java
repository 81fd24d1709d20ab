package com.evdevex.charts;

import com.evdevex.charts.enums.DataMarkerLabelPosition;

/**
 * HiLoOpenCloseSeries represents a financial series in which each data point
 * is drawn as a high-low line with ticks for the open and close values.
 */
public class HiLoOpenCloseSeries extends FinancialSeriesBase {

    private double mSpacing = 0d;

    /**
     * Default width is 0.8 of each plot range.
     */
    private double mWidth = 0.8d;


    /**
     * Returns a value that represents the space between each plot range in the
     * HiLoOpenCloseSeries.
     *
     * @return The space between each plot range in the HiLoOpenCloseSeries.
     * @see #setSpacing(double)
     */
    public double getSpacing() {
        return mSpacing;
    }


    /**
     * Sets a value that represents the space between each plot range in the
     * HiLoOpenCloseSeries.
     *
     * @param spacing
     *            The space between each plot range in the
     *            HiLoOpenCloseSeries.
     * @see #getSpacing()
     */
    public void setSpacing(double spacing) {
        // Segments are rebuilt and the area updated only when the value actually changes.
        if (mSpacing != spacing) {
            mSpacing = spacing;
            // Clearing this flag makes the series rebuild its segments with the new spacing.
            mSegmentsCreated = false;
            updateSbsSeries();
            updateArea();
        }
    }


    @Override
    double getActualSpacing() {
        return mSpacing;
    }


    /**
     * Returns a value that represents the width of a plot range in the
     * HiLoOpenCloseSeries.
     *
     * @return The width of a plot range in the HiLoOpenCloseSeries.
     * @see #setWidth(double)
     */
    public double getWidth() {
        return mWidth;
    }


    /**
     * Sets a value that represents the width of a plot range in the
     * HiLoOpenCloseSeries.
     *
     * @param width
     *            The width of a plot range in the HiLoOpenCloseSeries.
     * @see #getWidth()
     */
    public void setWidth(double width) {
        if (mWidth != width) {
            mWidth = width;
            updateSbsSeries();
        }
    }


    @Override
    double getActualWidth() {
        return mWidth;
    }


    @Override
        /*package*/ boolean isSideBySide() {
        return true;
    }


    @Override
    protected void createSegments() {
        double[] xValues = getXValues();
        double[] high = getHighValues();
        double[] low = getLowValues();

        double[] openValues = getOpenValues();
        double[] closeValues = getCloseValues();

        HiLoOpenCloseSegment segment;
        double x, start, end, center, preClose;
        for (int i = 0; i < mDataCount; i++) {
            x = xValues[i];
            segment = (HiLoOpenCloseSegment) createSegment();
            segment.chartSeries = this;
            mChartSegments.add(segment);
            // Start and end are offsets from x; center is their midpoint. For example x 3 with
            // offsets -0.4 and 0.4 gives start 2.6, end 3.4, center 3.0.
            start = x + sbsInfo.mStart;
            end = x + sbsInfo.mEnd;
            center = start + (end - start) / 2.0;
            // The first point has no previous close, so 0 is passed; the segment then compares
            // close with open for that point.
            preClose = i > 0 ? closeValues[i - 1] : 0;
            // The raw x is passed as the position used for the x range, and i as the index used to
            // detect the first point.
            segment.setData(new double[]{start, center, end, high[i], low[i],
                    openValues[i], closeValues[i], preClose, x, i});
        }
    }


    @Override
    protected ChartSegment createSegment() {
        return new HiLoOpenCloseSegment();
    }


    @Override
    void drawOpenValue(int index, DataMarkerLabel markerLabel, String label,
                       float openPointX, float openPointY, Size labelSize) {
        float padding = 0.0f;
        // Label padding is used as the gap only when no connector height is set.
        if (dataMarker.getConnectorLineStyle().connectorHeight == 0)
            padding = dataMarker.labelStyle.getLabelPaddingWithDensity();
        // Inner places the open label toward the bar and Outer away from it; when transposed the
        // shift is vertical instead of horizontal.
        if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner) {
            if (isActualTransposed()) {
                openPointY = openPointY - labelSize.mHeight / 2
                        - padding;
            } else {
                openPointX = openPointX + labelSize.mWidth / 2
                        + padding;
            }
        } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer) {
            if (isActualTransposed()) {
                openPointY = openPointY + labelSize.mHeight / 2
                        + padding;
            } else {
                openPointX = openPointX - labelSize.mWidth / 2
                        - padding;
            }
        } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Auto) {
            // Labels are only kept inside the clip rect when the axes are not zoomed in
            if (!(getXAxis().getZoomFactor() < 1 || getYAxis().getZoomFactor() < 1)) {
                if (openPointX <= labelSize.mWidth / 2)
                    openPointX = labelSize.mWidth / 2 + padding;
                else if (openPointX >= mArea.mSeriesClipRect.width()
                        - labelSize.mWidth / 2)
                    openPointX = mArea.mSeriesClipRect.width() - labelSize.mWidth
                        / 2 - padding;

                if (openPointY <= labelSize.mHeight / 2)
                    openPointY = labelSize.mHeight / 2;
                else if (openPointY >= mArea.mSeriesClipRect.height()
                        - labelSize.mHeight / 2)
                    openPointY = mArea.mSeriesClipRect.height() - labelSize.mHeight / 2;
            }
        }
        setDataMarkerLabel(index, markerLabel, label, openPointX, openPointY);
    }


    @Override
    void drawCloseValue(int index, DataMarkerLabel markerLabel, String label,
                        float closePointX, float closePointY, Size labelSize) {
        float padding = 0.0f;
        // Close labels mirror the open labels, so Inner and Outer shift them the other way.
        if (dataMarker.getConnectorLineStyle().connectorHeight == 0)
            padding = dataMarker.labelStyle.getLabelPaddingWithDensity();
        if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner) {
            if (isActualTransposed()) {
                closePointY = closePointY + labelSize.mHeight / 2
                        + padding;
            } else {
                closePointX = closePointX - labelSize.mWidth / 2
                        - padding;
            }
        } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer) {
            if (isActualTransposed()) {
                closePointY = closePointY - labelSize.mHeight / 2
                        - padding;
            } else {
                closePointX = closePointX + labelSize.mWidth / 2
                        + padding;
            }
        } else if (dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Auto) {
            // Labels are only kept inside the clip rect when the axes are not zoomed in
            if (!(getXAxis().getZoomFactor() < 1 || getYAxis().getZoomFactor() < 1)) {
                if (closePointX <= labelSize.mWidth / 2)
                    closePointX = labelSize.mWidth / 2 + padding;
                else if (closePointX >= mArea.mSeriesClipRect.width()
                        - labelSize.mWidth / 2)
                    closePointX = mArea.mSeriesClipRect.width() - labelSize.mWidth
                        / 2 - padding;

                if (closePointY <= labelSize.mHeight / 2)
                    closePointY = labelSize.mHeight / 2;
                else if (closePointY >= mArea.mSeriesClipRect.height()
                        - labelSize.mHeight / 2)
                    closePointY = mArea.mSeriesClipRect.height() - labelSize.mHeight / 2;
            }
        }
        setDataMarkerLabel(index, markerLabel, label, closePointX, closePointY);
    }
}
