package com.evdevex.rangenavigator;

import android.graphics.Paint;
import com.evdevex.rangenavigator.enums.LabelAlignment;
import com.evdevex.rangenavigator.enums.ScalePosition;

/**
 * Style of a scale (the major or the minor labels) of {@link SfDateTimeRangeNavigator}: the
 * paints and margins of its labels, in their normal state and when selected (inside the view
 * range), their alignment, the scale's position and whether grid lines are shown.
 */
public class ScaleStyle {
  SfDateTimeRangeNavigator mDateTimeRangeNavigator;
  GridLinesRenderer mGridLinesRenderer;
  LabelsRenderer mMajorScaleLabelsRenderer;
  LabelsRenderer mMinorScaleLabelsRenderer;
  boolean mVisibility = true;
  /** Width of the widest label plus the larger margins, written by the last overflow check. */
  float maximumLabelWidth;
  private final Paint mLabelBackgroundPaint = new Paint();
  private final Paint mLabelStrokePaint = new Paint();
  private final Paint mLabelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mSelectedLabelBackgroundPaint = new Paint();
  private final Paint mSelectedLabelStrokePaint = new Paint();
  private final Paint mSelectedLabelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float mLabelMargin;

  /**
   * Creates a scale style with the default paints: grey text on a light grey cell, and darker
   * text on a white cell for selected labels.
   */
  public ScaleStyle() {
    float density = SfDateTimeRangeNavigator.DENSITY;
    mLabelMargin = 5 * density;
    mLabelBackgroundPaint.setStyle(Paint.Style.FILL);
    mLabelBackgroundPaint.setColor(0xFFF2F2F2);
    mSelectedLabelBackgroundPaint.setStyle(Paint.Style.FILL);
    mSelectedLabelBackgroundPaint.setColor(0xFFFFFFFF);
    for (Paint strokePaint : new Paint[] {mLabelStrokePaint, mSelectedLabelStrokePaint}) {
      strokePaint.setStyle(Paint.Style.STROKE);
      strokePaint.setColor(0xFFD6D6D6);
      strokePaint.setStrokeWidth(density);
    }
    mLabelTextPaint.setColor(0xFF8A8A8A);
    mLabelTextPaint.setTextSize(12 * density);
    mSelectedLabelTextPaint.setColor(0xFF333333);
    mSelectedLabelTextPaint.setTextSize(12 * density);
  }

  LabelAlignment getLabelAlignment() {
    return LabelAlignment.CENTER;
  }

  Paint getLabelBackgroundPaint() {
    return mLabelBackgroundPaint;
  }

  float getLabelMarginBottom() {
    return mLabelMargin;
  }

  float getLabelMarginLeft() {
    return mLabelMargin;
  }

  float getLabelMarginRight() {
    return mLabelMargin;
  }

  float getLabelMarginTop() {
    return mLabelMargin;
  }

  Paint getLabelStrokePaint() {
    return mLabelStrokePaint;
  }

  double getLabelStrokeWidth() {
    return mLabelStrokePaint.getStrokeWidth();
  }

  Paint getLabelTextPaint() {
    return mLabelTextPaint;
  }

  float getLabelTextSize() {
    return mLabelTextPaint.getTextSize();
  }

  ScalePosition getPosition() {
    return ScalePosition.OUTSIDE;
  }

  Paint getSelectedLabelBackgroundPaint() {
    return mSelectedLabelBackgroundPaint;
  }

  float getSelectedLabelMarginLeft() {
    return mLabelMargin;
  }

  float getSelectedLabelMarginRight() {
    return mLabelMargin;
  }

  float getSelectedLabelMarginTop() {
    return mLabelMargin;
  }

  Paint getSelectedLabelStrokePaint() {
    return mSelectedLabelStrokePaint;
  }

  double getSelectedLabelStrokeWidth() {
    return mSelectedLabelStrokePaint.getStrokeWidth();
  }

  Paint getSelectedLabelTextPaint() {
    return mSelectedLabelTextPaint;
  }

  float getSelectedLabelTextSize() {
    return mSelectedLabelTextPaint.getTextSize();
  }

  boolean getShowGridLines() {
    return true;
  }

  boolean isVisible() {
    return mVisibility;
  }
}
