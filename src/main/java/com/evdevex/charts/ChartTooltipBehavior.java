package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.evdevex.charts.enums.ChartElementPosition;

/**
 * Shows a tooltip for the data point that is tapped on a series whose tooltip is enabled: a
 * TooltipView with the text that the series gives for that point, beside the point on the side
 * in mActualPosition, with a pointer to it. The tooltip hides on the next tap, when the series'
 * data changes, or once its duration has passed. The chart raises OnTooltipCreatedListener when
 * it shows and OnTooltipDismissListener when it hides.
 */
public class ChartTooltipBehavior extends ChartBehavior {
  /** The side of the point on which the shown label lies. */
  ChartElementPosition mActualPosition = ChartElementPosition.Top;
  float mMarginBottom;
  float mMarginLeft;
  float mMarginRight;
  float mMarginTop;
  /** The gap between the label and its point, which the pointer spans. */
  float mPointerLength;
  /** The shown tooltip's point, text and label rectangle. */
  TooltipInfo mTooltipInfo;
  /** The shown tooltip, or null. */
  TooltipView mTooltipView;
  float mOffsetX;
  float mOffsetY;
  /** Milliseconds that a tooltip stays shown. */
  int mDuration = 2000;
  final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Bound to the main looper, so the timed hide runs on the UI thread, where views may be changed.
   */
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private final Runnable mHideRunnable = new Runnable() {
    @Override
    public void run() {
      // Immediate, because the duration has already passed.
      hide(true);
    }
  };

  /**
   * Creates a tooltip behavior; add it to the chart's behaviors, or enable a series' tooltip.
   */
  public ChartTooltipBehavior() {
    mBackgroundPaint.setColor(Color.DKGRAY);
    mTextPaint.setColor(Color.WHITE);
  }

  @Override
  void init() {
    super.init();
    // The sizes are in density-independent units, known once the behavior is bound to its chart.
    float density = sfChart.getResources().getDisplayMetrics().density;
    mMarginLeft = 5 * density;
    mMarginTop = 5 * density;
    mMarginRight = 5 * density;
    mMarginBottom = 5 * density;
    mPointerLength = 8 * density;
    mTextPaint.setTextSize(12 * density);
  }

  /**
   * Returns how many milliseconds a tooltip stays shown.
   */
  public int getDuration() {
    return mDuration;
  }

  /**
   * Sets how many milliseconds a tooltip stays shown (default 2000).
   */
  public void setDuration(int duration) {
    mDuration = duration;
  }

  /**
   * Returns the horizontal shift, in pixels, of the tooltip from its point.
   */
  public float getOffsetX() {
    return mOffsetX;
  }

  /**
   * Sets the horizontal shift, in pixels, of the tooltip from its point.
   */
  public void setOffsetX(float offsetX) {
    mOffsetX = offsetX;
  }

  /**
   * Returns the vertical shift, in pixels, of the tooltip from its point.
   */
  public float getOffsetY() {
    return mOffsetY;
  }

  /**
   * Sets the vertical shift, in pixels, of the tooltip from its point.
   */
  public void setOffsetY(float offsetY) {
    mOffsetY = offsetY;
  }

  @Override
  protected void onTouchUp(float x, float y) {
    // Any tap first removes the current tooltip, so a tap away from every point only hides it.
    hide(true);
    show(x, y);
  }

  /**
   * Shows the tooltip of the data point at the given chart position, when a series with its
   * tooltip enabled has one there (the series drawn last is asked first).
   */
  void show(float x, float y) {
    // The series drawn last lies on top, so it is asked first.
    for (int i = sfChart.mVisibleSeries.size() - 1; i >= 0; i--) {
      ChartSeries series = sfChart.mVisibleSeries.get(i);
      if (!series.mTooltipEnabled) {
        continue;
      }
      TooltipInfo tooltipInfo = series.getTooltipInfo(x, y, this);
      if (tooltipInfo != null) {
        mTooltipInfo = tooltipInfo;
        // The label is placed before the view is built, so the view shows its final rect.
        placeLabel(series);
        mTooltipView = new TooltipView(sfChart.getContext());
        mTooltipView.update(this);
        behaviorRenderer.addView(mTooltipView);
        sfChart.raiseOnTooltipCreatedListener(mTooltipView);
        // Starts the timer that hides this tooltip after mDuration milliseconds.
        hide(false);
        return;
      }
    }
  }

  /**
   * Puts the label above the point (right of it on a transposed series), or on the opposite side
   * when it would leave the series area there, then moves it along that side into the area.
   */
  private void placeLabel(ChartSeries series) {
    Size labelSize = new Size(mTooltipInfo.mLabelRect.width(), mTooltipInfo.mLabelRect.height());
    RectF bounds = sfChart.getSeriesBounds();
    boolean transposed = series.isActualTransposed();
    mActualPosition = transposed ? ChartElementPosition.Right : ChartElementPosition.Top;
    // Runs again after mActualPosition changes, so the rect follows the side.
    series.generateTooltipRect(this, labelSize);
    RectF rect = mTooltipInfo.mLabelRect;
    // The side flips at most once. The opposite side is not checked.
    if (transposed ? rect.right > bounds.right : rect.top < bounds.top) {
      mActualPosition = transposed ? ChartElementPosition.Left : ChartElementPosition.Bottom;
      series.generateTooltipRect(this, labelSize);
    }
    if (transposed) {
      // Moves the label vertically into the area. If it is taller than the area, its top edge
      // wins.
      rect.offset(0, Math.max(bounds.top - rect.top, Math.min(0, bounds.bottom - rect.bottom)));
    } else {
      // With bounds 0..300, a label at 280..340 moves 40 px left and one at -20..40 moves 20 px
      // right. If it is wider than the area, its left edge wins.
      rect.offset(Math.max(bounds.left - rect.left, Math.min(0, bounds.right - rect.right)), 0);
    }
  }

  /**
   * Hides the shown tooltip at once (true), or once its duration has passed (false).
   */
  void hide(boolean immediately) {
    // Cancelling first stops an earlier timer from removing a newer tooltip and restarts the
    // countdown.
    mHandler.removeCallbacks(mHideRunnable);
    if (mTooltipView == null) {
      return;
    }
    if (!immediately) {
      mHandler.postDelayed(mHideRunnable, mDuration);
      return;
    }
    TooltipView tooltipView = mTooltipView;
    // Cleared before the listener runs, so a hide called from the listener returns early.
    mTooltipView = null;
    behaviorRenderer.removeView(tooltipView);
    sfChart.raiseOnTooltipDismissListener(tooltipView);
  }

  /**
   * Returns the text of a value in the tooltip.
   */
  String getFormattedValue(double value) {
    // For example, 5 gives "5.0".
    return String.valueOf(value);
  }

  /**
   * Returns the size of the label's text, one line per "\n".
   */
  Size measureLabel(String label) {
    return ChartLabelStyle.measureLines(mTextPaint, label);
  }
}
