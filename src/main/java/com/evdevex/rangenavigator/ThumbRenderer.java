package com.evdevex.rangenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import com.evdevex.rangenavigator.enums.TooltipDisplayMode;
import java.util.Date;

/**
 * Draws the overlay outside the view range, the two thumbs and their tooltips of
 * {@link SfDateTimeRangeNavigator}, and maps thumb positions to dates and back. Positions are
 * pixels from the left of the navigator's content: 0 is the minimum and the minor scale's
 * available width is the maximum.
 */
public class ThumbRenderer extends View {
  /** Grip height as a multiple of the thumb width (at most the content height). */
  private static final float THUMB_HEIGHT_RATIO = 2.5f;
  /** Delay, in ms, of a deferred range change notification. */
  private static final long DEFERRED_UPDATE_DELAY = 500;

  /**
   * In ON_DEMAND mode onDraw overwrites this on every draw. In ALWAYS mode onDraw never writes it.
   */
  boolean canDrawTooltip;
  SfDateTimeRangeNavigator mDateTimeRangeNavigator;
  GridLinesRenderer mGridLinesRenderer;
  RectF mLeftThumb = new RectF();
  double mLeftThumbPosition;
  Path mLeftThumbStrokePath = new Path();
  LabelsRenderer mMajorLabelsRenderer;
  LabelsRenderer mMinorLabelsRenderer;
  RectF mRightThumb = new RectF();
  double mRightThumbPosition;
  Path mRightThumbStrokePath = new Path();
  /** The thumb positions that the current view range maps to; a thumb elsewhere was moved. */
  private double mLeftRangePosition;
  private double mRightRangePosition;

  /**
   * Creates the renderer; it is inflated from the navigator's layout.
   *
   * @param context - the view's context
   * @param attrs - the XML attributes
   */
  public ThumbRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Places the thumbs at the positions of the view range and hands their bounds to the
   * navigator, which hit-tests touches against them. Runs after every measure of the navigator.
   */
  void initializeSlider() {
    SfDateTimeRangeNavigator navigator = mDateTimeRangeNavigator;
    // Both positions come from the current view range, so any earlier drag is discarded at each
    // measure.
    mLeftThumbPosition = navigator.valueToPoint(navigator.mViewRangeStart.getTime());
    mRightThumbPosition = navigator.valueToPoint(navigator.mViewRangeEnd.getTime());
    // Marking these positions as already applied stops the next onDraw from writing the rounded
    // dates back into the view range.
    mLeftRangePosition = mLeftThumbPosition;
    mRightRangePosition = mRightThumbPosition;
    updateThumbBounds();
    navigator.setLeftThumbBounds(mLeftThumb);
    navigator.setRightThumbBounds(mRightThumb);
    invalidate();
  }

  /**
   * Converts a position to a time: the inverse of the navigator's valueToPoint.
   *
   * @param position - pixels from the left of the content
   * @return milliseconds since the epoch
   */
  double pointToValue(double position) {
    double minimum = mDateTimeRangeNavigator.mMinimum.getTime();
    double delta = mDateTimeRangeNavigator.mMaximum.getTime() - minimum;
    // For example, minimum 0 ms, maximum 1000 ms, a width of 500 px and position 250 give 500 ms.
    // mAvailableWidth must be non-zero.
    return minimum + position / mMinorLabelsRenderer.mAvailableWidth * delta;
  }

  /** Centres each thumb's grip on its position and the content's middle. */
  private void updateThumbBounds() {
    SfDateTimeRangeNavigator navigator = mDateTimeRangeNavigator;
    setThumbBounds(mLeftThumb, mLeftThumbPosition, navigator.mLeftThumbStyle.mWidth);
    setThumbBounds(mRightThumb, mRightThumbPosition, navigator.mRightThumbStyle.mWidth);
  }

  private void setThumbBounds(RectF thumb, double position, float width) {
    RectF clip = mDateTimeRangeNavigator.mContentClipRect;
    // For example, a 28 px grip is 70 px tall, or as tall as the content if that is less.
    float height = Math.min(width * THUMB_HEIGHT_RATIO, clip.height());
    // For example, a thumb at 100 with width 28 spans 86 to 114, centred on its position.
    float left = (float) position - width / 2;
    thumb.set(left, clip.centerY() - height / 2, left + width, clip.centerY() + height / 2);
  }

  /**
   * Turns thumbs moved by a drag or a tap into the view range's dates, and notifies the range
   * listener: at once, or 500 ms after the last change when deferred update is enabled.
   */
  private void updateViewRange() {
    SfDateTimeRangeNavigator navigator = mDateTimeRangeNavigator;
    // Neither thumb moved, so neither the dates nor the listener are touched on this draw.
    if (mLeftThumbPosition == mLeftRangePosition && mRightThumbPosition == mRightRangePosition) {
      return;
    }
    if (mLeftThumbPosition != mLeftRangePosition) {
      // The date is rounded to whole milliseconds, which Date requires.
      navigator.mViewRangeStart = new Date(Math.round(pointToValue(mLeftThumbPosition)));
      mLeftRangePosition = mLeftThumbPosition;
    }
    if (mRightThumbPosition != mRightRangePosition) {
      navigator.mViewRangeEnd = new Date(Math.round(pointToValue(mRightThumbPosition)));
      mRightRangePosition = mRightThumbPosition;
    }
    if (navigator.mIsDeferredUpdateEnabled) {
      // Removing the pending callback first restarts the 500 ms wait, so only the last change of a
      // burst is reported.
      navigator.handler.removeCallbacks(navigator.updateRangeNavigator);
      navigator.handler.postDelayed(navigator.updateRangeNavigator, DEFERRED_UPDATE_DELAY);
    } else {
      navigator.raiseOnRangeChangedListener(navigator.mViewRangeStart, navigator.mViewRangeEnd);
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    SfDateTimeRangeNavigator navigator = mDateTimeRangeNavigator;
    // The view range must be updated before drawing so that the tooltips below format the new
    // dates.
    updateViewRange();
    updateThumbBounds();
    RectF clip = navigator.mContentClipRect;
    // The overlay shades only the parts outside the view range, left of the left thumb and right
    // of the right one.
    canvas.drawRect(clip.left, clip.top, (float) mLeftThumbPosition, clip.bottom,
        navigator.mOverlayPaint);
    canvas.drawRect((float) mRightThumbPosition, clip.top, clip.right, clip.bottom,
        navigator.mOverlayPaint);
    navigator.drawLeftThumb(canvas, mLeftThumb.left, mLeftThumb.top, mLeftThumb.right,
        mLeftThumb.bottom);
    navigator.drawRightThumb(canvas, mRightThumb.left, mRightThumb.top, mRightThumb.right,
        mRightThumb.bottom);
    // On demand, the tooltips show while a thumb or the range is held.
    if (navigator.mTooltipDisplayMode == TooltipDisplayMode.ON_DEMAND) {
      canDrawTooltip = navigator.mIsLeftThumbCaptured || navigator.mIsRightThumbCaptured
          || navigator.mIsRangeCaptured;
    }
    if (canDrawTooltip && navigator.mEnableTooltip) {
      // The left tooltip must be drawn first: the right one moves below it where they overlap.
      navigator.drawLeftTooltip(canvas, navigator.mToolTipFormat.format(navigator.mViewRangeStart),
          mLeftThumb.centerX(), clip.top);
      navigator.drawRightTooltip(canvas, navigator.mToolTipFormat.format(navigator.mViewRangeEnd),
          mRightThumb.centerX(), clip.top);
    }
  }
}
