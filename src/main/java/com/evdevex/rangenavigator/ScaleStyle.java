package com.evdevex.rangenavigator;

import android.graphics.Paint;
import com.evdevex.rangenavigator.enums.LabelAlignment;
import com.evdevex.rangenavigator.enums.ScalePosition;

public class ScaleStyle {
  SfDateTimeRangeNavigator mDateTimeRangeNavigator;
  GridLinesRenderer mGridLinesRenderer;
  LabelsRenderer mMajorScaleLabelsRenderer;
  LabelsRenderer mMinorScaleLabelsRenderer;
  boolean mVisibility;
  float maximumLabelWidth;

  public ScaleStyle() {
  }

  LabelAlignment getLabelAlignment() {
    return null;
  }

  Paint getLabelBackgroundPaint() {
    return null;
  }

  float getLabelMarginBottom() {
    return 0;
  }

  float getLabelMarginLeft() {
    return 0;
  }

  float getLabelMarginRight() {
    return 0;
  }

  float getLabelMarginTop() {
    return 0;
  }

  Paint getLabelStrokePaint() {
    return null;
  }

  double getLabelStrokeWidth() {
    return 0;
  }

  Paint getLabelTextPaint() {
    return null;
  }

  float getLabelTextSize() {
    return 0;
  }

  ScalePosition getPosition() {
    return null;
  }

  Paint getSelectedLabelBackgroundPaint() {
    return null;
  }

  float getSelectedLabelMarginLeft() {
    return 0;
  }

  float getSelectedLabelMarginRight() {
    return 0;
  }

  float getSelectedLabelMarginTop() {
    return 0;
  }

  Paint getSelectedLabelStrokePaint() {
    return null;
  }

  double getSelectedLabelStrokeWidth() {
    return 0;
  }

  Paint getSelectedLabelTextPaint() {
    return null;
  }

  float getSelectedLabelTextSize() {
    return 0;
  }

  boolean getShowGridLines() {
    return false;
  }

  boolean isVisible() {
    return false;
  }
}
