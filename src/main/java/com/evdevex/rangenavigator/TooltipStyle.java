package com.evdevex.rangenavigator;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Style of a thumb's tooltip in {@link SfDateTimeRangeNavigator}: the bubble's fill, outline and
 * text, and the margins around the text.
 */
public class TooltipStyle {
  /**
   * While this is null, the margin setters only store their value.
   */
  ThumbRenderer mThumbRenderer;
  private final Paint mLabelBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mLabelStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mLabelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * All four margins are in pixels; the defaults are 5 dp scaled by DENSITY.
   */
  private float mMarginLeft, mMarginTop, mMarginRight, mMarginBottom;

  /**
   * Creates a tooltip style with the defaults: black 12 dp text in a white bubble with a grey
   * outline, 5 dp margins.
   */
  public TooltipStyle() {
    float density = SfDateTimeRangeNavigator.DENSITY;
    // For example, 10 px each at a density of 2.
    mMarginLeft = mMarginTop = mMarginRight = mMarginBottom = 5 * density;
    mLabelBackgroundPaint.setStyle(Paint.Style.FILL);
    mLabelBackgroundPaint.setColor(Color.WHITE);
    mLabelStrokePaint.setStyle(Paint.Style.STROKE);
    mLabelStrokePaint.setColor(0xFF8E8E8E);
    mLabelStrokePaint.setStrokeWidth(density);
    mLabelTextPaint.setColor(Color.BLACK);
    // Default text is 12 dp, e.g. 24 px at a density of 2. There is no text-size setter; use the
    // paint.
    mLabelTextPaint.setTextSize(12 * density);
  }

  /**
   * Returns the paint that fills the bubble.
   */
  public Paint getLabelBackgroundPaint() {
    // This is the live paint. Editing it does not invalidate anything.
    return mLabelBackgroundPaint;
  }

  /**
   * Returns the paint of the bubble's outline.
   */
  public Paint getLabelStrokePaint() {
    return mLabelStrokePaint;
  }

  /**
   * Returns the paint of the tooltip's text.
   */
  public Paint getLabelTextPaint() {
    return mLabelTextPaint;
  }

  /**
   * Returns the space in pixels below the text; 5 dp by default.
   */
  public float getMarginBottom() {
    return mMarginBottom;
  }

  /**
   * Sets the space in pixels below the text.
   */
  public void setMarginBottom(float marginBottom) {
    mMarginBottom = marginBottom;
    update();
  }

  /**
   * Returns the space in pixels left of the text; 5 dp by default.
   */
  public float getMarginLeft() {
    return mMarginLeft;
  }

  /**
   * Sets the space in pixels left of the text.
   */
  public void setMarginLeft(float marginLeft) {
    mMarginLeft = marginLeft;
    update();
  }

  /**
   * Returns the space in pixels right of the text; 5 dp by default.
   */
  public float getMarginRight() {
    return mMarginRight;
  }

  /**
   * Sets the space in pixels right of the text.
   */
  public void setMarginRight(float marginRight) {
    mMarginRight = marginRight;
    update();
  }

  /**
   * Returns the space in pixels above the text; 5 dp by default.
   */
  public float getMarginTop() {
    return mMarginTop;
  }

  /**
   * Sets the space in pixels above the text.
   */
  public void setMarginTop(float marginTop) {
    mMarginTop = marginTop;
    update();
  }

  /** Draws again the thumbs and tooltips this style belongs to. */
  private void update() {
    // This only redraws the thumb renderer. Unlike ScaleStyle, it schedules no navigator update.
    if (mThumbRenderer != null) {
      mThumbRenderer.invalidate();
    }
  }
}
