package com.evdevex.charts;

import java.util.List;

/**
 * The base of the series whose points add up to a whole (such as triangular series): they are
 * drawn with no axes, in the whole area of the chart.
 */
public abstract class AccumulationSeries extends ChartSeries {
  boolean mExplodableOnTouch;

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
   * Returns the tooltip of the touched point: its y value, at the touch less the chart's padding.
   */
  @Override
  TooltipInfo getTooltipInfo(float x, float y, ChartTooltipBehavior tooltipBehavior) {
    int index = getTooltipIndex(x, y);
    if (index < 0 || Double.isNaN(getYValues()[index])) {
      return null;
    }
    TooltipInfo tooltipInfo = new TooltipInfo();
    tooltipInfo.mSeries = this;
    tooltipInfo.mXPosition = x - mArea.getPaddingLeft();
    tooltipInfo.mYPosition = y - mArea.getPaddingTop();
    tooltipInfo.mDataPointIndex = index;
    tooltipInfo.mChartDataPoint = (ChartDataPoint) ((List) getDataSource()).get(index);
    tooltipInfo.mLabel = tooltipBehavior.getFormattedValue(getYValues()[index]);
    calculateTooltipRect(tooltipInfo, tooltipBehavior);
    return tooltipInfo;
  }
}
