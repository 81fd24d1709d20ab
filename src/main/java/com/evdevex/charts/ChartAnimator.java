package com.evdevex.charts;

import android.animation.ValueAnimator;

public class ChartAnimator {
  ValueAnimator mAnimator;
  ValueAnimator.AnimatorUpdateListener mListener;

  public ChartAnimator(ChartSeries chartSeries) {
  }

  void animate(int arg0) {
  }

  float getAnimationValue() {
    return mAnimator == null ? 1 : (float) mAnimator.getAnimatedValue();
  }
}
