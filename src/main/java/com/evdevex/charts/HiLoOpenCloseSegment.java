/*
 * Builds and draws one bar of a financial series: a high-low line with one tick for the open and
 * one for the close. HiLoOpenCloseSeries.createSegments creates the segment, sets chartSeries,
 * adds it to mChartSegments and then calls setData. setData picks the stroke and fill colors and
 * widens the series' shared axis ranges. onLayout then orders high and low around open and close
 * and converts the prices to screen points, which onDraw, hitTest and the getters read. onDraw can
 * grow the bar out from its middle using mAnimationValue, and it adapts to transposed series and
 * an inverted x axis.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class HiLoOpenCloseSegment extends ChartSegment {

    /**
     * Owning series; it must be assigned before setData, because choosing the colors and updating
     * the ranges both read and write its fields.
     */
    FinancialSeriesBase chartSeries;
    /**
     * Price values from setData; onLayout rewrites high and low in place.
     */
    double high, low, open, close, previousClose;
    double startX;
    double endX;
    double centerX;
    double index;
    /**
     * Screen coordinates filled by onLayout from the series transforms; they stay zero until the
     * first layout.
     */
    float openPointX, closePointX, centerLow, centerHigh;
    float centerPointX;
    float openPointY, closePointY, highPointY, lowPointY;
    ChartDataMarker chartDataMarker;


	public float getClosePointX() {
		return closePointX;
	}

	public float getHighPointY() {
		return highPointY;
	}

	public float getLowPointY() {
		return lowPointY;
	}

	public float getOpenPointY() {
		return openPointY;
	}

	public float getClosePointY() {
		return closePointY;
	}

	public float getOpenPointX() {
		return openPointX;
	}

	public float getCenterPointX() {
		return centerPointX;
	}

    /**
     * Expects at least ten values in this order: start x, center x, end x, high, low, open, close,
     * previous close, data x position and point index. The series' createSegments passes exactly
     * this layout, with previous close 0 for the first point.
     */
    public void setData(double[] values) {
        this.startX = values[0];
        this.centerX = values[1];
        this.endX = values[2];
        this.high = values[3];
        this.low = values[4];
        this.open = values[5];
        this.close = values[6];
        this.previousClose = values[7];
        double pos = values[8];
        this.index = values[9];

        // The selection check looks this segment up in mChartSegments, so the series adds the
        // segment to that list before calling setData.
        updateBullFillBearFill();
        updateMinMax(pos);
    }

    /**
     * Selection takes precedence. Otherwise a series color other than the Integer.MAX_VALUE marker
     * sets only the stroke, and does nothing for candle series. Otherwise the bull or bear color
     * goes to both fill and stroke.
     */
    final void updateBullFillBearFill() {
        if (chartSeries.mSelectedDataPointIndex != -1
                && chartSeries
                .getSegmentIndex(chartSeries.mSelectedDataPointIndex) == chartSeries.mChartSegments
                .indexOf(this)) {
            mStrokeColor = chartSeries.mSelectedDataPointColor;
        } else if (chartSeries.mColor != Integer.MAX_VALUE) {
            if (!(chartSeries instanceof CandleSeries)) {
                mStrokeColor = chartSeries.mColor;
            }
        } else {
            // The first point, or solid candles, compare close with open. Later points compare
            // close with the previous close, so open 10 and close 12 after a previous close of 13
            // gives the bear color. Equal values count as bull.
            if (index == 0
                    || (chartSeries instanceof CandleSeries && ((CandleSeries) chartSeries).mSolidCandlesEnabled)) {
                if (close >= open) {
                    setColor(chartSeries.bullFillColor);
                    mStrokeColor = chartSeries.bullFillColor;
                } else {
                    setColor(chartSeries.bearFillColor);
                    mStrokeColor = chartSeries.bearFillColor;
                }
            } else {
                if (close >= previousClose) {
                    setColor(chartSeries.bullFillColor);
                    mStrokeColor = chartSeries.bullFillColor;
                } else {
                    setColor(chartSeries.bearFillColor);
                    mStrokeColor = chartSeries.bearFillColor;
                }
            }
        }
    }

    /**
     * Only widens the series' shared ranges: x with the data position, y with all four prices.
     * Comparisons with NaN are false in Java, so NaN values leave the ranges unchanged.
     */
    final void updateMinMax(double pos) {
        if (pos < chartSeries.xAxisMin) {
            chartSeries.xAxisMin = pos;
        }

        if (pos > chartSeries.xAxisMax) {
            chartSeries.xAxisMax = pos;
        }

        if (high > chartSeries.yAxisMax) {
            chartSeries.yAxisMax = high;
        }

        if (high < chartSeries.yAxisMin) {
            chartSeries.yAxisMin = high;
        }

        if (low > chartSeries.yAxisMax) {
            chartSeries.yAxisMax = low;
        }

        if (low < chartSeries.yAxisMin) {
            chartSeries.yAxisMin = low;
        }

        if (open < chartSeries.yAxisMin) {
            chartSeries.yAxisMin = open;
        }

        if (open > chartSeries.yAxisMax) {
            chartSeries.yAxisMax = open;
        }

        if (close < chartSeries.yAxisMin) {
            chartSeries.yAxisMin = close;
        }

        if (close > chartSeries.yAxisMax) {
            chartSeries.yAxisMax = close;
        }
    }

    @Override
    public void onLayout() {

        // Makes high the largest and low the smallest of the four prices. For example, high 5, low
        // 8, open 9, close 4 swaps to 8 and 5, raises high to 9, then lowers low to 4.
        double previousHigh = high;
        if (high < low) {
            high = low;
            low = previousHigh;
        }

        if (high < close)
            high = close;

        if (high < open)
            high = open;
        double savedClose = close;

        if (low > high) {
            high = low;
            low = savedClose;
        }

        if (low > open) {
            low = open;
        }

        if (low > close) {
            low = close;
        }

        // Both transforms take an x and a y value, so each point is mapped through the series'
        // orientation. centerHigh and centerLow are the two ends of the high-low line, and
        // centerPointX reports the low end.
        centerLow = chartSeries.transformToVisibleX(centerX, low);
        centerPointX = centerLow;
        centerHigh = chartSeries.transformToVisibleX(centerX, high);

        // The open tick is placed at the start x and the close tick at the end x of this point's
        // slot.
        openPointX = chartSeries.transformToVisibleX(startX, open);
        closePointX = chartSeries.transformToVisibleX(endX, close);

        highPointY = chartSeries.transformToVisibleY(centerX, high);
        lowPointY = chartSeries.transformToVisibleY(centerX, low);

        openPointY = chartSeries.transformToVisibleY(startX, open);
        closePointY = chartSeries.transformToVisibleY(endX, close);

        chartDataMarker = chartSeries.dataMarker;
    }

    @Override
    protected Paint getStrokePaint() {
        Paint paint = super.getStrokePaint();
        paint.setColor(mColor);

        // If alpha is set to custom value, use that value instead of color
        // alpha.
        if (mColor != Color.TRANSPARENT
                && (paint.getAlpha() == 255 || mAlpha != 1.0f)) {
            // getAlpha() is a 0 to 1 fraction scaled to 0 to 255, so 0.5 gives 127 after the int
            // cast; selected segments keep the paint's alpha.
            if (!isSelected) {
                paint.setAlpha((int) (getAlpha() * 255));
            }
        }
        return paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn if any price is NaN or the stroke width is zero or negative.
        if (!Double.isNaN(open) && !Double.isNaN(high) && !Double.isNaN(low)
                && !Double.isNaN(close) && mStrokeWidth > 0) {
            Paint strokePaint = getStrokePaint();
            if (chartSeries.canAnimate()) {
                if (chartSeries.isActualTransposed()) {
                    // Half the horizontal gap between the ticks. At mAnimationValue 0 the high-low
                    // line ends and both ticks start this far inward, and they reach their
                    // laid-out positions at 1.
                    float width = Math.abs(closePointX - openPointX) / 2;
                    canvas.drawLine(
                            centerHigh - width + mAnimationValue * width,
                            highPointY, centerLow + width - mAnimationValue
                                    * width, lowPointY, strokePaint);

                    if (open > close)
                        width = -width;

                    // An inverted x axis negates the offset again and swaps the x positions of the
                    // two ticks, so the open-to-high tick is drawn at closePointX.
                    if (chartSeries.getActualXAxis().isInversed()) {
                        width = -width;
                        canvas.drawLine(
                                (closePointX + width - mAnimationValue * width),
                                openPointY,
                                (closePointX + width - mAnimationValue * width),
                                highPointY, strokePaint);
                        canvas.drawLine(
                                (openPointX - width + mAnimationValue * width),
                                highPointY,
                                (openPointX - width + mAnimationValue * width),
                                closePointY, strokePaint);
                    } else {
                        canvas.drawLine(
                                (openPointX + width - mAnimationValue * width),
                                openPointY,
                                (openPointX + width - mAnimationValue * width),
                                highPointY, strokePaint);
                        canvas.drawLine(
                                (closePointX - width + mAnimationValue * width),
                                highPointY,
                                (closePointX - width + mAnimationValue * width),
                                closePointY, strokePaint);
                    }
                } else {
                    // With openPointY 100, closePointY 60 and open not above close, height is 20.
                    // At mAnimationValue 0 both ticks are drawn at y 80, and they slide apart to
                    // 100 and 60 as the value reaches 1. Meanwhile the high-low line grows from 20
                    // pixels in at each end.
                    float height = Math.abs(closePointY - openPointY) / 2;
                    canvas.drawLine(
                            centerHigh,
                            (highPointY + height - mAnimationValue * height),
                            centerLow,
                            (lowPointY - height + mAnimationValue * height),
                            strokePaint);

                    // Negating for a falling bar keeps both ticks starting at the midpoint between
                    // openPointY and closePointY whichever one is higher on screen.
                    if (open > close)
                        height = -height;

                    // Here the open tick runs from closePointX to centerLow and the close tick
                    // from centerLow to openPointX, mirroring the non-inverted layout.
                    if (chartSeries.getActualXAxis().isInversed()) {
                        height = -height;
                        canvas.drawLine(
                                closePointX,
                                (openPointY - height + mAnimationValue * height),
                                centerLow,
                                (openPointY - height + mAnimationValue * height),
                                strokePaint);
                        canvas.drawLine(
                                centerLow,
                                (closePointY + height - mAnimationValue * height),
                                openPointX,
                                (closePointY + height - mAnimationValue * height),
                                strokePaint);
                    } else {
                        canvas.drawLine(
                                openPointX,
                                (openPointY - height + mAnimationValue * height),
                                centerHigh,
                                (openPointY - height + mAnimationValue * height),
                                strokePaint);
                        canvas.drawLine(
                                centerLow,
                                (closePointY + height - mAnimationValue * height),
                                closePointX,
                                (closePointY + height - mAnimationValue * height),
                                strokePaint);
                    }
                }
            } else {
                // Without animation the same lines are drawn at their laid-out positions, with the
                // high-low line first.
                canvas.drawLine(centerHigh, highPointY, centerLow, lowPointY,
                        strokePaint);
                if (chartSeries.isActualTransposed()) {

                    if (chartSeries.getActualXAxis().isInversed()) {
                        canvas.drawLine(closePointX, openPointY, closePointX,
                                highPointY, strokePaint);
                        canvas.drawLine(openPointX, highPointY, openPointX,
                                closePointY, strokePaint);
                    } else {
                        canvas.drawLine(openPointX, openPointY, openPointX,
                                highPointY, strokePaint);
                        canvas.drawLine(closePointX, highPointY, closePointX,
                                closePointY, strokePaint);
                    }
                } else {

                    if (chartSeries.getActualXAxis().isInversed()) {
                        canvas.drawLine(closePointX, openPointY, centerLow,
                                openPointY, strokePaint);
                        canvas.drawLine(centerLow, closePointY, openPointX,
                                closePointY, strokePaint);
                    } else {
                        canvas.drawLine(openPointX, openPointY, centerHigh,
                                openPointY, strokePaint);
                        canvas.drawLine(centerLow, closePointY, closePointX,
                                closePointY, strokePaint);
                    }
                }
            }
        }
    }

    @Override
    protected int hitTest(float x, float y) {

        // The series stroke width is passed as the tolerance for each line. The tick spans tested
        // are openPointX to centerHigh and centerLow to closePointX, at the open and close Y
        // values. A hit returns this segment's position in the series list; otherwise the result
        // is -1.
        boolean isHigh = isRectContains(centerHigh, highPointY, centerLow,
                lowPointY, x, y, chartSeries.getStrokeWidth());
        boolean isOpen = isRectContains(openPointX, openPointY, centerHigh,
                openPointY, x, y, chartSeries.getStrokeWidth());
        boolean isClose = isRectContains(centerLow, closePointY, closePointX,
                closePointY, x, y, chartSeries.getStrokeWidth());

        if (isHigh || isOpen || isClose)
            return chartSeries.getChartSegments().indexOf(this);
        else
            return -1;
    }
}
