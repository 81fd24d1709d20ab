/*
 * Holds the x and y values of a fast line series and turns them into one flat float array of line
 * endpoints for a single drawLines call. setData stores the arrays and writes their minimum and
 * maximum back to the series. onLayout must run before onDraw or hitTest, because it sets the axes
 * and mPoints. It maps values to screen space, skipping points that lie away from the visible
 * range and points that moved less than a tolerance of about toleranceCoefficient pixels. hitTest
 * maps each raw value again to find the point under a touch.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

public class FastLineSegment extends ChartSegment {

    /**
     * Must be set before setData, because updateMinMax reads the data count from it.
     */
    FastLineSeries mSeries;
    double xValues[];
    double yValues[];
    ChartAxis xAxis;
    ChartAxis yAxis;
    /**
     * Holds four floats per drawn line (x0, y0, x1, y1), the layout that Canvas.drawLines expects.
     */
    float[] mPoints;

    public void setData(double[] xValues, double[] yValues) {
        this.xValues = xValues;
        this.yValues = yValues;

        updateMinMax();
    }

    final void updateMinMax() {
        // The starting extremes let the first value replace both. With no data they stay as they
        // are, with min above max. A NaN y never compares true, so it never becomes an extreme.
        double xAxisMin = Double.MAX_VALUE, xAxisMax = -Double.MAX_VALUE;
        double yAxisMin = Double.MAX_VALUE, yAxisMax = -Double.MAX_VALUE;

        int size = mSeries.mDataCount;
        if (mSeries.isIndexed()) {
            xAxisMin = 0;
            // Indexed series use the point index as x, so 5 points give an x range of 0..4.
            xAxisMax = size - 1;
            for (int i = 0; i < size; i++) {
                double y = yValues[i];
                if (y > yAxisMax)
                    yAxisMax = y;
                if (y < yAxisMin)
                    yAxisMin = y;
            }
        } else {
            for (int i = 0; i < size; i++) {
                double x = xValues[i];
                double y = yValues[i];

                if (x > xAxisMax)
                    xAxisMax = x;
                if (x < xAxisMin)
                    xAxisMin = x;

                if (y > yAxisMax)
                    yAxisMax = y;
                if (y < yAxisMin)
                    yAxisMin = y;
            }
        }
        mSeries.xAxisMin = xAxisMin;
        mSeries.xAxisMax = xAxisMax;
        mSeries.yAxisMin = yAxisMin;
        mSeries.yAxisMax = yAxisMax;
    }

    @Override
    public void onLayout() {
        xAxis = mSeries.getActualXAxis();
        yAxis = mSeries.getActualYAxis();

        double rangeX = xAxis.mVisibleRange.mDelta;
        double rangeY = yAxis.mVisibleRange.mDelta;

        double minX = xAxis.mVisibleRange.mStart;
        double maxX = xAxis.mVisibleRange.mEnd;
        double maxY = yAxis.mVisibleRange.mEnd;
        double minY = yAxis.mVisibleRange.mStart;
        int toleranceCoefficient = mSeries.toleranceCoefficient;

        // Converts toleranceCoefficient pixels into data units. For example, a range of 100 over a
        // 500 px width with coefficient 1 gives 0.2.
        double toleranceInX = toleranceCoefficient * (rangeX > 0 ? rangeX : -rangeX) / xAxis.mArrangeRect.width();
        double toleranceInY = toleranceCoefficient * (rangeY > 0 ? rangeY : -rangeY) / yAxis.mArrangeRect.height();

        double xValue;
        double yValue;
        double prevXValue = 0;
        double prevYValue = 0;

        float xf;
        float yf;
        float prevX = 0;
        float prevY = 0;

        int size = mSeries.mDataCount;
        // Sized for the worst case of one line per point.
        float[] tempPoints = new float[size * 4];
        int j = 0;

        // Non-indexed series use their real x values; otherwise the index below stands in for x.
        if (xValues != null && !mSeries.isIndexed()) {
            if (size > 0) {
                xValue = xValues[0];
                yValue = yValues[0];
                prevX = xf = mSeries.transformToVisibleX(xValue, yValue);
                prevY = yf = mSeries.transformToVisibleY(xValue, yValue);
                prevXValue = xValue;
                prevYValue = yValue;
            }

            for (int i = 1; i < size; i++) {
                xValue = xValues[i];
                yValue = yValues[i];
                // A point is skipped only when it, the last kept point and the next point all lie
                // outside the visible range in both x and y. Keeping these neighbours lets lines
                // run in and out of view.
                if (!((xValue <= maxX && xValue >= minX) || (yValue >= minY && yValue <= maxY) || (prevXValue <= maxX && prevXValue >= minX)
                        || (prevYValue <= maxY && prevYValue >= minY) || (i != size - 1 && ((xValues[i + 1] <= maxX && xValues[i + 1] >= minX) || (yValues[i + 1] >= minY && yValues[i + 1] <= maxY))))) {
                    continue;
                }

                double tempRangeX = prevXValue - xValue;
                double tempRangeY = prevYValue - yValue;

                // Comparisons with NaN are false, so NaN needs its own check to reach the gap
                // handling. A point that moved less than the tolerance is dropped, and the next
                // point is measured from the last kept one. For example, with a tolerance of 0.2,
                // x going from 10 to 10.1 with the same y is dropped.
                if (((tempRangeX > 0 ? tempRangeX : -tempRangeX) >= toleranceInX) || ((tempRangeY > 0 ? tempRangeY : -tempRangeY) >= toleranceInY)
                        || Double.isNaN(tempRangeX) || Double.isNaN(tempRangeY)) {// If the difference between two points is greater than tolerance point then consider the points.
                    xf = mSeries.transformToVisibleX(xValue, yValue);
                    yf = mSeries.transformToVisibleY(xValue, yValue);

                    // A line with a NaN end makes the canvas drop the whole drawLines call, so
                    // the lines of a NaN point are left out: they are the gap.
                    if (!Float.isNaN(prevX + prevY + xf + yf)) {
                        tempPoints[j++] = prevX;
                        tempPoints[j++] = prevY;
                        tempPoints[j++] = xf;
                        tempPoints[j++] = yf;
                    }
                    // The previous point is updated even when its line was dropped for NaN. The
                    // line that follows then also has a NaN end, so a NaN point leaves out both
                    // lines that touch it.
                    prevX = xf;
                    prevY = yf;

                    prevXValue = xValue;
                    prevYValue = yValue;
                }
            }
        } else {
            if (size > 0) {
                // Index 0 is the x value of the first point.
                xValue = 0;
                yValue = yValues[0];
                prevX = xf = mSeries.transformToVisibleX(xValue, yValue);
                prevY = yf = mSeries.transformToVisibleY(xValue, yValue);
                prevXValue = xValue;
                prevYValue = yValue;
            }

            for (int i = 1; i < size; i++) {
                xValue = i;
                yValue = yValues[i];

                // Keeps indices within one of the visible x range, so a range of 10..20 keeps i
                // from 9 to 21.
                if (!(i <= maxX + 1 && i >= minX - 1)) {
                    continue;
                }

                double tempRangeX = prevXValue - xValue;
                double tempRangeY = prevYValue - yValue;

                if (((tempRangeX > 0 ? tempRangeX : -tempRangeX) >= toleranceInX) || ((tempRangeY > 0 ? tempRangeY : -tempRangeY) >= toleranceInY)
                        || Double.isNaN(tempRangeX) || Double.isNaN(tempRangeY)) {// If the difference between two points is greater than tolerance point then consider the points.
                    xf = mSeries.transformToVisibleX(xValue, yValue);
                    yf = mSeries.transformToVisibleY(xValue, yValue);

                    if (!Float.isNaN(prevX + prevY + xf + yf)) {
                        tempPoints[j++] = prevX;
                        tempPoints[j++] = prevY;
                        tempPoints[j++] = xf;
                        tempPoints[j++] = yf;
                    }
                    prevX = xf;
                    prevY = yf;

                    prevXValue = xValue;
                    prevYValue = yValue;
                }
            }
        }

        // The temporary array is sized for the worst case (four floats per point)
        // and compacted here to the j elements actually written.
        mPoints = new float[j];
        System.arraycopy(tempPoints, 0, mPoints, 0, j);
    }

    protected Paint getStrokePaint() {
        Paint paint = super.getStrokePaint();
        // The paint from the base class is recolored with this segment's color.
        paint.setColor(mColor);
        return paint;
    }

    /**
     * Render the chart series
     * 
     * @param canvas
     *            the canvas to use
     */
    public void onDraw(Canvas canvas) {
        // A zero stroke width draws nothing. Otherwise the series clip is applied before the lines
        // are drawn.
        if (mStrokeWidth > 0) {
            mSeries.animateSeriesClipRect(canvas);
            canvas.drawLines(mPoints, getStrokePaint());
        }
    }

    /**
     * Returns the first index whose mapped point isRectContains accepts within the stroke width of
     * the touch, or -1 if there is none. It uses the axes stored by onLayout.
     */
    protected int hitTest(float x, float y) {
        float xf;
        float yf;
        for (int i = 0; i < mSeries.mDataCount; i++) {
            xf = xAxis.valueToPoint(xValues[i]);
            yf = yAxis.valueToPoint(yValues[i]);
            if (isRectContains(xf, yf, x, y, mSeries.getStrokeWidth()))
                return i;
        }
        return -1;
    }
}
