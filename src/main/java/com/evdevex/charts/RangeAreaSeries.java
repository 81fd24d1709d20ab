/*
 * Builds and hit-tests a chart series that fills the band between a high and a low value at each
 * x. createSegments reads the x, high and low arrays and splits them into runs of points where
 * both values are numbers. Each run becomes one RangeAreaSegment, made through createSegment and
 * added to mChartSegments. For tooltips, each segment's path is checked against the touch first,
 * then each index's high and low points are tested in turn.
 */
package com.evdevex.charts;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the range area series for chart.
 */
public class RangeAreaSeries extends RangeSeriesBase {

	   /**
     * Sets the color of the line.
     * Usage: (series.setStrokeColor(Color.RED);) - To fill line color to red
     *
     * @param color the stroke color.
     */
	public void setStrokeColor(int color) {
        // The comparison means onColorChanged runs only when the color really changes.
        if (strokeColor != color) {
        	strokeColor = color;
            onColorChanged();
        }
    }
    
    public int getStrokeColor() {
        return strokeColor;
    }

    public RangeAreaSeries() {
        mPaint.setAntiAlias(true);
        setAlpha(0.6f);
        strokeColor=Color.WHITE;
    }

    @Override
    protected void createSegments() {
        double[] xValues = getXValues();
        double[] highValues = getHighValues();
        double[] lowValues = getLowValues();
        createRangeAreaSegment(xValues, highValues, lowValues);
    }

    /**
     * Example: high [1,2,NaN,4] and low [0,1,NaN,3] give a segment for indices 0 and 1, flushed at
     * index 2 where both are NaN, then a segment for index 3, flushed because it is the last
     * index.
     */
    private void createRangeAreaSegment(double[] xValues, double[] highValues, double[] lowValues) {
        ArrayList<Double> segXValues = null;
        ArrayList<Double> segHighValues = null;
        ArrayList<Double> segLowValues = null;
        RangeAreaSegment rangeAreaSegment;
        for (int i = 0; i < mDataCount; i++) {
            // A point with only one NaN is left out of the run but does not end it, since the
            // break below needs both values to be NaN.
            if (!Double.isNaN(highValues[i]) && !Double.isNaN(lowValues[i])) {
                if (segXValues == null) {
                    segXValues = new ArrayList<Double>();
                    segHighValues = new ArrayList<Double>();
                    segLowValues = new ArrayList<Double>();
                }
                segXValues.add(xValues[i]);
                segHighValues.add(highValues[i]);
                segLowValues.add(lowValues[i]);

            }
            // The last index also flushes, so the final run is kept even when no gap follows it.
            if ((Double.isNaN(highValues[i]) && Double.isNaN(lowValues[i])) || i == mDataCount - 1) {

                if (segXValues != null) {
                    rangeAreaSegment = (RangeAreaSegment) createSegment();
                    rangeAreaSegment.series = this;
                    rangeAreaSegment.setData(segXValues, segHighValues, segLowValues);
                    mChartSegments.add(rangeAreaSegment);
                    // Nulling segXValues makes the next valid point start new lists; the high and
                    // low lists are replaced together with it.
                    segXValues = null;
                }

                if (Double.isNaN(highValues[i]) && Double.isNaN(lowValues[i])) {
                    createEmptyPointSegment(xValues[i], highValues[i], lowValues[i]);
                    segXValues = null;
                }
            }
        }

    }

    /**
     * Wraps a single gap point in a segment flagged isEmpty, using the same createSegment and
     * setData path as a normal run.
     */
    private void createEmptyPointSegment(double xValue, double highValue, double lowValue) {
        ArrayList<Double> segXValues = new ArrayList<Double>();
        ArrayList<Double> seghighValues = new ArrayList<Double>();
        ArrayList<Double> seglowValues = new ArrayList<Double>();
        RangeAreaSegment rangeAreaSegment;
        segXValues.add(xValue);
        seghighValues.add(highValue);
        seglowValues.add(lowValue);
        rangeAreaSegment = (RangeAreaSegment) createSegment();
        rangeAreaSegment.series = this;
        rangeAreaSegment.isEmpty = true;
        rangeAreaSegment.setData(segXValues, seghighValues, seglowValues);
    }

    @Override
    protected ChartSegment createSegment() {
        return new RangeAreaSegment();
    }

    @Override
    public ChartRenderer getRenderer(Context context) {
        super.getRenderer(context);
        // super.getRenderer must run first, since it is the step before mSeriesRenderer's view is
        // read here.
        mSeriesRenderer.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return mSeriesRenderer;
    }

    @Override
    boolean isIndividualSegment() {
        return false;
    }

    @Override
    public int getDataPointIndex(float x, float y) {
        // Touch coordinates are made relative to the series bounds, less the chart's padding,
        // before they are compared with axis points.
        final float xPos = x - mArea.getSeriesBounds().left - mArea.getPaddingLeft();
        final float yPos = y - mArea.getSeriesBounds().top - mArea.getPaddingTop();
        int index;
        // Indices are scanned in order and the first whose high or low point passes isRectContains
        // with the stroke width wins; -1 means no point was hit.
        for (index = 0; index < mDataCount; index++) {
            final float xPoint = getActualXAxis().valueToPoint(getXValues()[index]);
            final float highY = getActualYAxis().valueToPoint(getHighValues()[index]);
            final float lowY = getActualYAxis().valueToPoint(getLowValues()[index]);
            if (ChartSegment.isRectContains(xPoint,highY, xPos, yPos, getStrokeWidth()) ||
                    ChartSegment.isRectContains(xPoint,lowY,xPos, yPos, getStrokeWidth()))
                return index;
        }
        return -1;
    }

    @Override
    int getTooltipIndex(float x, float y) {
        for (ChartSegment segment : getChartSegments()) {
            // The chart's padding is removed as well as the bounds offset.
            if (((RangeAreaSegment) segment).isPathSelected(x - (mArea.getSeriesBounds().left + mArea.getPaddingLeft()), y - (mArea.getPaddingTop() + mArea.getSeriesBounds().top))) {
                // The nearest-point search gets the touch with only padding removed, not the
                // bounds offset; the first point found is mapped back to its position in the data
                // source.
                List<ChartDataPoint> dataPoints = findNearestChartPoints(x - mArea.getPaddingLeft(), y - mArea.getPaddingTop());
                return ((List) getDataSource()).indexOf(dataPoints.get(0));
            }
        }
        // When no segment path contains the touch, the point-by-point test decides the index.
        return getDataPointIndex(x, y);
    }
    

}
