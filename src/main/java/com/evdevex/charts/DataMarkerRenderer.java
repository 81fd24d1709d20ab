/*
 * Full-size overlay view that draws a series' data marker connector lines, marker shapes and text
 * labels on top of the chart. It can be clipped to a rectangle given through setClipBounds. onDraw
 * walks the series' dataMarkerLabels, whose positions, paths and paints are already filled in, and
 * hands marker and text drawing back to the series.
 */
package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class DataMarkerRenderer extends RelativeLayout implements ChartRenderer {

    ChartSeries mSeries;
    RectF mClipRect;

    public DataMarkerRenderer(Context context, ChartSeries series) {
        super(context);
        mSeries = series;
        // RelativeLayout is a ViewGroup, which by default skips its own onDraw, so drawing has to
        // be switched on.
        setWillNotDraw(false);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Raises this overlay above its siblings so the markers paint over the series.
        bringToFront();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected void onDraw(Canvas canvas) {
        // With no clip set, the whole view is drawn unclipped.
        if (mClipRect != null) {
            canvas.clipRect(mClipRect);
        }

        // draw connector lines, markers and labels of each data marker
        for (DataMarkerLabel label : mSeries.dataMarkerLabels) {
            // The series-level conditions are checked for each label. If any fails, that label
            // draws nothing, and a series with no data draws no markers at all.
            if (mSeries.mDataCount > 0 && mSeries.dataMarker != null
                    && mSeries.mVisibility == com.evdevex.charts.enums.Visibility.Visible
                    && (getView().getVisibility() == View.VISIBLE)) {
                // Data Marker connector line
                if (mSeries.dataMarker.isShowLabel()
                        && ((mSeries.dataMarker.getConnectorLineStyle().getConnectorHeight() > 0) || mSeries instanceof CircularSeries)
                                && label.connectorLinePath != null && mSeries.dataMarker.getConnectorLineStyle().canDraw()) {
                    // The connector style's paint is taken here, and its color is set below for
                    // each label before drawing.
                    label.mConnectorLinePaint = mSeries.dataMarker.connectorLineStyle.getPaint();
                    // unchanged connector stroke color takes the series palette color.
                    if (mSeries.dataMarker.mUseSeriesPalette && !mSeries.dataMarker.connectorLineStyle.isStrokeColorChanged) {
                        // Color priority is as follows. The selected point's color wins when
                        // selection is enabled and the selected color is not Integer.MAX_VALUE.
                        // Otherwise the palette color is used if the style's stroke color was left
                        // unchanged, and the style's stroke color if it was changed.
                        if (label.mIndex == mSeries.getSelectedDataPointIndex() && mSeries.mDataPointSelectionEnabled
                                && mSeries.mSelectedDataPointColor != Integer.MAX_VALUE) {
                            label.mConnectorLinePaint.setColor(mSeries.getSelectedDataPointColor());
                        } else {
                            label.mConnectorLinePaint.setColor(mSeries.getSeriesColor(label.mIndex));
                        }
                    } else if (label.mIndex == mSeries.getSelectedDataPointIndex() && mSeries.mDataPointSelectionEnabled
                            && mSeries.mSelectedDataPointColor != Integer.MAX_VALUE) {
                        label.mConnectorLinePaint.setColor(mSeries.getSelectedDataPointColor());
                    } else {
                        label.mConnectorLinePaint.setColor(mSeries.dataMarker.connectorLineStyle.getStrokeColor());
                    }
                    canvas.drawPath(label.connectorLinePath, label.mConnectorLinePaint);
                }

                // Data Marker
                if (mSeries.dataMarker.isShowMarker() && label.mMarFillPaint != null) {
                    // A marker is drawn only once its fill paint has been prepared.
                    mSeries.drawDataMarker(label.mIndex, canvas, label.mMarFillPaint, label.mMarStrokePaint, label.mXMarPos, label.mYMarPos);
                }

                // Data Marker label
                if (mSeries.dataMarker.isShowLabel() && label.mView == null && label.mLabel != null) {
                    mSeries.drawDataMarkerLabel(label.mIndex, canvas, label.getLabel(), label.mXLblPos, label.mYLblPos);
                }
            }
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setClipBounds(RectF bounds) {
        // Only stores the bounds; the new clip takes effect at the next onDraw.
        if (mClipRect != bounds) {
            mClipRect = bounds;
        }
    }
}
