package com.evdevex.charts;

import android.view.MotionEvent;

import java.util.List;

/**
 * The base of the series whose points add up to a whole (such as triangular series): they are
 * drawn with no axes, in the whole area of the chart.
 */
public abstract class AccumulationSeries extends ChartSeries {
  /**
   * Only stored and returned here; onTouchUp does not read it.
   */
  boolean mExplodableOnTouch;
  /** The index of the exploded data point, or -1 when none is. */
  int mExplodeIndex = -1;

  public AccumulationSeries() {
  }

  double[] getYValues() {
    return (mChartDataManager != null) ? mChartDataManager.yValues : null;
  }

  /**
   * Returns whether a touch explodes the touched segment.
   */
  public boolean isExplodableOnTouch() {
    return mExplodableOnTouch;
  }

  /**
   * Sets whether a touch explodes the touched segment.
   */
  public void setExplodableOnTouch(boolean explodableOnTouch) {
    mExplodableOnTouch = explodableOnTouch;
  }

  /**
   * Returns the index of the exploded data point, or -1 when none is: a subclass that places its
   * segments moves that point's segment outward by its explode offset.
   */
  protected int getExplodeIndex() {
    return mExplodeIndex;
  }

  /**
   * Explodes the touched segment, or restores it when it is exploded already, and rebuilds the
   * segments.
   */
  @Override
  void onTouchUp(MotionEvent event) {
    // A touch that hits no segment gives a negative index and changes nothing.
    int index = getDataPointIndex(event.getX(), event.getY());
    if (index >= 0) {
      // Touching the exploded point again resets the index to -1, so at most one point is exploded
      // at a time.
      mExplodeIndex = index == mExplodeIndex ? -1 : index;
      // Clearing the flag makes the area update rebuild the segments, which picks up the new
      // explode index.
      mSegmentsCreated = false;
      updateArea();
    }
  }

  /**
   * Returns the tooltip of the touched point: its y value, at the touch less the chart's padding.
   */
  @Override
  TooltipInfo getTooltipInfo(float x, float y, ChartTooltipBehavior tooltipBehavior) {
    int index = getTooltipIndex(x, y);
    // A point whose y value is NaN gets no tooltip.
    if (index < 0 || Double.isNaN(getYValues()[index])) {
      return null;
    }
    TooltipInfo tooltipInfo = new TooltipInfo();
    tooltipInfo.mSeries = this;
    // The tooltip stands at the touch, not at the point; the padding is taken off to give a
    // position inside it.
    tooltipInfo.mXPosition = x - mArea.getPaddingLeft();
    tooltipInfo.mYPosition = y - mArea.getPaddingTop();
    tooltipInfo.mDataPointIndex = index;
    tooltipInfo.mChartDataPoint = (ChartDataPoint) ((List) getDataSource()).get(index);
    tooltipInfo.mLabel = tooltipBehavior.getFormattedValue(getYValues()[index]);
    calculateTooltipRect(tooltipInfo, tooltipBehavior);
    return tooltipInfo;
  }
}
