/*
 * Turns touch input on a chart into zoom and pan changes by rewriting each axis's zoom factor (the
 * visible fraction of its range) and zoom position (where that fraction starts), then asking the
 * chart to redraw. onTouchEvent is the entry point. It records the pointer count and passes the
 * event to the base behavior and to a ScaleGestureDetector whose listener drives the pinch
 * methods. On move and up events it also drives the selection-rectangle zoom that a
 * double-tap-down starts. Flags such as mIsPinchingActivated, mIsScrollActivated and
 * mIsSelectionZoomingActivated are shared across these callbacks so that one gesture holds off
 * another, and init must run before touches arrive because it builds the detector. Public methods
 * also zoom or reset programmatically, and scroll, pinch and selection steps first pass through
 * chart listeners that can cancel them.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.evdevex.charts.enums.Orientation;
import com.evdevex.charts.enums.ZoomMode;
import com.evdevex.charts.utils.ChartMath;

import java.util.Date;

/**
 *
 * ChartZoomPanBehavior provides users a gestural way of zooming/panning the chart area. It supports zooming and panning through touch and swipe support at runtime. Selection zooming is also supported.
 *  <pre>{@code
 *      // initialize zooming and panning
 *      ChartZoomPanBehavior mChartZoomPanBehaviors = new ChartZoomPanBehavior();
 *      mChartZoomPanBehaviors.setZoomingEnabled(true);
 *      mChartZoomPanBehaviors.setScrollingEnabled(true);
 *      mChartZoomPanBehaviors.setZoomMode(ZoomMode.XY);
 *      sfChart.setChartBehavior(mChartZoomPanBehaviors);
 *  }</pre>
 */
public class ChartZoomPanBehavior extends ChartBehavior{

    /**
     * Scrolling, zooming and double tap start enabled; selection zooming starts disabled. Pinching
     * is set when a scale gesture starts and cleared on touch up. Selection zooming is set on
     * double-tap-down when it is enabled, and cleared when the rectangle is applied or dismissed.
     */
    boolean mScrollingEnabled = true, mSelectionZoomingEnabled, mZoomingEnabled = true, mIsPinchingActivated, mIsSelectionZoomingActivated, mDoubleTapEnabled = true;
    ZoomMode mZoomMode = ZoomMode.XY;
    /**
     * A NaN maximum means no cap; the cap limits the scale 1/zoomFactor only in pinch and
     * rectangle zoom. mCumulativeLevel is the scale last applied by double tap, zoomIn or zoomOut,
     * where 1 is the full range.
     */
    float mMaximumZoomLevel = Float.NaN, mCumulativeLevel = 1;
    /**
     * mSelectionRect is the accepted rectangle that is drawn and finally applied.
     * mCurrentSelectionRect is the candidate offered to the selection-delta listener on each move,
     * and it is copied over only if the listener does not cancel.
     */
    RectF mSelectionRect = new RectF();
    RectF mCurrentSelectionRect = new RectF();
    /**
     * One Paint is shared by stroke and fill; the two getters reconfigure it before each draw.
     */
    Paint mRectPaint;
    PathEffect mRectPathEffect;
    float mRectStrokeWidth;
    int mRectFillColor, mRectStrokeColor;
    /**
     * Drag start and current end, in view coordinates with the chart padding removed;
     * onSelectionZoomDelta reorders them so the start is the smaller corner.
     */
    float mStartX, mEndX, mStartY, mEndY;
    /**
     * Set by every onScroll call and cleared on ACTION_UP. When selection zooming is enabled,
     * pinch zooming proceeds only after a scroll has been seen in the same gesture.
     */
    boolean mIsScrollActivated;
    /**
     * Created in init and fed every touch event in onTouchEvent, so init has to run before the
     * first touch.
     */
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * Selection rectangle defaults: a 2 px black border and a fill colour parsed from a hex
     * string, both later drawn at half alpha.
     */
    public ChartZoomPanBehavior() {
        mRectPaint = new Paint();
        mRectStrokeWidth = 2;
        mRectFillColor = Color.parseColor("#F6F6F6");
        mRectStrokeColor = Color.BLACK;
    }

    /**
     * sets the color of the Rectangle
     * @param color
     */
    public void setSelectionRectFillColor(int color) {
        mRectFillColor = color;
    }

    /**
     * sets the stroke color of the Rectangle
     * @param color
     */
    public void setSelectionRectStrokeColor(int color) {
        mRectStrokeColor = color;
    }

    /**
     * sets the path effect of the Rectangle
     * @param pathEffect
     */
    public void setSelectionRectPathEffect(PathEffect pathEffect) {
        this.mRectPathEffect = pathEffect;
    }

    /**
     * sets the stroke width of the Rectangle
     * @param strokeWidth
     */
    public void setSelectionRectStrokeWidth(float strokeWidth) {
        mRectStrokeWidth = strokeWidth;
    }

    /**
     * sets zooming option enable/disable
     * @param isZoom
     */
    public void setZoomingEnabled(boolean isZoom) {
        if (mZoomingEnabled != isZoom) {
            this.mZoomingEnabled = isZoom;
        }
    }

    /**
     * sets swiping option enable/disable
     * @param isScroll
     */
    public void setScrollingEnabled(boolean isScroll) {
        if (mScrollingEnabled != isScroll) {
            this.mScrollingEnabled = isScroll;
        }
    }

    /**
     * @param zoomMode sets the direction of the zooming
     *                 Valid values are: ZoomMode X, Y, XY
     */
    public void setZoomMode(ZoomMode zoomMode) {
        if (mZoomMode != zoomMode) {
            this.mZoomMode = zoomMode;
        }
    }

    /**
     * sets double tap zooming enable/disable
     * @param isDoubleTap
     */
    public void setDoubleTapEnabled(boolean isDoubleTap) {
        if (mDoubleTapEnabled != isDoubleTap) {
            this.mDoubleTapEnabled = isDoubleTap;
        }
    }

    /**
     * sets selection zooming option enable/disable
     * @param isSelectionZoom
     */
    public void setSelectionZoomingEnabled(boolean isSelectionZoom) {
        if (mSelectionZoomingEnabled != isSelectionZoom) {
            this.mSelectionZoomingEnabled = isSelectionZoom;
        }
    }

    /**
     * sets maximum zoom level
     * @param maximumZoomLevel
     */
    public void setMaximumZoomLevel(float maximumZoomLevel) {
        // The cap is compared with the scale 1/zoomFactor, so a value of 4 allows down to a
        // quarter of the range to be shown. Because NaN never equals itself, this check always
        // assigns while the current value is NaN.
        if (mMaximumZoomLevel != maximumZoomLevel) {
            this.mMaximumZoomLevel = maximumZoomLevel;
        }
    }

    /**
     * gets zooming enable/disable
     * @return is zooming enabled
     */
    public boolean isZoomingEnabled() {
        return mZoomingEnabled;
    }

    /**
     * gets scrolling enable/disable
     * @return is scrolling enabled
     */
    public boolean isScrollingEnabled() {
        return mScrollingEnabled;
    }

    /**
     * gets is double tap enable/disable
     * @return is double tap enabled
     */
    public boolean isDoubleTapEnabled() {
        return mDoubleTapEnabled;
    }

    /**
     * gets the zooming direction used
     * zoom mode (X , Y ,XY)
     * @return zoom mode
     */
    public ZoomMode getZoomMode() {
        return mZoomMode;
    }

    /**
     * gets is selection zooming option enable/disable
     * @return is selection zooming enabled
     */
    public boolean isSelectionZoomingEnabled() {
        return mSelectionZoomingEnabled;
    }

    /**
     * gets maximum zooming level
     */
    public float getMaximumZoomLevel() {
        return mMaximumZoomLevel;
    }

    /**
     * gets the fill color of the rectangle
     */
    public int getSelectionRectFillColor() {
        return mRectFillColor;
    }

    /**
     * gets the stroke color of the rectangle
     */
    public int getSelectionRectStrokeColor() {
        return mRectStrokeColor;
    }

    /**
     * gets the selection rectangle stroke width
     */
    public float getSelectionRectStrokeWidth() {
        return mRectStrokeWidth;
    }

    /**
     * gets the path effect of the rectangle
     */
    public PathEffect getSelectionRectPathEffect() {
        return mRectPathEffect;
    }

    /**
     * Pointer count of the latest event, stored in onTouchEvent before the event is passed on, so
     * that onScroll can ignore multi-finger drags.
     */
    int pointerCount;

    /**
     * on scroll method
     * this method called when the swipe action wants to perform
     */
    protected void onScroll(float dx, float dy, float x, float y) {

        // Scrolling is skipped during a pinch, with more than one pointer down, or while the
        // trackball is active. handled ends true only if at least one axis actually changed
        // position.
        if (!mIsPinchingActivated) {
            if (pointerCount == 1 && !sfChart.mTrackballActive) {
                sfChart.handled = false;
                if (mScrollingEnabled) {
                    for (ChartAxis axis : sfChart.mAxes) {
                        axis.isScrolling = true;
                        // The scale passed is 1/zoomFactor and at least 1, so the same drag moves
                        // a zoomed axis by less. With a 400 px wide area, a 40 px drag and
                        // zoomFactor 0.5, translate shifts the position by 40 / 400 / 2 = 0.05.
                        if (translate(axis, dx, dy, Math.max(1 / ChartMath.minMax(axis.mZoomFactor, 0, 1), 1))) {
                            sfChart.handled = true;
                        }
                    }
                    sfChart.scheduleUpdateArea();
                }
            }
        }

        // Recorded even when nothing scrolled, because onScaleDelta only needs to know that a
        // scroll happened in this gesture.
        mIsScrollActivated = true;
    }

    @Override
    protected void onTouchDown(float x, float y) {

        sfChart.isTouchDown = true;
    }

    @Override
    protected void onTouchUp(float x, float y) {

        sfChart.isTouchDown = false;
        // Ending the touch ends any pinch, so the next single-finger drag can scroll again.
        mIsPinchingActivated = false;
    }

    /**
     * on double tap method
     * this method called once when the double tap  action performed
     */
    protected void onDoubleTap(float x, float y) {

        // The tap must fall inside the series bounds, which are compared after the view padding is
        // removed. A selection in progress blocks the double tap.
        if (mDoubleTapEnabled && !mIsSelectionZoomingActivated && sfChart.getSeriesBounds().contains(x - sfChart.getPaddingLeft(), y - sfChart.getPaddingTop())) {
            float relativeX = x - sfChart.getSeriesBounds().left - sfChart.getPaddingLeft();
            float relativeY = y - sfChart.getSeriesBounds().top - sfChart.getPaddingTop();

            float w = sfChart.getSeriesBounds().width();
            float h = sfChart.getSeriesBounds().height();
            // The double tap toggles. If any axis shows less than its full range, every zoomable
            // axis is reset; otherwise each zoomable axis zooms to 2.5x around the tapped point.
            if (canReset()) {
                float previousZoomFactor;
                float previousZoomPosition;
                for (ChartAxis chartAxis : sfChart.mAxes) {
                    if (canZoom(chartAxis)) {
                        previousZoomFactor = chartAxis.mZoomFactor;
                        previousZoomPosition = chartAxis.mZoomPosition;
                        chartAxis.mZoomPosition = 0;
                        chartAxis.mZoomFactor = 1;
                        raiseResetZoomEvent(chartAxis, previousZoomFactor, previousZoomPosition);
                        mCumulativeLevel = 1;
                    }
                }
            } else {
                for (ChartAxis chartAxis : sfChart.mAxes) {
                    if (canZoom(chartAxis)) {
                        float origin = getOrigin(relativeX, relativeY, w, h, chartAxis);
                        // Starting from factor 1, position 0 and origin 0.4, zoom gives factor 0.4
                        // and position (1 - 0.4) * 0.4 = 0.24. The tapped value therefore stays
                        // 40% of the way across the visible range 0.24..0.64.
                        zoom(2.5f, origin, chartAxis);
                        mCumulativeLevel = 2.5f;
                    }

                }
            }
            // Both flags are cleared after either branch so a following drag is not treated as
            // part of this tap or a selection.
            isDoubleTapActivated = false;
            mIsSelectionZoomingActivated = false;
            sfChart.scheduleUpdateArea();
        }
    }

    /**
     * Checks every axis, zoomable or not, for a zoom factor below 1, meaning less than the full
     * range is visible.
     */
    private boolean canReset() {
        for (ChartAxis axis : sfChart.mAxes) {
            if (axis.mZoomFactor < 1)
                return true;
        }
        return false;
    }

    /**
     * on scale start
     * this method will work when try to pinch (ZoomIn and ZoomOut)
     * this method called first time only
     */
    protected void onScaleStart(float focusX, float focusY, float cumulativeScale) {
        mIsPinchingActivated = true;
    }

    /**
     * on scale delta
     * this method will work when try to pinch (ZoomIn and ZoomOut)
     * this method called continuously
     */
    protected void onScaleDelta(float focusX, float focusY, float cumulativeScale) {
        // Pinch is ignored while a selection rectangle is active. When selection zooming is
        // enabled, a pinch also needs a prior scroll in this gesture.
        if (mZoomingEnabled && !mIsSelectionZoomingActivated && (!mSelectionZoomingEnabled || mIsScrollActivated)) {
            float w = sfChart.getSeriesBounds().width();
            float h = sfChart.getSeriesBounds().height();
            for (ChartAxis chartAxis : sfChart.mAxes) {
                if (chartAxis.canScale && canZoom(chartAxis)) {
                    // onScale returns true, so the detector's factor is relative to the previous
                    // event and multiplies the axis's current scale. For example, zoomFactor 0.5
                    // is scale 2, a step of 1.1 gives 2.2, and zoom then sets a factor of about
                    // 0.4545.
                    float currentScale = (float) Math.max(1 / ChartMath.minMax(chartAxis.mZoomFactor, 0, 1), 1);
                    currentScale *= cumulativeScale;

                    // The comparison is negated so that a NaN scale is also replaced by the cap.
                    if (!Float.isNaN(mMaximumZoomLevel) && !(currentScale <= mMaximumZoomLevel)) {
                        currentScale = mMaximumZoomLevel;
                    }
                    float origin = getOrigin(focusX - sfChart.getSeriesBounds().left - sfChart.getPaddingLeft(), focusY - sfChart.getSeriesBounds().top - sfChart.getPaddingTop(), w, h, chartAxis);
                    // A listener can veto this axis's step; the remaining axes still zoom.
                    if (raiseZoomDeltaEvent(currentScale, origin, chartAxis))
                        zoom(currentScale, origin, chartAxis);
                }
            }
            mIsPinchingActivated = true;
            isDoubleTapActivated = false;
            sfChart.scheduleUpdateArea();
        }
    }

    private float getOrigin(float focusX, float focusY, float w, float h, ChartAxis chartAxis) {
        // Converts a point in series coordinates to a 0..1 fraction along the axis, after
        // subtracting the plot offset. Horizontal axes count from left to right and vertical axes
        // from bottom to top: with h = 300 and offset 0, a focus y of 75 gives 1 - 75/300 = 0.75.
        // Inversed axes flip both directions.
        return chartAxis.mOrientation == Orientation.Horizontal ? (float) (chartAxis.isInversed() ? 1.0 - (focusX - chartAxis.mPlotOffset) / w : (focusX - chartAxis.mPlotOffset) / w) : chartAxis.isInversed() ? (focusY - chartAxis.mPlotOffset) / h : 1 - (focusY - chartAxis.mPlotOffset) / h;
    }

    /**
     * on scale end
     * this method will work when try to pinch (ZoomIn and ZoomOut)
     * this method called last time only
     */
    protected void onScaleEnd(float focusX, float focusY, float cumulativeScale) {
        // Reports each axis's factor and position as they stand once the pinch has finished.
        for (ChartAxis chartAxis : sfChart.mAxes) {
            raiseChartZoomEndEvent(chartAxis);

        }
    }

    @Override
    void onDoubleTapDown(float eventX, float eventY) {
        // A selection starts only when selection zooming is enabled and no pinch is active. The
        // rectangle is seeded at the raw event point, while the start point kept for later moves
        // has the padding removed.
        super.onDoubleTapDown(eventX, eventY);
        if (mSelectionZoomingEnabled && !mIsPinchingActivated) {
            mIsSelectionZoomingActivated = true;
            onSelectionZoomStart(eventX, eventY);
            mStartX = eventX - sfChart.getPaddingLeft();
            mStartY = eventY - sfChart.getPaddingTop();
        }
    }

    protected void onTouchEvent(MotionEvent event) {
        // Touches are ignored until the chart has a primary or secondary axis.
        if (sfChart.mPrimaryAxis != null || sfChart.mSecondaryAxis != null) {
            pointerCount = event.getPointerCount();
            super.onTouchEvent(event);
            // Every event also reaches the scale detector, so pinch callbacks can fire during the
            // same event that the base behavior handles.
            scaleGestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (mIsSelectionZoomingActivated) {
                    sfChart.handled = true;
                    // Only the first pointer's coordinates drive the rectangle.
                    onSelectionZoomDelta(event.getX(), event.getY());
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mSelectionZoomingEnabled && mIsSelectionZoomingActivated) {
                    // On release during a selection, a rectangle wider or taller than 20 px is
                    // applied as a zoom. Anything smaller counts as a tap: the flag is cleared
                    // first so that onDoubleTap is not blocked, and the double-tap toggle runs at
                    // the release point.
                    if (mSelectionRect.width() > 20 || mSelectionRect.height() > 20) {
                        onSelectionZoomEnd();
                    } else {
                        mIsSelectionZoomingActivated = false;
                        onDoubleTap(event.getX(), event.getY());
                    }
                }
                // Clearing this here limits the scroll-before-pinch rule to a single gesture.
                mIsScrollActivated = false;
            }
        }
    }

    /**
     * on selection zoom start
     * this method called to start a selection zoom action performed
     */
    void onSelectionZoomStart(float x, float y) {
        // The rectangle starts with zero size, so onDraw shows nothing until a move makes it
        // larger than 20 px.
        mSelectionRect.set(x, y, x, y);
        raiseSelectionZoomStartEvent(mSelectionRect);
    }

    /**
     * on selection zoom delta
     * this method called continuously while the selection zoom action is performed
     */
    void onSelectionZoomDelta(float currentX, float currentY) {

        // The padding is removed so the end matches the coordinate space of mStartX and mStartY.
        mEndX = currentX - sfChart.getPaddingLeft();
        mEndY = currentY - sfChart.getPaddingTop();

        float tmpStartX = mStartX;
        float tmpStartY = mStartY;

        // start x with maximum value than the end x value
        if (tmpStartX > mEndX) {
            // For example, a start of 200 and a current x of 120 give a span from 120 to 200;
            // mEndX takes the start and the temporary start takes the current point.
            tmpStartX = mEndX;
            mEndX = mStartX;
        }

        // start y with maximum value than the end y value
        if (tmpStartY > mEndY) {
            tmpStartY = mEndY;
            mEndY = mStartY;
        }

        // check with x position at the chart boundary
        if (sfChart.getSeriesBounds().left > tmpStartX) {
            tmpStartX = sfChart.getSeriesBounds().left;
        }

        // check with y position at the chart boundary
        if (sfChart.getSeriesBounds().top > tmpStartY) {
            tmpStartY = sfChart.getSeriesBounds().top;
        }

        // check with x position at the chart boundary
        if (sfChart.getSeriesBounds().right < mEndX) {
            mEndX = sfChart.getSeriesBounds().right;
        }

        // check with y position at the chart boundary
        if (sfChart.getSeriesBounds().bottom < mEndY) {
            mEndY = sfChart.getSeriesBounds().bottom;
        }

        // After reordering and clipping to the series bounds, the candidate rectangle always lies
        // inside the plot area.
        mCurrentSelectionRect.set(tmpStartX, tmpStartY, mEndX, mEndY);

        // This helper returns true when the listener cancels, the opposite sense of
        // raiseScrollEvent. A cancelled move leaves the last accepted rectangle on screen.
        if (!raiseSelectionZoomDeltaEvent(mCurrentSelectionRect)) {
            mSelectionRect.set(tmpStartX, tmpStartY, mEndX, mEndY);
            invalidate();
        }
    }

    /**
     * on selection end
     * this method called when the selection zoom action finished
     */
    private void onSelectionZoomEnd() {

        // The zoom is applied only if the selection is still active and the chart is ready. The
        // end event below is raised in either case.
        if (mIsSelectionZoomingActivated && sfChart != null && sfChart.mSeriesClipRect != null && sfChart.mAxes != null) {
            zoom(mSelectionRect);
            isDoubleTapActivated = false;
            mIsSelectionZoomingActivated = false;
        }

        // The listener receives the same RectF instance that is zeroed next, so a listener that
        // keeps the reference will see zeros afterwards.
        raiseSelectionZoomEndEvent(mSelectionRect);

        // Zeroing makes onDraw's 20 px test fail, so invalidate removes the rectangle from the
        // screen.
        mSelectionRect.set(0, 0, 0, 0);

        invalidate();
    }

    /***
     *initialize while attaching behavior with chart
     */
    void init() {
        sfChart.isZoomPanEnabled = true;
        super.init();
        // The detector is built with the chart's context; its listener calls back into this
        // behavior.
        scaleGestureDetector = new ScaleGestureDetector(sfChart.getContext(), new ScaleListener());
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // The pinch is forwarded only if it actually started, which onScaleBegin prevents
            // while the trackball is active.
            if (mIsPinchingActivated)
                ChartZoomPanBehavior.this.onScaleEnd(detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor());

            // Re-enabling scaling on every axis means a veto from the zoom-start listener lasts
            // for only one pinch.
            for (ChartAxis chartAxis : sfChart.mAxes) {
                chartAxis.canScale = true;
            }

        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Returning false makes the detector drop this pinch while the trackball is active.
            if (sfChart.mTrackballActive)
                return false;
            onScaleStart(detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor());
            sfChart.handled = true;
            for (ChartAxis chartAxis : sfChart.mAxes) {
                // Each start listener can set canScale to false for its axis, and onScaleDelta
                // then skips that axis.
                raiseChartZoomStartEvent(chartAxis);
            }
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mIsPinchingActivated) {
                sfChart.handled = true;
                onScaleDelta(detector.getFocusX(), detector.getFocusY(), detector.getScaleFactor());
                // Returning true tells the detector to reset its factor, which keeps each delta
                // relative to the last one.
                return true;
            }
            return false;
        }
    }

    private boolean translate(ChartAxis axis, double dx, double dy, double currentScale) {
        boolean scrolled = false;
        float zoomPosition, previousZoomPosition;
        double positionValue;
        if (axis.mOrientation == Orientation.Horizontal) {
            // Pixel movement becomes a fraction of the visible span divided by the current scale.
            // Horizontal moves add to the position unless the axis is inversed; vertical moves
            // subtract, because screen y grows downward.
            positionValue = dx / sfChart.getSeriesBounds().width() / currentScale;
            previousZoomPosition = axis.mZoomPosition;
            // Clamping to [0, 1 - zoomFactor] keeps the visible window inside the full range.
            zoomPosition = (float) (ChartMath.minMax(axis.isInversed() ? previousZoomPosition - positionValue : previousZoomPosition + positionValue, 0.0, 1.0F - axis.mZoomFactor));
        } else {
            positionValue = dy / sfChart.getSeriesBounds().height() / currentScale;
            previousZoomPosition = axis.mZoomPosition;
            zoomPosition = (float) (ChartMath.minMax(axis.isInversed() ? previousZoomPosition + positionValue : previousZoomPosition - positionValue, 0.0, 1.0F - axis.mZoomFactor));
        }
        // scrolled is reported whenever the clamped position differs, even if the listener then
        // cancels and the axis keeps its old position.
        if (zoomPosition != axis.mZoomPosition) {
            if (raiseScrollEvent(axis, zoomPosition)) {
                axis.mZoomPosition = zoomPosition;
            }
            scrolled = true;
        }
        return scrolled;
    }

    public boolean zoom(float cumulativeLevel, float origin, ChartAxis axis) {
        boolean zoomed = false;
        if (axis != null) {
            float previousZoomFactor, zoomFactor, previousZoomPosition, zoomPosition;
            // A level of 1 means the full range. Any other level sets the factor to 1/level
            // clamped to [0, 1], so levels below 1 give 1. The position then moves by the lost
            // width times origin, which keeps the origin point fixed on screen.
            if (cumulativeLevel == 1) {
                zoomFactor = 1;
                zoomPosition = 0;
            } else {
                previousZoomFactor = axis.mZoomFactor;
                previousZoomPosition = axis.mZoomPosition;
                zoomFactor = (float) ChartMath.minMax(1 / cumulativeLevel, 0, 1);
                zoomPosition = previousZoomPosition + (previousZoomFactor - zoomFactor) * origin;
            }

            if (!(axis.mZoomPosition == zoomPosition && axis.mZoomFactor == zoomFactor)) {
                axis.mZoomPosition = zoomPosition;
                // The factor is trimmed so that the window ends at 1; for example, position 0.7
                // with factor 0.4 stores factor 0.3. The method returns false when nothing
                // changed.
                axis.mZoomFactor = zoomPosition + zoomFactor > 1 ? 1 - zoomPosition : zoomFactor;
                zoomed = true;
            }
        }
        return zoomed;
    }

    /**
     * Repeats zoom's calculation without applying it, so the listener sees the proposed values
     * beside the old ones. Returns true when there is no listener or the listener does not cancel.
     */
    public boolean raiseZoomDeltaEvent(float cumulativeLevel, float origin, ChartAxis axis) {
        float previousZoomFactor, zoomFactor, previousZoomPosition, zoomPosition, currentZoomFactor;

        if (cumulativeLevel == 1) {
            zoomFactor = 1;
            zoomPosition = 0;
        } else {
            previousZoomFactor = axis.mZoomFactor;
            previousZoomPosition = axis.mZoomPosition;
            zoomFactor = (float) ChartMath.minMax(1 / cumulativeLevel, 0, 1);
            zoomPosition = previousZoomPosition + (previousZoomFactor - zoomFactor) * origin;
        }
        currentZoomFactor = zoomPosition + zoomFactor > 1 ? 1 - zoomPosition : zoomFactor;

        if (sfChart.onZoomDeltaListener != null) {
            ChartZoomDeltaEvent chartZoomDeltaEvent = new ChartZoomDeltaEvent();
            chartZoomDeltaEvent.chartAxis = axis;
            chartZoomDeltaEvent.previousZoomPosition = axis.mZoomPosition;
            chartZoomDeltaEvent.previousZoomFactor = axis.mZoomFactor;
            chartZoomDeltaEvent.currentZoomFactor = currentZoomFactor;
            chartZoomDeltaEvent.currentZoomPosition = zoomPosition;
            sfChart.onZoomDeltaListener.OnZoomDeltaListener(sfChart, chartZoomDeltaEvent);
            return !chartZoomDeltaEvent.isCancel();
        }
        return true;
    }

    /**
     * resets zooming for all the axis
     */
    public void reset() {
        // Unlike the double-tap reset, this resets every axis whether or not canZoom allows it,
        // and it leaves mCumulativeLevel unchanged.
        float previousZoomFactor;
        float previousZoomPosition;

        for (ChartAxis chartAxis : sfChart.mAxes) {
            previousZoomFactor = chartAxis.mZoomFactor;
            previousZoomPosition = chartAxis.mZoomPosition;
            chartAxis.mZoomPosition = 0;
            chartAxis.mZoomFactor = 1;
            raiseResetZoomEvent(chartAxis, previousZoomFactor, previousZoomPosition);
        }
        sfChart.scheduleUpdateArea();
    }

    /***
     * zoom in for all axis
     */
    public void zoomIn() {
        // The level grows by 0.25 only while the first axis's position is below 1, and each
        // zoomable axis then zooms around its centre. From factor 1 and position 0, a level of
        // 1.25 gives factor 0.8 and position 0.1.
        if (sfChart.mAxes.size() > 0 && sfChart.mAxes.get(0).mZoomPosition < 1) {
            mCumulativeLevel += 0.25f;
        }
        for (ChartAxis chartAxis : sfChart.mAxes) {
            if (chartAxis != null && canZoom(chartAxis)) {
                zoom(mCumulativeLevel, 0.5f, chartAxis);
            }
        }
        sfChart.scheduleUpdateArea();
    }

    /**
     * zoom out for all axis
     */
    public void zoomOut() {
        // The level shrinks only while the first axis's position is above 0. Reaching exactly 1
        // restores the full range; below 1, zoom clamps the factor to 1.
        if (sfChart.mAxes.size() > 0 && sfChart.mAxes.get(0).mZoomPosition > 0) {
            mCumulativeLevel -= 0.25f;
        }
        for (ChartAxis chartAxis : sfChart.mAxes) {
            if (chartAxis != null && canZoom(chartAxis)) {
                zoom(mCumulativeLevel, 0.5f, chartAxis);
            }
        }
        sfChart.scheduleUpdateArea();
    }

    /**
     * zoom factor
     * @param zoomFactor
     */
    public void zoom(float zoomFactor) {
        for (ChartAxis chartAxis : sfChart.mAxes) {
            // Only axes whose factor is already between 0.1 and 1 are changed. They receive the
            // given factor unchecked, with their position set to 0.5.
            if (canZoom(chartAxis) && chartAxis.mZoomFactor <= 1 && chartAxis.mZoomFactor >= 0.1) {
                chartAxis.mZoomFactor = zoomFactor;
                chartAxis.mZoomPosition = 0.5f;
            }
        }
        sfChart.scheduleUpdateArea();
    }

    /**
     * zoom to rect factor
     * will zoom to particular factor
     */
    public void zoom(RectF selectionRect) {

        float previousZoomFactor;
        float currentZoomFactor;
        float previousZoomPosition;
        float currentZoomPosition;

        for (ChartAxis chartAxis : sfChart.mAxes) {
            if (chartAxis != null) {
                previousZoomFactor = chartAxis.mZoomFactor;
                previousZoomPosition = chartAxis.mZoomPosition;
                // When the first registered series is transposed, the zoom mode that excludes each
                // orientation is swapped. In both branches, each axis's new factor is its previous
                // factor scaled by the rectangle's share of the series bounds in that axis's
                // direction.
                if (chartAxis.mRegisteredSeries.size() > 0 && chartAxis.mRegisteredSeries.get(0) != null && chartAxis.mRegisteredSeries.get(0).isActualTransposed()) {
                    if (chartAxis.mOrientation == Orientation.Horizontal) {
                        // For example, with bounds 400 px wide starting at 0, a 100 px selection
                        // starting at x 100, and previous factor 1 and position 0, the new factor
                        // is 0.25 and the position below is 100/400 * 1 = 0.25.
                        currentZoomFactor = previousZoomFactor * (selectionRect.width() / sfChart.getSeriesBounds().width());
                        // A maximum of 3 turns a factor of 0.25 (scale 4) into 1/3.
                        if (!Float.isNaN(mMaximumZoomLevel) && !(1 / currentZoomFactor <= mMaximumZoomLevel)) {
                            currentZoomFactor = 1f / mMaximumZoomLevel;
                        }
                        // When the zoom mode excludes this axis, the factor becomes 1. If the
                        // computed factor still differed from the previous one, the position is
                        // set to 0, or to 1 for an inversed axis.
                        chartAxis.mZoomFactor = mZoomMode != ZoomMode.X ? currentZoomFactor : 1;

                        if (currentZoomFactor != previousZoomFactor) {

                            if (mZoomMode != ZoomMode.X) {
                                // Inversed axes measure from the rectangle's right edge and store
                                // 1 minus the result. Left 100 and width 100 over 400 px give 1 -
                                // 0.5 = 0.5.
                                currentZoomPosition = previousZoomPosition + (Math.abs((selectionRect.left - sfChart.getSeriesBounds().left + (chartAxis.isInversed() ? selectionRect.width() : 0)) / sfChart.getSeriesBounds().width()) * previousZoomFactor);
                            } else {
                                currentZoomPosition = 0;
                            }
                            chartAxis.mZoomPosition = chartAxis.isInversed() ? 1 - currentZoomPosition : currentZoomPosition;
                        }
                    } else {
                        // Vertical axes scale by height, and the position is taken from the
                        // rectangle's bottom edge counted from the bottom of the bounds.
                        currentZoomFactor = selectionRect.height() * previousZoomFactor / sfChart.getSeriesBounds().height();

                        if (!Float.isNaN(mMaximumZoomLevel) && !(1 / currentZoomFactor <= mMaximumZoomLevel)) {
                            currentZoomFactor = 1f / mMaximumZoomLevel;
                        }
                        chartAxis.mZoomFactor = mZoomMode != ZoomMode.Y ? currentZoomFactor : 1;

                        if (currentZoomFactor != previousZoomFactor) {

                            if (mZoomMode != ZoomMode.Y) {
                                // For example, with bounds 300 px tall starting at 0 and a
                                // selection at top 60 and height 90, the bottom is at 150, giving
                                // 1 - 150/300 = 0.5. The visible window is then 0.5..0.8.
                                currentZoomPosition = previousZoomPosition + ((1.0f - Math.abs((selectionRect.top + (chartAxis.isInversed() ? 0 : selectionRect.height()) - sfChart.getSeriesBounds().top) / sfChart.getSeriesBounds().height())) * previousZoomFactor);
                            } else {
                                currentZoomPosition = 0;
                            }
                            chartAxis.mZoomPosition = chartAxis.isInversed() ? 1 - currentZoomPosition : currentZoomPosition;
                        }
                    }
                } else {

                    if (chartAxis.mOrientation == Orientation.Horizontal) {
                        currentZoomFactor = previousZoomFactor * (selectionRect.width() / sfChart.getSeriesBounds().width());
                        if (!Float.isNaN(mMaximumZoomLevel) && !(1 / currentZoomFactor <= mMaximumZoomLevel)) {
                            currentZoomFactor = 1f / mMaximumZoomLevel;
                        }
                        // Without transposition, a horizontal axis is left at full range only in Y
                        // mode.
                        chartAxis.mZoomFactor = mZoomMode != ZoomMode.Y ? currentZoomFactor : 1;
                        if (currentZoomFactor != previousZoomFactor) {
                            if (mZoomMode != ZoomMode.Y) {
                                currentZoomPosition = previousZoomPosition + (Math.abs((selectionRect.left - sfChart.getSeriesBounds().left + (chartAxis.isInversed() ? selectionRect.width() : 0)) / sfChart.getSeriesBounds().width()) * previousZoomFactor);
                            } else {
                                currentZoomPosition = 0;
                            }
                            chartAxis.mZoomPosition = chartAxis.isInversed() ? 1 - currentZoomPosition : currentZoomPosition;
                        }
                    } else {
                        currentZoomFactor = selectionRect.height() * previousZoomFactor / sfChart.getSeriesBounds().height();
                        if (!Float.isNaN(mMaximumZoomLevel) && !(1 / currentZoomFactor <= mMaximumZoomLevel)) {
                            currentZoomFactor = 1f / mMaximumZoomLevel;
                        }
                        // Without transposition, a vertical axis is left at full range only in X
                        // mode.
                        chartAxis.mZoomFactor = mZoomMode != ZoomMode.X ? currentZoomFactor : 1;
                        if (currentZoomFactor != previousZoomFactor) {
                            if (mZoomMode != ZoomMode.X) {
                                currentZoomPosition = previousZoomPosition + ((1.0f - Math.abs((selectionRect.top + (chartAxis.isInversed() ? 0 : selectionRect.height()) - sfChart.getSeriesBounds().top) / sfChart.getSeriesBounds().height())) * previousZoomFactor);
                            } else {
                                currentZoomPosition = 0;
                            }
                            chartAxis.mZoomPosition = chartAxis.isInversed() ? 1 - currentZoomPosition : currentZoomPosition;
                        }
                    }
                }
            }
        }

        sfChart.scheduleUpdateArea();
    }

    /**
     * zoom to factor
     */
    public void zoomToFactor(ChartAxis chartAxis, float zoomPosition, float zoomFactor) {

        // Applies the given values as they are, with no clamping, but only when they differ from
        // the current ones and the axis is zoomable.
        if (sfChart != null && chartAxis != null && ((chartAxis.mZoomFactor != zoomFactor || chartAxis.mZoomPosition != zoomPosition))) {

            if (canZoom(chartAxis)) {
                chartAxis.mZoomFactor = zoomFactor;
                chartAxis.mZoomPosition = zoomPosition;
                sfChart.scheduleUpdateArea();
            }
        }
    }

    /**
     * zoom to range
     */
    public void zoomByRange(ChartAxis chartAxis, double start, double end) {
        if (sfChart != null && chartAxis != null) {

            if (canZoom(chartAxis)) {

                // Reversed bounds are swapped, so start is always the smaller value.
                if (start > end) {
                    double temp = start;
                    start = end;
                    end = temp;
                }

                // Both values are fractions of the axis's actual range. For a range of 0..200, a
                // start of 50 and an end of 150 give position 0.25 and factor 0.5.
                chartAxis.mZoomPosition = (float) ((start - chartAxis.mActualRange.getStart()) / chartAxis.mActualRange.getDelta());
                chartAxis.mZoomFactor = (float) ((end - start) / chartAxis.mActualRange.getDelta());

                sfChart.scheduleUpdateArea();
            }
        }
    }

    /**
     * zoom to range
     */
    public void zoomByRange(DateTimeAxis dateTimeAxis, Date start, Date End) {
        // Passes millisecond timestamps from Date.getTime to the numeric overload, where they are
        // measured against the axis's actual range.
        zoomByRange(dateTimeAxis, start.getTime(), End.getTime());
    }

    private boolean canZoom(ChartAxis chartAxis) {

        // Only the first registered series decides transposition. Normally a horizontal axis zooms
        // in X or XY mode and a vertical axis in Y or XY mode; transposition swaps the two.
        if (chartAxis.mRegisteredSeries.size() > 0 && chartAxis.mRegisteredSeries.get(0) != null && chartAxis.mRegisteredSeries.get(0).isActualTransposed()) {
            return (chartAxis.getOrientation() == Orientation.Horizontal && (mZoomMode == ZoomMode.Y || mZoomMode == ZoomMode.XY)) || (chartAxis.getOrientation() == Orientation.Vertical && (mZoomMode == ZoomMode.X || mZoomMode == ZoomMode.XY));
        } else {
            return ((chartAxis.getOrientation() == Orientation.Vertical && (mZoomMode == ZoomMode.Y || mZoomMode == ZoomMode.XY)) || (chartAxis.getOrientation() == Orientation.Horizontal && (mZoomMode == ZoomMode.X || mZoomMode == ZoomMode.XY)));
        }
    }

    private void raiseChartZoomStartEvent(ChartAxis chartAxis) {
        if (sfChart.onZoomStartListener != null) {
            ChartZoomStartEvent chartZoomStartEvent = new ChartZoomStartEvent();
            chartZoomStartEvent.chartAxis = chartAxis;
            chartZoomStartEvent.currentZoomFactor = chartAxis.mZoomFactor;
            chartZoomStartEvent.currentZoomPosition = chartAxis.mZoomPosition;
            sfChart.onZoomStartListener.OnZoomStartListener(sfChart, chartZoomStartEvent);
            // A cancel stops pinch scaling for this axis until ScaleListener.onScaleEnd sets
            // canScale back to true. Without a listener, canScale is left unchanged.
            chartAxis.canScale = !chartZoomStartEvent.isCancel();
        }
    }

    private void raiseChartZoomEndEvent(ChartAxis chartAxis) {
        if (sfChart.onZoomEndListener != null) {
            ChartZoomEvent chartZoomEvent = new ChartZoomEvent();
            chartZoomEvent.chartAxis = chartAxis;
            chartZoomEvent.currentZoomFactor = chartAxis.mZoomFactor;
            chartZoomEvent.currentZoomPosition = chartAxis.mZoomPosition;
            sfChart.onZoomEndListener.OnZoomEndListener(sfChart, chartZoomEvent);
        }
    }

    private void raiseResetZoomEvent(ChartAxis chartAxis, float previousZoomFactor, float previousZoomPosition) {
        if (sfChart.onResetZoomListener != null) {
            ChartResetZoomEvent chartResetZoomEvent = new ChartResetZoomEvent();
            chartResetZoomEvent.chartAxis = chartAxis;
            chartResetZoomEvent.previousZoomFactor = previousZoomFactor;
            chartResetZoomEvent.previousZoomPosition = previousZoomPosition;
            sfChart.onResetZoomListener.OnResetZoomListener(sfChart, chartResetZoomEvent);
        }
    }

    /**
     * Returns true unless a listener cancels; translate moves the axis only when this is true.
     */
    private boolean raiseScrollEvent(ChartAxis chartAxis, float zoomPosition) {
        boolean scroll = true;
        if (sfChart.onScrollListener != null) {
            ChartScrollEvent chartScrollEvent = new ChartScrollEvent();
            chartScrollEvent.chartAxis = chartAxis;
            chartScrollEvent.zoomPosition = zoomPosition;
            sfChart.onScrollListener.OnScrollListener(sfChart, chartScrollEvent);
            scroll = !chartScrollEvent.isCancel();
        }
        return scroll;
    }

    private void raiseSelectionZoomStartEvent(RectF selectionRect) {
        if (sfChart.onSelectionZoomStartListener != null) {
            ChartSelectionZoomEvent chartSelectionZoomEvent = new ChartSelectionZoomEvent();
            chartSelectionZoomEvent.zoomRect = selectionRect;
            sfChart.onSelectionZoomStartListener.onSelectionZoomStartListener(sfChart, chartSelectionZoomEvent);
        }
    }

    private boolean raiseSelectionZoomDeltaEvent(RectF selectionRect) {
        // Returns true when the listener cancels; with no listener it returns false, so the
        // rectangle update goes ahead.
        boolean isCancel = false;
        if (sfChart.onSelectionZoomDeltaListener != null) {
            ChartSelectionZoomDeltaEvent chartSelectionZoomDeltaEvent = new ChartSelectionZoomDeltaEvent();
            chartSelectionZoomDeltaEvent.zoomRect = selectionRect;
            sfChart.onSelectionZoomDeltaListener.OnSelectionZoomDeltaListener(sfChart, chartSelectionZoomDeltaEvent);
            isCancel = chartSelectionZoomDeltaEvent.isCancel();
        }
        return isCancel;
    }

    private void raiseSelectionZoomEndEvent(RectF selectionRect) {
        if (sfChart.onSelectionZoomEndListener != null) {
            ChartSelectionZoomEvent chartSelectionZoomEvent = new ChartSelectionZoomEvent();
            chartSelectionZoomEvent.zoomRect = selectionRect;
            sfChart.onSelectionZoomEndListener.OnSelectionZoomEndListener(sfChart, chartSelectionZoomEvent);
        }
    }

    private Paint getRectStrokePaint() {
        mRectPaint.setColor(mRectStrokeColor);
        mRectPaint.setStrokeWidth(mRectStrokeWidth);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setPathEffect(mRectPathEffect);
        // Alpha is set after the colour because setColor replaces the alpha as well.
        mRectPaint.setAlpha(128);
        return mRectPaint;
    }

    private Paint getRectFillPaint() {
        // The fill reuses the same Paint, so the path effect set for the stroke is still applied.
        mRectPaint.setStyle(Paint.Style.FILL);
        mRectPaint.setColor(mRectFillColor);
        mRectPaint.setAlpha(128);
        return mRectPaint;
    }

    protected void onDraw(Canvas canvas) {
        // Drawing needs an active selection on a Cartesian chart, with the rectangle larger than
        // 20 px in either direction, the same threshold ACTION_UP uses. The border is drawn first
        // and the half-transparent fill is drawn over it.
        if (mSelectionZoomingEnabled && mIsSelectionZoomingActivated && sfChart.areaType == SfChart.CARTESIAN_AXES && (mSelectionRect.width() > 20 || mSelectionRect.height() > 20)) {
            //paint border
            canvas.drawRect(mSelectionRect, getRectStrokePaint());
            //paint background
            canvas.drawRect(mSelectionRect, getRectFillPaint());
        }
    }


}
