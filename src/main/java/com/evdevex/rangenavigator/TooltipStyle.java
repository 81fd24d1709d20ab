package com.evdevex.rangenavigator;

import android.graphics.Paint;

/**
 * Style of a thumb's tooltip in {@link SfDateTimeRangeNavigator}: the bubble's fill, outline and
 * text, and the margins around the text.
 */
public class TooltipStyle {
  ThumbRenderer mThumbRenderer;
  private final Paint mLabelBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mLabelStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mLabelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final float mMargin;

  /**
   * Creates a tooltip style with the defaults: black 12 dp text in a white bubble with a grey
   * outline, 5 dp margins.
   */
  public TooltipStyle() {
    float density = SfDateTimeRangeNavigator.DENSITY;
    mMargin = 5 * density;
    mLabelBackgroundPaint.setStyle(Paint.Style.FILL);
    mLabelBackgroundPaint.setColor(0xFFFFFFFF);
    mLabelStrokePaint.setStyle(Paint.Style.STROKE);
    mLabelStrokePaint.setColor(0xFF8E8E8E);
    mLabelStrokePaint.setStrokeWidth(density);
    mLabelTextPaint.setColor(0xFF000000);
    mLabelTextPaint.setTextSize(12 * density);
  }

  Paint getLabelBackgroundPaint() {
    return mLabelBackgroundPaint;
  }

  Paint getLabelStrokePaint() {
    return mLabelStrokePaint;
  }

  Paint getLabelTextPaint() {
    return mLabelTextPaint;
  }

  float getMarginBottom() {
    return mMargin;
  }

  float getMarginLeft() {
    return mMargin;
  }

  float getMarginRight() {
    return mMargin;
  }

  float getMarginTop() {
    return mMargin;
  }
}
