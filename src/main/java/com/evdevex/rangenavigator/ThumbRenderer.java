package com.evdevex.rangenavigator;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ThumbRenderer extends View {
  boolean canDrawTooltip;
  SfDateTimeRangeNavigator mDateTimeRangeNavigator;
  GridLinesRenderer mGridLinesRenderer;
  RectF mLeftThumb;
  double mLeftThumbPosition;
  Path mLeftThumbStrokePath;
  LabelsRenderer mMajorLabelsRenderer;
  LabelsRenderer mMinorLabelsRenderer;
  RectF mRightThumb;
  double mRightThumbPosition;
  Path mRightThumbStrokePath;

  public ThumbRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  void initializeSlider() {
  }
}
