package com.evdevex.charts;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Reveals a series: runs a value from 0 to 1 that the segments read as mAnimationValue and the
 * series uses to clip its drawing, repainting the series on every frame.
 */
public class ChartAnimator {
  /** The series animated. */
  ChartSeries mSeries;

  /** The running animation; null until the first one starts. */
  ValueAnimator mAnimator;

  /** Hands each frame's value to the segments and repaints the series. */
  ValueAnimator.AnimatorUpdateListener mListener;

  /**
   * Creates the animator of a series.
   *
   * @param chartSeries the series to animate
   */
  public ChartAnimator(ChartSeries chartSeries) {
    mSeries = chartSeries;
    mListener = new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        // ofFloat yields Float values, so the cast holds.
        float value = (Float) animation.getAnimatedValue();
        for (ChartSegment segment : mSeries.mChartSegments) {
          segment.mAnimationValue = value;
        }
        // The segments still take the value, but no repaint is asked for until the series has a
        // renderer.
        if (mSeries.mSeriesRenderer != null) {
          mSeries.updateAnimation();
        }
      }
    };
  }

  /**
   * Starts the animation from 0, dropping one still running. The series is disarmed at the start,
   * so layouts during the animation do not restart it, and stops animating when it ends.
   *
   * @param duration the duration in milliseconds
   */
  void animate(int duration) {
    if (mAnimator != null) {
      // Listeners are removed before cancel, because cancel ends the old run and its end listener
      // would otherwise clear mCanAnimate for the new one.
      mAnimator.removeAllListeners();
      mAnimator.cancel();
    }
    mAnimator = ValueAnimator.ofFloat(0f, 1f);
    mAnimator.setDuration(duration);
    mAnimator.addUpdateListener(mListener);
    mAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        mSeries.mCanAnimate = false;
      }
    });
    mSeries.mIsAnimationActive = false;
    mAnimator.start();
  }

  /** Returns the current value, 0 to 1; 1 when no animation has run. */
  float getAnimationValue() {
    // Before any run the animation counts as finished, so segments draw whole.
    return mAnimator == null ? 1f : (Float) mAnimator.getAnimatedValue();
  }
}
