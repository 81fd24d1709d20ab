package com.evdevex.charts;

import android.content.Context;
import android.graphics.PathEffect;
import android.view.View;

/**
 * Line series drawn as a single set of line segments, skipping points that lie closer
 * to the previous drawn point than a tolerance. Suited to series with many points.
 */
public class FastLineSeries extends XyDataSeries {

    /**
     * The number of pixels within which consecutive points are merged. Larger values drop more
     * points.
     */
    int toleranceCoefficient = 1;
    View view;

    public FastLineSeries() {
        mPaint.setAntiAlias(true);
    }

    public PathEffect getPathEffect() {
        return mPaint.getPathEffect();
    }

    public void setPathEffect(PathEffect value) {
        // A path effect switches the renderer view to a software layer, and clearing it drops the
        // layer again. The view is only known after getRenderer has been called, and before that
        // only the paint is changed.
        if (view != null) {
            if (value != null) {
                // path effects are drawn on a software layer
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else {
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
        mPaint.setPathEffect(value);
    }

    @Override
    ChartRenderer getRenderer(Context context) {
        ChartRenderer renderer = super.getRenderer(context);
        if (getPathEffect() != null) {
            // path effects are drawn on a software layer
            renderer.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Kept so that later path effect changes can adjust the layer type.
        view = renderer.getView();
        return renderer;
    }

    protected void createSegments() {
        FastLineSegment segment = (FastLineSegment) createSegment();
        segment.mSeries = this;

        // A single segment holds all of the data, so it draws the whole series in one drawLines
        // call.
        segment.setData(getXValues(), getYValues());

        mChartSegments.add(segment);
    }

    protected ChartSegment createSegment() {
        return new FastLineSegment();
    }

    @Override
    boolean isIndividualSegment() {
        return false;
    }

    @Override
    void drawAutoLabel(int index, DataMarkerLabel label, String description, float xVal, float yVal, float markerWidth, float markerHeight, double labelPos, float connectorHeight) {
        ChartDataMarkerHelper.drawLineAutoPosition(this, index, label, description, xVal, yVal, markerWidth, markerHeight, connectorHeight, mArea.mSeriesClipRect);
    }

    @Override
    void drawInnerLabel(int index, DataMarkerLabel label, String description, float xVal, float yVal, float markerWidth, float markerHeight, double labelPos, float connectorHeight) {
        ChartDataMarkerHelper.drawLineInnerPosition(this, index, label, description, xVal, yVal, markerWidth, markerHeight, connectorHeight);
    }

    @Override
    void drawOuterLabel(int index, DataMarkerLabel label, String description, float xVal, float yVal, float markerWidth, float markerHeight, double labelPos, float connectorHeight) {
        ChartDataMarkerHelper.drawLineOuterPosition(this, index, label, description, xVal, yVal, markerWidth, markerHeight, connectorHeight);
    }
}
