/*
 * Mirrors the data points of one chart series into parallel primitive arrays (x, y, high, low,
 * open, close and bubble size), with a string list in place of the x array when x values are
 * categories, and keeps them in step with the source collection. setDataSource stores the Iterable
 * and drops the cached totals. When the source is an ObservableArrayList it attaches one of four
 * change listeners, chosen by the series' runtime type, and then rebuilds every array by iterating
 * all points. Each listener applies single appends, inserts, replacements and removals by shifting
 * array slots, growing full arrays, adjusting the series' mDataCount and removing data-marker
 * label views. Sums of y, high, low, open and close are computed lazily by the getTotal methods
 * and then updated incrementally until they are reset to null; every change ends with the series'
 * onDataChanged.
 */
package com.evdevex.charts;

import android.widget.RelativeLayout;

import com.evdevex.charts.enums.ChartValueType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

/**
 * Bound to the series given to the constructor; the listeners and builders read and write that
 * series' mXAxisValueType, mDataCount, dataMarker and mDataMarkerRenderer directly.
 */
public class ChartDataManager {
    /**
     * Starting length of each value array, and the number of slots added when an array with fewer
     * than six entries fills; from six entries up, arrays grow by half instead, so a full 12-entry
     * array grows to 12 + 6 = 18, then to 18 + 9 = 27.
     */
    static final int CAPACITY = 12;
    /**
     * Number of filled slots in the value arrays; slots at and past it are left at 0 by removals
     * and resets. Appends write at this index, shifts are bounded by it, and each single change
     * moves it together with chartSeries.mDataCount.
     */
    int mSize;
    /**
     * Collection last passed to setDataSource; its elements are cast to ChartDataPoint on every
     * read, so any other element type throws ClassCastException.
     */
    Iterable mDataSource;

    /**
     * Numeric x per point, with Date x stored as milliseconds from getTime. It is null while x
     * values are strings, and mXStringValues holds them instead; swapValueType is the only place
     * that switches between the two.
     */
    double[] xValues;
    /**
     * y per point for plain and bubble series; the range and financial paths neither allocate nor
     * write it.
     */
    double[] yValues;
    /**
     * High per point for range and financial series; range series pair it with lowValues,
     * financial series with lowValues, openValues and closeValues, all kept at the same indices.
     */
    double[] highValues;
    double[] lowValues;
    double[] openValues;
    double[] closeValues;
    /**
     * Bubble size per point, read from getSize and moved together with yValues.
     */
    double[] sizeValues;
    /**
     * Category x values when the first point's x is a String; entries are added, replaced and
     * removed at the same indices as the numeric arrays, so its size follows mSize.
     */
    ArrayList<String> mXStringValues;
    /**
     * Cached sums where null means not computed yet or invalidated. While non-null they are
     * adjusted by the update...TotalValues methods on each change; while null those methods do
     * nothing and the next getTotal call sums the arrays afresh.
     */
    Double totalY;
    Double totalHigh;
    Double totalLow;
    Double totalOpen;
    Double totalClose;

    /**
     * Sums yValues over the first chartSeries.mDataCount slots, skipping NaN, and caches the
     * result; for y values 2, NaN and 5 it returns 7. Later appends, inserts, sets and removals
     * adjust the cached value instead of summing again.
     */
    Double getTotalY() {
        if (totalY == null) {
            double total = 0;
            for (int i = 0; i < chartSeries.mDataCount; i++) {
                if (!Double.isNaN(yValues[i]))
                    total = total + yValues[i];
            }
            totalY = total;
        }
        return totalY;
    }

    /**
     * Lazy cached sum of highValues over the first mDataCount slots; the range and financial
     * listeners keep it current once it exists.
     */
    Double getTotalHigh() {
        if (totalHigh == null) {
            double total = 0;
            for (int i = 0; i < chartSeries.mDataCount; i++) {
                total = total + highValues[i];
            }
            totalHigh = total;
        }
        return totalHigh;
    }

    /**
     * Lazy cached sum of lowValues over the first mDataCount slots, maintained afterward by the
     * range and financial listeners.
     */
    Double getTotalLow() {
        if (totalLow == null) {
            double total = 0;
            for (int i = 0; i < chartSeries.mDataCount; i++) {
                total = total + lowValues[i];
            }
            totalLow = total;
        }
        return totalLow;
    }

    /**
     * Lazy cached sum of openValues over the first mDataCount slots; only the financial listener
     * updates it afterward.
     */
    Double getTotalOpen() {
        if (totalOpen == null) {
            double total = 0;
            for (int i = 0; i < chartSeries.mDataCount; i++) {
                total = total + openValues[i];
            }
            totalOpen = total;
        }
        return totalOpen;
    }

    /**
     * Lazy cached sum of closeValues over the first mDataCount slots; only the financial listener
     * updates it afterward.
     */
    Double getTotalClose() {
        if (totalClose == null) {
            double total = 0;
            for (int i = 0; i < chartSeries.mDataCount; i++) {
                total = total + closeValues[i];
            }
            totalClose = total;
        }
        return totalClose;
    }

    /**
     * The three type tests are applied in the order financial, bubble, range wherever they are
     * combined, so a series matching more than one is handled by the first that matches.
     */
    private boolean isFinanceSeries() {
        return chartSeries instanceof FinancialSeriesBase;
    }

    private boolean isBubbleSeries() {
        return chartSeries instanceof BubbleSeries;
    }

    private boolean isRangeSeriesBase() {
        return chartSeries instanceof RangeSeriesBase;
    }

    /**
     * The series whose data is managed
     */
    ChartSeries chartSeries;

    /**
     * Pass the current series
     */

    public ChartDataManager(ChartSeries chartSeries) {
        // Only the series is stored; the value arrays stay null until setDataSource runs
        // iterateDataPoints or swapValueType allocates them.
        this.chartSeries = chartSeries;
    }

    /**
     * Enable autoscroll for the current type of series
     */
    private void enableAutoScroll(ChartSeries chartSeries) {
        // Only Cartesian series with a resolved x axis get the flag, and it is raised after
        // appends and inserts, not after replacements or removals.
        if (chartSeries instanceof CartesianSeries) {
            ChartAxis axis = ((CartesianSeries) chartSeries).getActualXAxis();
            if (axis != null) {
                axis.canAutoScroll = true;
            }
        }
    }

    /**
     * Switches x storage when the series' recorded x type differs from valueType: Double and Date
     * share a fresh numeric array of CAPACITY slots, while any other type gets a fresh empty
     * string list. The previous storage is discarded rather than converted. Every caller invokes
     * it only while the series' x type is still None.
     */
    private void swapValueType(ChartValueType valueType) {
        if (chartSeries.mXAxisValueType != valueType) {
            if (valueType == ChartValueType.Double || valueType == ChartValueType.Date) {
                mXStringValues = null;
                xValues = new double[CAPACITY];
            } else {
                xValues = null;
                mXStringValues = new ArrayList<String>();
            }
            chartSeries.mXAxisValueType = valueType;
        }
    }

    /**
     * Listener for plain x/y series: each callback applies one ObservableArrayList change to
     * xValues or mXStringValues and to yValues, keeps totalY current and ends with onDataChanged.
     */
    ObservableArrayList.OnCollectionChangedListener xyDataChanged = new ObservableArrayList.OnCollectionChangedListener() {
        @Override
        public void onSetObject(int index, Object object) {
            // The old y is read from yValues before the slot is overwritten, so totalY first loses
            // the replaced value and then gains the new one; a total of 10 with old y 3 and new y
            // 5 becomes 12.
            ChartDataPoint point = (ChartDataPoint) object;
            double y = point.getY().doubleValue();
            updateTotalYValues(-yValues[index]);
            updateTotalYValues(y);
            // The x type is fixed from the first point seen; once it is set, later points are
            // stored according to that type without being inspected again.
            if (chartSeries.mXAxisValueType == ChartValueType.None) {
                // swap the type of xvalues (double or string or date ...)
                swapValueType(getXAxisValueType(point.getX()));
            }

            // Passing true replaces the string entry in place instead of inserting, so
            // mXStringValues keeps its size; in numeric mode the slot is simply overwritten.
            updateXValues(index, point.getX(), true);
            yValues[index] = y;
            onDataChanged();
        }

        @Override
        public void onAddObject(Object object) {
            ChartDataPoint point = (ChartDataPoint) object;
            double y = point.getY().doubleValue();
            // Totals change before the arrays grow; updateTotalYValues does nothing until
            // getTotalY has cached a sum.
            updateTotalYValues(y);
            if (chartSeries != null && chartSeries.mXAxisValueType == ChartValueType.None) {
                // swap the type of xvalues (double or string or date ...)
                swapValueType(getXAxisValueType(point.getX()));
            }

            // Capacity has to be ensured before writing at slot mSize, otherwise a full array
            // would throw ArrayIndexOutOfBoundsException.
            checkXYValuesLength();
            // Appending writes at mSize, which is the end of both the numeric array and the string
            // list.
            updateXValues(mSize, point.getX(), false);
            yValues[mSize] = y;
            // mSize and mDataCount advance together so the getTotal loops and the series both see
            // the new point.
            mSize++;
            chartSeries.mDataCount++;

            enableAutoScroll(chartSeries);
            onDataChanged();
        }

        @Override
        public void onAddIndex(int index, Object object) {
            final ChartDataPoint point = (ChartDataPoint) object;
            final double y = point.getY().doubleValue();
            updateTotalYValues(y);
            if (chartSeries.mXAxisValueType == ChartValueType.None) {
                // swap the type of xvalues (double or string or date ...)
                swapValueType(getXAxisValueType(point.getX()));
            }
            // Growing first guarantees room for shifting mSize - index entries one slot to the
            // right.
            checkXYValuesLength();

            // String x values are inserted with List.add, which shifts later entries itself;
            // numeric ones are shifted by arraycopy first and then written into the freed slot.
            if (xValues == null) {
                mXStringValues.add(index, (String) point.getX());
            } else {
                // Moves slots index through mSize-1 up by one; with mSize 4 and index 1, slots 1-3
                // are copied into 2-4, leaving slot 1 for the new point. index must lie in
                // 0..mSize or arraycopy throws.
                System.arraycopy(xValues, index, xValues, index + 1, mSize - index);
                updateXValues(index, point.getX(), false);
            }
            System.arraycopy(yValues, index, yValues, index + 1, mSize - index);

            yValues[index] = y;
            mSize++;
            chartSeries.mDataCount++;

            enableAutoScroll(chartSeries);
            onDataChanged();
        }

        @Override
        public void onRemoveIndex(int index, Object object) {
            // A removal while nothing is stored is ignored, so mSize and mDataCount never go below
            // zero.
            if (mSize != 0) {
                int size = mSize;
                // Label views are removed by position, and only when a child view exists at that
                // position.
                if (chartSeries.dataMarker != null && chartSeries.dataMarker.showLabel) {
                    if (((RelativeLayout) chartSeries.mDataMarkerRenderer).getChildCount() > index)
                        ((RelativeLayout) chartSeries.mDataMarkerRenderer).removeViewAt(index);
                }
                final ChartDataPoint point = (ChartDataPoint) object;
                // The removed point's own y is subtracted, not the value held in yValues.
                updateTotalYValues(-point.getY().doubleValue());
                if (xValues != null) {
                    // Shifts slots index+1 through size-1 down by one; with size 5 and index 1,
                    // slots 2-4 are copied into 1-3 and slot 4 is then zeroed.
                    System.arraycopy(xValues, index + 1, xValues, index, size - 1 - index);
                    xValues[size - 1] = 0;
                } else {
                    mXStringValues.remove(index);
                }
                System.arraycopy(yValues, index + 1, yValues, index, size - 1 - index);

                --size;
                // Zeroing the vacated last slot keeps every slot at or past mSize at 0, matching
                // what resetData leaves.
                yValues[size] = 0;
                mSize = size;
                chartSeries.mDataCount--;
                onDataChanged();

            }
        }

        @Override
        public void onRemoveObject(Object object) {
            if (mSize != 0) {
                int size = mSize;
                // Unlike onRemoveIndex, the position comes from the point's own index field, so
                // that field has to match the point's place in the arrays for the right slot to be
                // removed.
                final ChartDataPoint point = (ChartDataPoint) object;
                updateTotalYValues(-point.getY().doubleValue());
                if (chartSeries.dataMarker != null && chartSeries.dataMarker.showLabel) {
                    if (((RelativeLayout) chartSeries.mDataMarkerRenderer).getChildCount() > point.index)
                        ((RelativeLayout) chartSeries.mDataMarkerRenderer).removeViewAt(point.index);
                }
                if (xValues != null) {
                    System.arraycopy(xValues, point.index + 1, xValues, point.index, size - 1 - point.index);
                    xValues[size - 1] = 0;

                } else {
                    mXStringValues.remove(point.index);
                }
                System.arraycopy(yValues, point.index + 1, yValues, point.index, size - 1 - point.index);

                --size;
                yValues[size] = 0;
                mSize = size;
                chartSeries.mDataCount--;
                onDataChanged();

            }
        }

        @Override
        public void onClearList() {
            // resetData zeroes the arrays and counters; nulling totalY makes the next getTotalY
            // sum again, which gives 0 for an emptied series.
            resetData();
            totalY = null;
            if (chartSeries.dataMarker != null && chartSeries.dataMarker.showLabel) {
                ((RelativeLayout) chartSeries.mDataMarkerRenderer).removeAllViews();
            }
            onDataChanged();
        }


        // A bulk add is not applied point by point: setDataSource re-reads the whole source,
        // rebuilding arrays, mDataCount and totals, and reattaches the same listener because the
        // source object is unchanged.
        @Override
        public void onAddAll(int index) {
            // Iterates with the collection
            setDataSource(mDataSource);
            onDataChanged();
        }
    };

    /**
     * Listener for bubble series: the same steps as the x/y listener, with sizeValues shifted,
     * written and cleared at the same indices as yValues.
     */
    ObservableArrayList.OnCollectionChangedListener bubbleDataChanged = new ObservableArrayList.OnCollectionChangedListener() {
        @Override
        public void onAddIndex(int index, Object object) {
            final ChartDataPoint point = (ChartDataPoint) object;
            final double y = point.getY().doubleValue();
            updateTotalYValues(y);
            if (chartSeries.mXAxisValueType == ChartValueType.None) {
                // swap the type of xvalues (double or string or date ...)
                swapValueType(getXAxisValueType(point.getX()));
            }
            // checkBubbleValuesLength grows xValues, yValues and sizeValues each on its own when
            // full, and skips xValues when x values are strings.
            checkBubbleValuesLength();

            if (xValues == null) {
                mXStringValues.add(index, (String) point.getX());
            } else {
                System.arraycopy(xValues, index, xValues, index + 1, mSize - index);
                updateXValues(index, point.getX(), false);
            }
            System.arraycopy(yValues, index, yValues, index + 1, mSize - index);
            // sizeValues is shifted with yValues so a point's y and bubble size stay at one index.
            System.arraycopy(sizeValues, index, sizeValues, index + 1, mSize - index);

            yValues[index] = y;
            // Bubble size is stored without any running total, so no totals step is needed for it.
            sizeValues[index] = point.getSize().doubleValue();
            mSize++;
            chartSeries.mDataCount++;

            enableAutoScroll(chartSeries);
            onDataChanged();
        }

        @Override
        public void onAddObject(Object object) {
            ChartDataPoint point = (ChartDataPoint) object;
            double y = point.getY().doubleValue();
            updateTotalYValues(y);
            if (chartSeries != null && chartSeries.mXAxisValueType == ChartValueType.None) {
                // swap the type of xvalues (double or string or date ...)
                swapValueType(getXAxisValueType(point.getX()));
            }

            checkBubbleValuesLength();
            updateXValues(mSize, point.getX(), false);
            yValues[mSize] = y;
            sizeValues[mSize] = point.getSize().doubleValue();
            mSize++;
            chartSeries.mDataCount++;

            enableAutoScroll(chartSeries);
            onDataChanged();
        }

        @Override
        public void onRemoveIndex(int index, Object object) {
            if (mSize != 0) {
                int size = mSize;
                final ChartDataPoint point = (ChartDataPoint) object;
                updateTotalYValues(-point.getY().doubleValue());
                if (chartSeries.dataMarker != null && chartSeries.dataMarker.showLabel) {
                    if (((RelativeLayout) chartSeries.mDataMarkerRenderer).getChildCount() > index)
                        ((RelativeLayout) chartSeries.mDataMarkerRenderer).removeViewAt(index);
                }
                if (xValues != null) {
                    System.arraycopy(xValues, index + 1, xValues, index, size - 1 - index);
                    xValues[size - 1] = 0;
                } else {
                    mXStringValues.remove(index);
                }
                System.arraycopy(yValues, index + 1, yValues, index, size - 1 - index);
                // sizeValues closes the gap exactly as yValues does, keeping the two arrays
                // aligned after the removal.
                System.arraycopy(sizeValues, index + 1, sizeValues, index, size - 1 - index);

                --size;
                yValues[size] = 0;
                // Both vacated tail slots are zeroed so the unused part of each array stays at 0.
                sizeValues[size] = 0;
                mSize = size;
                chartSeries.mDataCount--;
                onDataChanged();
            }
        }

        @Override
        public void onRemoveObject(Object object) {
            if (mSize != 0) {
                int size = mSize;
                final ChartDataPoint point = (ChartDataPoint) object;
                updateTotalYValues(-point.getY().doubleValue());
                if (chartSeries.dataMarker != null && chartSeries.dataMarker.showLabel) {
                    if (((RelativeLayout) chartSeries.mDataMarkerRenderer).getChildCount() > point.index)
                        ((RelativeLayout) chartSeries.mDataMarkerRenderer).removeViewAt(point.index);
                }
                if (xValues != null) {
                    System.arraycopy(xValues, point.index + 1, xValues, point.index, size - 1 - point.index);
                    xValues[size - 1] = 0;
                } else {
                    mXStringValues.remove(point.index);
                }
                System.arraycopy(yValues, point.index + 1, yValues, point.index, size - 1 - point.index);
                System.arraycopy(sizeValues, point.index + 1, sizeValues, point.index, size - 1 - point.index);

                --size;
                yValues[size] = 0;
                sizeValues[size] = 0;
                mSize = size;
                chartSeries.mDataCount--;
                onDataChanged();
            }
        }

        @Override
        public void onClearList() {
            resetData();
            if (chartSeries.dataMarker != null && chartSeries.dataMarker.showLabel) {
                ((RelativeLayout) chartSeries.mDataMarkerRenderer).removeAllViews();
            }
            totalY = null;
            onDataChanged();
        }

        @Override
        public void onAddAll(int index) {
            // Iterates with the collection
            setDataSource(mDataSource);
            onDataChanged();
        }

        @Override
        public void onSetObject(int index, Object object) {
            ChartDataPoint point = (ChartDataPoint) object;
            double y = point.getY().doubleValue();
            // As in the x/y listener, the stored y is subtracted before being replaced; the bubble
            // size is overwritten directly because no total is kept for it.
            updateTotalYValues(-yValues[index]);
            updateTotalYValues(y);
            if (chartSeries.mXAxisValueType == ChartValueType.None) {
                // swap the type of xvalues (double or string or date ...)
                swapValueType(getXAxisValueType(point.getX()));
            }
            updateXValues(index, point.getX(), true);
            yValues[index] = y;
            sizeValues[index] = point.getSize().doubleValue();
            onDataChanged();
        }
    };

    /**
     * Listener for range series: keeps highValues and lowValues per point plus totalHigh and
     * totalLow, which updateRangeColumnSeriesTotalValues changes only when both are cached and
     * neither value is NaN.
     */
    ObservableArrayList.OnCollectionChangedListener rangeBaseDataChanged = new ObservableArrayList.OnCollectionChangedListener() {
        @Override
        public void onAddIndex(int index, Object object) {
            final ChartDataPoint point = (ChartDataPoint) object;
            final double high = point.getHigh().doubleValue();
            final double low = point.getLow().doubleValue();
            // Totals are adjusted before the arrays change; while either range total is uncached
            // this does nothing.
            updateRangeColumnSeriesTotalValues(high, low);
            if (chartSeries.mXAxisValueType == ChartValueType.None) {

                swapValueType(getXAxisValueType(point.getX()));
            }
            // checkRangeValuesLength grows xValues, highValues and lowValues separately, each only
            // when it is full at mSize.
            checkRangeValuesLength();

            if (xValues == null) {
                mXStringValues.add(index, (String) point.getX());

            } else {
                System.arraycopy(xValues, index, xValues, index + 1, mSize - index);
                updateXValues(index, point.getX(), false);
            }

            // High and low are shifted by the same count as xValues so all three stay aligned at
            // each index.
            System.arraycopy(highValues, index, highValues, index + 1, mSize - index);
            System.arraycopy(lowValues, index, lowValues, index + 1, mSize - index);

            // The new pair is written only after the shifts, into the slot the shifts freed.
            highValues[index] = high;
            lowValues[index] = low;

            mSize++;
            chartSeries.mDataCount++;
            enableAutoScroll(chartSeries);
            onDataChanged();
        }

        @Override
        public void onAddObject(Object object) {
            ChartDataPoint point = (ChartDataPoint) object;
            final double high = point.getHigh().doubleValue();
            final double low = point.getLow().doubleValue();
            updateRangeColumnSeriesTotalValues(high, low);

            if (chartSeries != null && chartSeries.mXAxisValueType == ChartValueType.None) {
                swapValueType(getXAxisValueType(point.getX()));
            }

            checkRangeValuesLength();
            updateXValues(mSize, point.getX(), false);

            highValues[mSize] = high;
            lowValues[mSize] = low;

            mSize++;
            chartSeries.mDataCount++;

            enableAutoScroll(chartSeries);
            onDataChanged();
        }

        @Override
        public void onRemoveIndex(int index, Object object) {
            if (mSize != 0) {
                int size = mSize;
                if (chartSeries.dataMarker != null && chartSeries.dataMarker.showLabel) {
                    // Removing at child index*2 twice takes out the two adjacent views at index*2
                    // and index*2+1; for point 3 that removes children 6 and 7. Each removal is
                    // guarded by the child count.
                    for (int i = 0; i < 2; i++) {
                        if (((RelativeLayout) chartSeries.mDataMarkerRenderer).getChildCount() > index * 2)
                            ((RelativeLayout) chartSeries.mDataMarkerRenderer).removeViewAt(index * 2);
                    }
                }
                final ChartDataPoint point = (ChartDataPoint) object;
                // Both range totals lose the removed point's own high and low, not the values held
                // in the arrays.
                updateRangeColumnSeriesTotalValues(-point.getHigh().doubleValue(), -point.getLow().doubleValue());

                if (xValues != null) {
                    System.arraycopy(xValues, index + 1, xValues, index, size - 1 - index);
                    xValues[size - 1] = 0;
                } else {
                    mXStringValues.remove(index);
                }
                System.arraycopy(highValues, index + 1, highValues, index, size - 1 - index);
                System.arraycopy(lowValues, index + 1, lowValues, index, size - 1 - index);
                --size;
                highValues[size] = 0;
                lowValues[size] = 0;
                mSize = size;
                chartSeries.mDataCount--;
                onDataChanged();
            }
        }

        @Override
        public void onRemoveObject(Object object) {
            if (mSize != 0) {
                int size = mSize;
                final ChartDataPoint point = (ChartDataPoint) object;
                // Same two-view removal as onRemoveIndex, positioned by the point's own index
                // field.
                if (chartSeries.dataMarker != null && chartSeries.dataMarker.showLabel) {
                    for (int i = 0; i < 2; i++) {
                        if (((RelativeLayout) chartSeries.mDataMarkerRenderer).getChildCount() > point.index * 2)
                            ((RelativeLayout) chartSeries.mDataMarkerRenderer).removeViewAt(point.index * 2);
                    }
                }
                // Totals are adjusted from the point's values before the arrays close the gap.
                updateRangeColumnSeriesTotalValues(-point.getHigh().doubleValue(), -point.getLow().doubleValue());

                if (xValues != null) {
                    System.arraycopy(xValues, point.index + 1, xValues, point.index, size - 1 - point.index);
                    xValues[size - 1] = 0;
                } else {
                    mXStringValues.remove(point.index);
                }
                System.arraycopy(highValues, point.index + 1, highValues, point.index, size - 1 - point.index);
                System.arraycopy(lowValues, point.index + 1, lowValues, point.index, size - 1 - point.index);
                --size;
                highValues[size] = 0;
                lowValues[size] = 0;
                mSize = size;
                chartSeries.mDataCount--;
                onDataChanged();
            }
        }

        @Override
        public void onClearList() {
            resetData();
            if (chartSeries.dataMarker != null && chartSeries.dataMarker.showLabel) {
                ((RelativeLayout) chartSeries.mDataMarkerRenderer).removeAllViews();
            }
            // Clearing a range series invalidates totalY as well as the two range totals, so each
            // is summed again on its next request.
            totalY = null;
            totalHigh = null;
            totalLow = null;
            onDataChanged();
        }

        @Override
        public void onAddAll(int index) {
            // Iterates with the collection
            setDataSource(mDataSource);
            onDataChanged();
        }

        @Override
        public void onSetObject(int index, Object object) {
            ChartDataPoint point = (ChartDataPoint) object;
            final double high = point.getHigh().doubleValue();
            final double low = point.getLow().doubleValue();
            // The stored high and low are taken off before the new pair is added and before the
            // slots are overwritten; the old values exist only in the arrays, so reversing the
            // order would subtract the new ones.
            updateRangeColumnSeriesTotalValues(-highValues[index], -lowValues[index]);
            updateRangeColumnSeriesTotalValues(high, low);
            if (chartSeries.mXAxisValueType == ChartValueType.None) {
                // swap the type of xvalues (double or string or date ...)
                swapValueType(getXAxisValueType(point.getX()));
            }
            updateXValues(index, point.getX(), true);
            highValues[index] = high;
            lowValues[index] = low;
            onDataChanged();
        }
    };

    /**
     * Financial series store high, low, open and close per point. Totals are updated through
     * addFinancialValues; a set first takes the replaced values off.
     */
    ObservableArrayList.OnCollectionChangedListener financialDataChanged = new ObservableArrayList.OnCollectionChangedListener() {
        @Override
        public void onSetObject(int index, Object object) {
            final ChartDataPoint point = (ChartDataPoint) object;
            if (chartSeries.mXAxisValueType == ChartValueType.None) {
                // swap the type of xvalues (double or string or date ...)
                swapValueType(getXAxisValueType(point.getX()));
            }
            updateXValues(index, point.getX(), true);
            // Here x is rewritten before the totals change; the four stored values are subtracted
            // from the totals, then addFinancialValues adds the new ones and overwrites the slots.
            updateFinancialSeriesTotalValues(-highValues[index], -lowValues[index], -openValues[index], -closeValues[index]);
            addFinancialValues(point, index);
            onDataChanged();
        }

        @Override
        public void onAddObject(Object object) {
            final ChartDataPoint point = (ChartDataPoint) object;
            if (chartSeries != null && chartSeries.mXAxisValueType == ChartValueType.None) {
                swapValueType(getXAxisValueType(point.getX()));
            }

            // checkFinancialValuesLength grows xValues when full and grows all four financial
            // arrays together once highValues is full, judging all four by highValues' length.
            checkFinancialValuesLength();
            updateXValues(mSize, point.getX(), false);
            // addFinancialValues adds the point to any cached totals and writes its four values at
            // slot mSize, so mSize is advanced only afterward.
            addFinancialValues(point, mSize);
            mSize++;
            chartSeries.mDataCount++;
            enableAutoScroll(chartSeries);
            onDataChanged();
        }

        @Override
        public void onAddIndex(int index, Object object) {
            final ChartDataPoint point = (ChartDataPoint) object;
            if (chartSeries.mXAxisValueType == ChartValueType.None) {
                // swap the type of xvalues (double or string or date ...)
                swapValueType(getXAxisValueType(point.getX()));
            }
            checkFinancialValuesLength();
            if (xValues == null) {
                mXStringValues.add(index, (String) point.getX());
            } else {
                System.arraycopy(xValues, index, xValues, index + 1, mSize - index);
                updateXValues(index, point.getX(), false);
            }
            // All four arrays are shifted before addFinancialValues writes the new point at index;
            // shifting afterward would move the new point to index+1.
            System.arraycopy(highValues, index, highValues, index + 1, mSize - index);
            System.arraycopy(lowValues, index, lowValues, index + 1, mSize - index);
            System.arraycopy(openValues, index, openValues, index + 1, mSize - index);
            System.arraycopy(closeValues, index, closeValues, index + 1, mSize - index);
            addFinancialValues(point, index);
            mSize++;
            chartSeries.mDataCount++;
            enableAutoScroll(chartSeries);
            onDataChanged();
        }

        @Override
        public void onRemoveIndex(int index, Object object) {
            if (mSize != 0) {
                int size = mSize;
                if (chartSeries.dataMarker != null && chartSeries.dataMarker.showLabel) {
                    // Removing at child index*4 four times takes out the four adjacent views at
                    // index*4 through index*4+3; for point 2 that removes children 8 to 11.
                    for (int i = 0; i < 4; i++) {
                        if (((RelativeLayout) chartSeries.mDataMarkerRenderer).getChildCount() > index * 4)
                            ((RelativeLayout) chartSeries.mDataMarkerRenderer).removeViewAt(index * 4);
                    }
                }
                final ChartDataPoint point = (ChartDataPoint) object;
                // The four totals lose the removed point's own values;
                // updateFinancialSeriesTotalValues changes them only when all four are cached and
                // none of the values is NaN.
                updateFinancialSeriesTotalValues(-point.getHigh().doubleValue(), -point.getLow()
                        .doubleValue(), -point.getOpen().doubleValue(), -point.getClose().doubleValue());
                if (xValues != null) {
                    System.arraycopy(xValues, index + 1, xValues, index, size - 1 - index);
                    xValues[size - 1] = 0;
                } else {
                    mXStringValues.remove(index);
                }
                System.arraycopy(highValues, index + 1, highValues, index, size - 1 - index);
                System.arraycopy(lowValues, index + 1, lowValues, index, size - 1 - index);
                System.arraycopy(openValues, index + 1, openValues, index, size - 1 - index);
                System.arraycopy(closeValues, index + 1, closeValues, index, size - 1 - index);

                --size;
                highValues[size] = 0;
                lowValues[size] = 0;
                openValues[size] = 0;
                closeValues[size] = 0;
                mSize = size;
                chartSeries.mDataCount--;
                onDataChanged();
            }
        }

        @Override
        public void onRemoveObject(Object object) {
            if (mSize != 0) {
                int size = mSize;
                final ChartDataPoint point = (ChartDataPoint) object;
                if (chartSeries.dataMarker != null && chartSeries.dataMarker.showLabel) {
                    for (int i = 0; i < 4; i++) {
                        if (((RelativeLayout) chartSeries.mDataMarkerRenderer).getChildCount() > point.index * 4)
                            ((RelativeLayout) chartSeries.mDataMarkerRenderer).removeViewAt(point.index * 4);
                    }
                }
                updateFinancialSeriesTotalValues(-point.getHigh().doubleValue(), -point.getLow()
                        .doubleValue(), -point.getOpen().doubleValue(), -point.getClose().doubleValue());
                if (xValues != null) {
                    System.arraycopy(xValues, point.index + 1, xValues, point.index, size - 1 - point.index);
                    xValues[size - 1] = 0;
                } else {
                    mXStringValues.remove(point.index);
                }
                System.arraycopy(highValues, point.index + 1, highValues, point.index, size - 1 - point.index);
                System.arraycopy(lowValues, point.index + 1, lowValues, point.index, size - 1 - point.index);
                System.arraycopy(openValues, point.index + 1, openValues, point.index, size - 1 - point.index);
                System.arraycopy(closeValues, point.index + 1, closeValues, point.index, size - 1 - point.index);

                --size;
                highValues[size] = 0;
                lowValues[size] = 0;
                openValues[size] = 0;
                closeValues[size] = 0;
                mSize = size;
                chartSeries.mDataCount--;
                onDataChanged();
            }
        }

        @Override
        public void onClearList() {
            resetData();
            if (chartSeries.dataMarker != null && chartSeries.dataMarker.showLabel) {
                ((RelativeLayout) chartSeries.mDataMarkerRenderer).removeAllViews();
            }
            // Clearing a financial series resets the four financial totals; totalY is left as it
            // is.
            totalHigh = null;
            totalClose = null;
            totalOpen = null;
            totalLow = null;
            onDataChanged();
        }

        // As with the other listeners, a bulk add rebuilds everything through setDataSource on the
        // same source.
        @Override
        public void onAddAll(int index) {
            // Iterates with the collection
            setDataSource(mDataSource);
            onDataChanged();
        }
    };

    /**
     * Sets the data source collection
     */
    public void setDataSource(Iterable dataSource) {
        // A list that is no longer the source stops reporting its changes here.
        if (mDataSource instanceof ObservableArrayList && mDataSource != dataSource)
            ((ObservableArrayList) mDataSource).setOnCollectionChangedListener(null);
        mDataSource = dataSource;

        // The cached totals describe the previous contents, so all five are dropped and summed
        // again on demand; with them null, the incremental updates during the rebuild below have
        // no effect.
        totalY = null;
        totalHigh = null;
        totalLow = null;
        totalOpen = null;
        totalClose = null;

        // Assign the observablelist of source
        if (dataSource instanceof ObservableArrayList) {
            // The listener is chosen in the same financial, bubble, range order as
            // iterateDataPoints, so later callbacks work on the arrays the initial build
            // allocated.
            if (isFinanceSeries())
                ((ObservableArrayList) dataSource)
                        .setOnCollectionChangedListener(financialDataChanged);
            else if (isBubbleSeries())
                ((ObservableArrayList) dataSource)
                        .setOnCollectionChangedListener(bubbleDataChanged);
            else if (isRangeSeriesBase())
                ((ObservableArrayList) dataSource)
                        .setOnCollectionChangedListener(rangeBaseDataChanged);
            else
                ((ObservableArrayList) dataSource)
                        .setOnCollectionChangedListener(xyDataChanged);
        }

        // Iterates with the collection
        iterateDataPoints(true);

        // Call to update the series for refreshing
        onDataChanged();
    }

    /**
     * Get the assigned data source collection
     */
    public Iterable getDataSource() {
        return mDataSource;
    }

    /**
     * Allocates the arrays the series type needs, optionally clears old contents, then fills the
     * arrays from mDataSource through one of eight generate methods chosen by x storage and series
     * type. With reset true, a null or empty source leaves mSize and mDataCount at 0.
     */
    private void iterateDataPoints(boolean reset) {
        // Only arrays that are still null are allocated, so capacity grown by an earlier load is
        // reused.
        if (isFinanceSeries()) {
            if (highValues == null)
                highValues = new double[CAPACITY];
            if (lowValues == null)
                lowValues = new double[CAPACITY];
            if (openValues == null)
                openValues = new double[CAPACITY];
            if (closeValues == null)
                closeValues = new double[CAPACITY];
        } else if (isBubbleSeries()) {
            if (yValues == null)
                yValues = new double[CAPACITY];
            if (sizeValues == null)
                sizeValues = new double[CAPACITY];
        } else if (isRangeSeriesBase()) {
            if (highValues == null)
                highValues = new double[CAPACITY];
            if (lowValues == null)
                lowValues = new double[CAPACITY];
        } else {
            if (yValues == null)
                yValues = new double[CAPACITY];
        }

        // resetData zeroes only the used prefix and sets mDataCount to 0, so the += below counts
        // just the points of this pass.
        if (reset) {
            resetData();
        }

        if (mDataSource != null) {
            Iterator iterator = mDataSource.iterator();
            // next() here only inspects the first point's x type; each generate method starts a
            // new iterator, so that point is still stored.
            if (iterator.hasNext()) {
                // If the series already has an x type, that type is kept for the new source.
                if (chartSeries.mXAxisValueType == ChartValueType.None) {
                    // swap the type of xvalues (double or string or date ...)
                    swapValueType(getXAxisValueType(((ChartDataPoint) iterator.next()).getX()));
                }

                // Date x values go through the Double builders because both are stored as numbers
                // in xValues; only String x switches to the list-based builders.
                if (chartSeries.mXAxisValueType != ChartValueType.String) {
                    if (isFinanceSeries())
                        chartSeries.mDataCount += generateDoubleFinancialValues();
                    else if (isBubbleSeries())
                        chartSeries.mDataCount += generateDoubleBubbleValues();
                    else if (isRangeSeriesBase())
                        chartSeries.mDataCount += generateDoubleRangeValues();
                    else
                        chartSeries.mDataCount += generateDoubleValues();
                } else {
                    if (isFinanceSeries())
                        chartSeries.mDataCount += generateStringFinancialValues();
                    else if (isBubbleSeries())
                        chartSeries.mDataCount += generateStringBubbleValues();
                    else if (isRangeSeriesBase())
                        chartSeries.mDataCount += generateStringRangeValues();
                    else
                        chartSeries.mDataCount += generateStringValues();
                }
            }
        }

        onDataChanged();
    }

    /**
     * Appends every source point from slot mSize onward and returns how many were appended. x
     * becomes a Number's double value, a Date's milliseconds, or 0 for anything else. Growth is
     * triggered by xValues filling, and then xValues, yValues and sizeValues all get the same new
     * length.
     */
    private int generateDoubleBubbleValues() {
        if (yValues == null)
            yValues = new double[CAPACITY];
        if (sizeValues == null)
            sizeValues = new double[CAPACITY];

        int dataCount = 0;
        for (Iterator iterator = mDataSource.iterator(); iterator.hasNext(); ) {
            ChartDataPoint point = (ChartDataPoint) iterator.next();
            final int s = mSize;
            if (s == xValues.length) {
                // New length is s + 12 below six entries, else s + s/2; for s 12 that is 18, with
                // the first 12 values copied over.
                double[] arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
                System.arraycopy(xValues, 0, arr, 0, s);
                xValues = arr;

                arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
                System.arraycopy(yValues, 0, arr, 0, s);
                yValues = arr;

                arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
                System.arraycopy(sizeValues, 0, arr, 0, s);
                sizeValues = arr;
            }

            // x values that are neither Number nor Date are stored as 0.
            double currX = 0;
            Comparable xValue = point.getX();
            if (xValue instanceof Number)
                currX = ((Number) xValue).doubleValue();
            else if (xValue instanceof Date)
                currX = ((Date) xValue).getTime();

            final double currY = point.getY().doubleValue();
            final double currSize = point.getSize().doubleValue();

            xValues[s] = currX;
            yValues[s] = currY;
            sizeValues[s] = currSize;
            mSize = s + 1;
            dataCount++;
        }

        return dataCount;
    }

    /**
     * String-x bubble series have no numeric x array, so yValues and sizeValues are each checked
     * against their own length, and x goes straight into mXStringValues.
     */
    private int generateStringBubbleValues() {
        if (yValues == null)
            yValues = new double[CAPACITY];
        if (sizeValues == null)
            sizeValues = new double[CAPACITY];
        int dataCount = 0;
        for (Iterator iterator = mDataSource.iterator(); iterator.hasNext(); ) {
            ChartDataPoint point = (ChartDataPoint) iterator.next();
            final int s = mSize;
            // Same growth rule as elsewhere: a full 18-slot array becomes 27.
            if (s == yValues.length) {
                double[] arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
                System.arraycopy(yValues, 0, arr, 0, s);
                yValues = arr;
            }
            if (s == sizeValues.length) {
                double[] arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
                System.arraycopy(sizeValues, 0, arr, 0, s);
                sizeValues = arr;
            }

            mXStringValues.add((String) point.getX());
            final double currY = point.getY().doubleValue();
            final double currSize = point.getSize().doubleValue();

            yValues[s] = currY;
            sizeValues[s] = currSize;
            mSize = s + 1;
            dataCount++;
        }

        return dataCount;
    }

    /**
     * Range counterpart of generateDoubleBubbleValues: x converted to a double, high and low
     * stored per slot, all three arrays grown together when xValues fills; returns the number of
     * points appended.
     */
    private int generateDoubleRangeValues() {
        if (highValues == null)
            highValues = new double[CAPACITY];
        if (lowValues == null)
            lowValues = new double[CAPACITY];

        int dataCount = 0;
        for (Iterator iterator = mDataSource.iterator(); iterator.hasNext(); ) {
            ChartDataPoint point = (ChartDataPoint) iterator.next();
            final int s = mSize;
            // Sizing follows xValues, so highValues and lowValues are grown at the same moment and
            // to the same length.
            if (s == xValues.length) {
                double[] arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
                System.arraycopy(xValues, 0, arr, 0, s);
                xValues = arr;

                arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
                System.arraycopy(highValues, 0, arr, 0, s);
                highValues = arr;

                arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
                System.arraycopy(lowValues, 0, arr, 0, s);
                lowValues = arr;
            }
            double currX = 0;
            Comparable xValue = point.getX();
            if (xValue instanceof Number)
                currX = ((Number) xValue).doubleValue();
            else if (xValue instanceof Date)
                currX = ((Date) xValue).getTime();

            final double currHigh = point.getHigh().doubleValue();
            final double currLow = point.getLow().doubleValue();

            xValues[s] = currX;
            highValues[s] = currHigh;
            lowValues[s] = currLow;
            mSize = s + 1;
            dataCount++;
        }

        return dataCount;
    }

    /**
     * String-x range build: x labels go into mXStringValues while highValues and lowValues grow
     * independently when full; returns the number of points appended.
     */
    private int generateStringRangeValues() {
        if (highValues == null)
            highValues = new double[CAPACITY];
        if (lowValues == null)
            lowValues = new double[CAPACITY];
        int dataCount = 0;
        for (Iterator iterator = mDataSource.iterator(); iterator.hasNext(); ) {
            ChartDataPoint point = (ChartDataPoint) iterator.next();
            final int s = mSize;
            // Checked against highValues itself because there is no numeric x array to drive
            // growth.
            if (s == highValues.length) {
                double[] arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
                System.arraycopy(highValues, 0, arr, 0, s);
                highValues = arr;
            }
            if (s == lowValues.length) {
                double[] arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
                System.arraycopy(lowValues, 0, arr, 0, s);
                lowValues = arr;
            }

            mXStringValues.add((String) point.getX());

            final double currHigh = point.getHigh().doubleValue();
            final double currLow = point.getLow().doubleValue();

            highValues[s] = currHigh;
            lowValues[s] = currLow;
            mSize = s + 1;
            dataCount++;
        }

        return dataCount;
    }

    /**
     * Plain x/y build from slot mSize: x converted as in the other double builders, y from getY,
     * and both arrays grown together when xValues fills; returns the count appended.
     */
    private int generateDoubleValues() {
        // Adds the dataPoint in the yValues & xValues array
        if (yValues == null)
            yValues = new double[CAPACITY];

        int dataCount = 0;
        for (Iterator iterator = mDataSource.iterator(); iterator.hasNext(); ) {
            ChartDataPoint point = (ChartDataPoint) iterator.next();
            final int s = mSize; // current size of data

            // With s 27 both arrays become 27 + 13 = 40, since s >> 1 rounds down.
            if (s == xValues.length) {
                double[] arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
                System.arraycopy(xValues, 0, arr, 0, s);
                xValues = arr;

                arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
                System.arraycopy(yValues, 0, arr, 0, s);
                yValues = arr;
            }

            double currX = 0;
            Comparable xValue = point.getX();
            if (xValue instanceof Number)
                currX = ((Number) xValue).doubleValue();
            else if (xValue instanceof Date)
                currX = ((Date) xValue).getTime();

            final double currY = point.getY().doubleValue();

            xValues[s] = currX;
            yValues[s] = currY;
            mSize = s + 1;
            dataCount++;
        }

        return dataCount;
    }

    /**
     * String-x plain build: labels are appended to mXStringValues and y values to yValues, which
     * grows when full; returns the count appended.
     */
    private int generateStringValues() {
        // Adds the dataPoint in the yValues & xValues array
        if (yValues == null)
            yValues = new double[CAPACITY];

        int dataCount = 0;
        for (Iterator iterator = mDataSource.iterator(); iterator.hasNext(); ) {
            ChartDataPoint point = (ChartDataPoint) iterator.next();
            final int s = mSize; // current size of data
            // Only yValues needs a capacity check here, because the string list grows by itself.
            if (s == yValues.length) {
                double[] arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
                System.arraycopy(yValues, 0, arr, 0, s);
                yValues = arr;
            }

            mXStringValues.add((String) point.getX());

            final double currY = point.getY().doubleValue();

            yValues[s] = currY;
            mSize = s + 1;
            dataCount++;
        }

        return dataCount;
    }

    /**
     * String-x financial build: when highValues is full, checkArrayLength grows all four financial
     * arrays, then addFinancialValues writes each point at slot s; returns the count appended.
     */
    private int generateStringFinancialValues() {
        int dataCount = 0;
        for (Iterator iterator = mDataSource.iterator(); iterator.hasNext(); ) {
            final ChartDataPoint point = (ChartDataPoint) iterator.next();
            final int s = mSize; // current size of data
            // highValues stands in for all four arrays, which are always grown together and so
            // share one length.
            if (s == highValues.length) {
                checkArrayLength(s);
            }
            mXStringValues.add((String) point.getX());
            addFinancialValues(point, s);
            mSize = s + 1;
            dataCount++;
        }

        return dataCount;
    }

    /**
     * Numeric-x financial build: xValues and the four financial arrays are grown at the same
     * moment and to the same length; each x is converted as in the other double builders.
     */
    private int generateDoubleFinancialValues() {
        int dataCount = 0;
        for (Iterator iterator = mDataSource.iterator(); iterator.hasNext(); ) {
            final ChartDataPoint point = (ChartDataPoint) iterator.next();
            final int s = mSize; // current size of data
            if (s == xValues.length) {
                double[] arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
                System.arraycopy(xValues, 0, arr, 0, s);
                xValues = arr;

                // checkArrayLength uses the same s as the xValues growth above, so all five arrays
                // end up equally long.
                checkArrayLength(s);
            }

            double currX = 0;
            Comparable xValue = point.getX();
            if (xValue instanceof Number)
                currX = ((Number) xValue).doubleValue();
            else if (xValue instanceof Date)
                currX = ((Date) xValue).getTime();

            xValues[s] = currX;
            addFinancialValues(point, s);
            mSize = s + 1;
            dataCount++;
        }

        return dataCount;
    }

    /**
     * Reallocates all four financial arrays to length s + (s < 6 ? 12 : s/2), copying the first s
     * values of each; callers invoke it once s reaches capacity. For s 18 each becomes 27.
     */
    private void checkArrayLength(int s) {
        double[] arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
        System.arraycopy(highValues, 0, arr, 0, s);
        highValues = arr;

        arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
        System.arraycopy(lowValues, 0, arr, 0, s);
        lowValues = arr;

        arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
        System.arraycopy(openValues, 0, arr, 0, s);
        openValues = arr;

        arr = new double[(s < 6 ? CAPACITY : s >> 1) + s];
        System.arraycopy(closeValues, 0, arr, 0, s);
        closeValues = arr;
    }

    /**
     * Used by the initial build and by append, insert and set: reads the four values from the
     * point, adds them to any cached totals and writes them at slot s. Callers must already have
     * made room at s, and mSize is left for them to advance.
     */
    private void addFinancialValues(ChartDataPoint point, int s) {
        final double currHigh = point.getHigh().doubleValue();
        final double currLow = point.getLow().doubleValue();
        final double currOpen = point.getOpen().doubleValue();
        final double currClose = point.getClose().doubleValue();

        // Totals come first; during a rebuild they are null, so only the arrays change.
        updateFinancialSeriesTotalValues(currHigh, currLow, currOpen, currClose);
        highValues[s] = currHigh;
        lowValues[s] = currLow;
        openValues[s] = currOpen;
        closeValues[s] = currClose;
    }

    /**
     * Clears the x, y values when a new collection is passed or collection raised the clear collection event
     */
    void resetData() {
        // Only the first mSize slots can be non-zero, so only they are cleared; array capacity is
        // kept for reuse.
        if (mSize != 0) {
            if (xValues != null) {
                Arrays.fill(xValues, 0, mSize, 0);
            }
            if (yValues != null) {
                Arrays.fill(yValues, 0, mSize, 0);
            }
            if (highValues != null) {
                Arrays.fill(highValues, 0, mSize, 0);
            }
            if (lowValues != null) {
                Arrays.fill(lowValues, 0, mSize, 0);
            }
            if (openValues != null) {
                Arrays.fill(openValues, 0, mSize, 0);
            }
            if (closeValues != null) {
                Arrays.fill(closeValues, 0, mSize, 0);
            }
            if (sizeValues != null) {
                Arrays.fill(sizeValues, 0, mSize, 0);
            }
            if (mXStringValues != null) {
                mXStringValues.clear();
            }
            mSize = 0;
        }
        // Marker label views are removed even when mSize is already 0.
        if (chartSeries.dataMarker != null && chartSeries.dataMarker.showLabel && chartSeries.mDataMarkerRenderer != null &&
                ((RelativeLayout) chartSeries.mDataMarkerRenderer).getChildCount() > 0) {
            ((RelativeLayout) chartSeries.mDataMarkerRenderer).removeAllViews();
        }
        // mDataCount is always zeroed here, while mSize is set to 0 only inside the branch above,
        // where it was non-zero.
        chartSeries.mDataCount = 0;
    }

    /**
     * Assign the ChartValueType based on the X Value of the collection
     */
    private ChartValueType getXAxisValueType(Object object) {
        // Anything that is neither a String nor a Date, including null, maps to Double, so every
        // boxed number type shares the numeric path.
        if (object instanceof String)
            return ChartValueType.String;
        else if (object instanceof Date)
            return ChartValueType.Date;
        else
            return ChartValueType.Double;
    }

    /**
     * Notifies the series that its data changed
     */
    private void onDataChanged() {
        // Every single-point listener callback notifies the series once; setDataSource notifies
        // twice, once through iterateDataPoints and once itself.
        chartSeries.onDataChanged();
    }

    /**
     * Grows each array only when it is full at mSize; xValues is skipped while x values are
     * strings. Both formulas give mSize + 12 below six entries and mSize + mSize/2 from six
     * upward.
     */
    private void checkXYValuesLength() {
        if (xValues != null && mSize == xValues.length) {
            double[] arr = new double[(mSize < 6 ? CAPACITY : mSize >> 1) + mSize];
            System.arraycopy(xValues, 0, arr, 0, mSize);
            xValues = arr;
        }
        if (mSize == yValues.length) {
            // For mSize 18 the new length is 18 + 9 = 27.
            double[] arr = new double[mSize + (mSize >= 6 ? mSize >> 1 : CAPACITY)];
            System.arraycopy(yValues, 0, arr, 0, mSize);
            yValues = arr;
        }
    }

    /**
     * Bubble version of the capacity check: xValues, yValues and sizeValues are each grown on
     * their own when full at mSize.
     */
    private void checkBubbleValuesLength() {
        if (xValues != null && mSize == xValues.length) {
            double[] arr = new double[(mSize < 6 ? CAPACITY : mSize >> 1) + mSize];
            System.arraycopy(xValues, 0, arr, 0, mSize);
            xValues = arr;
        }
        if (mSize == yValues.length) {
            double[] arr = new double[(mSize < 6 ? CAPACITY : mSize >> 1) + mSize];
            System.arraycopy(yValues, 0, arr, 0, mSize);
            yValues = arr;
        }
        if (mSize == sizeValues.length) {
            double[] arr = new double[mSize + (mSize >= 6 ? mSize >> 1 : CAPACITY)];
            System.arraycopy(sizeValues, 0, arr, 0, mSize);
            sizeValues = arr;
        }
    }

    /**
     * Range version of the capacity check: xValues, highValues and lowValues are each grown on
     * their own when full at mSize.
     */
    private void checkRangeValuesLength() {
        if (xValues != null && mSize == xValues.length) {
            double[] arr = new double[(mSize < 6 ? CAPACITY : mSize >> 1) + mSize];
            System.arraycopy(xValues, 0, arr, 0, mSize);
            xValues = arr;
        }
        if (mSize == highValues.length) {
            double[] arr = new double[(mSize < 6 ? CAPACITY : mSize >> 1) + mSize];
            System.arraycopy(highValues, 0, arr, 0, mSize);
            highValues = arr;
        }
        if (mSize == lowValues.length) {
            double[] arr = new double[mSize + (mSize >= 6 ? mSize >> 1 : CAPACITY)];
            System.arraycopy(lowValues, 0, arr, 0, mSize);
            lowValues = arr;
        }
    }

    /**
     * Grows xValues when full, then grows high, low, open and close together when highValues is
     * full; the four are judged by highValues alone because they always share one length.
     */
    private void checkFinancialValuesLength() {
        if (xValues != null && mSize == xValues.length) {
            double[] arr = new double[(mSize < 6 ? CAPACITY : mSize >> 1) + mSize];
            System.arraycopy(xValues, 0, arr, 0, mSize);
            xValues = arr;

            // In the nested call xValues is no longer full, so only the financial arrays are
            // checked; when it returns, the outer check finds those arrays already grown.
            checkFinancialValuesLength();
        }
        if (mSize == highValues.length) {
            double[] arr = new double[(mSize < 6 ? CAPACITY : mSize >> 1) + mSize];
            System.arraycopy(highValues, 0, arr, 0, mSize);
            highValues = arr;

            arr = new double[(mSize < 6 ? CAPACITY : mSize >> 1) + mSize];
            System.arraycopy(lowValues, 0, arr, 0, mSize);
            lowValues = arr;

            arr = new double[(mSize < 6 ? CAPACITY : mSize >> 1) + mSize];
            System.arraycopy(openValues, 0, arr, 0, mSize);
            openValues = arr;

            arr = new double[mSize + (mSize >= 6 ? mSize >> 1 : CAPACITY)];
            System.arraycopy(closeValues, 0, arr, 0, mSize);
            closeValues = arr;
        }
    }

    /**
     * In numeric mode both add and set write the slot in place, since callers have already made
     * room; x values of other types leave the slot unchanged. In string mode, set replaces the
     * entry while add inserts it, shifting later entries.
     */
    private void updateXValues(int index, Comparable object, boolean set) {
        if (xValues != null) {
            if (object instanceof Number) {
                xValues[index] = ((Number) object).doubleValue();
            } else if (object instanceof Date) {
                xValues[index] = ((Date) object).getTime();
            }
        } else {
            // A set must not use add, which would lengthen the list and push every later label one
            // index off.
            if (set)
                mXStringValues.set(index, (String) object);
            else
                mXStringValues.add(index, (String) object);
        }
    }

    /**
     * Acts only once getTotalY has cached a sum, and ignores NaN inputs, so adding NaN to a total
     * of 7 leaves 7.
     */
    private void updateTotalYValues(double value) {
        if (totalY != null) {
            if (!Double.isNaN(value))
                totalY += value;
        }
    }

    /**
     * Both totals change together or not at all: nothing is added if either total is uncached or
     * either value is NaN.
     */
    private void updateRangeColumnSeriesTotalValues(double high, double low) {
        if (totalHigh != null && totalLow != null) {
            if (!Double.isNaN(high) && !Double.isNaN(low)) {
                totalHigh += high;
                totalLow += low;
            }
        }
    }

    /**
     * All four financial totals change together or not at all: nothing is added unless all four
     * are cached and none of the four values is NaN.
     */
    private void updateFinancialSeriesTotalValues(double high, double low, double open,
                                                        double close) {
        if (totalHigh != null && totalLow != null && totalOpen != null && totalClose != null) {
            if (!Double.isNaN(high) && !Double.isNaN(low) && !Double.isNaN(open)
                    && !Double.isNaN(close)) {
                totalHigh += high;
                totalClose += close;
                totalLow += low;
                totalOpen += open;
            }
        }
    }
}
