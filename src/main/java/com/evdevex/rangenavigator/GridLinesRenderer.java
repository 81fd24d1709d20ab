package com.evdevex.rangenavigator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GridLinesRenderer extends View {
  SfDateTimeRangeNavigator mDateTimeRangeNavigator;
  LabelsRenderer mMajorScaleLabelsRenderer;
  LabelsRenderer mMinorScaleLabelsRenderer;

  public GridLinesRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
