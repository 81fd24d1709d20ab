package com.evdevex.rangenavigator;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * Style of a thumb of {@link SfDateTimeRangeNavigator}: its width, the fill and outline of its
 * grip and the vertical line through the content.
 */
public class ThumbStyle {
  SfDateTimeRangeNavigator mDateTimeRangeNavigator;
  ThumbRenderer mThumbRenderer;
  /** Width of the grip in pixels; the navigator pads its content by half of it on each side. */
  float mWidth;
  private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  /**
   * Creates a thumb style with the defaults: a white grip 14 dp wide with a grey outline and grey
   * grip lines, on a dark grey line.
   */
  public ThumbStyle() {
    float density = SfDateTimeRangeNavigator.DENSITY;
    // Default is 14 dp, e.g. 28 px at a density of 2. ThumbRenderer makes the grip 2.5 times as
    // tall, at most.
    mWidth = 14 * density;
    mBackgroundPaint.setStyle(Paint.Style.FILL);
    mBackgroundPaint.setColor(Color.WHITE);
    mLinePaint.setStyle(Paint.Style.STROKE);
    mLinePaint.setColor(0xFF5C5C5C);
    mLinePaint.setStrokeWidth(density);
    mStrokePaint.setStyle(Paint.Style.STROKE);
    mStrokePaint.setColor(0xFF8E8E8E);
    mStrokePaint.setStrokeWidth(density);
  }

  /**
   * Returns the paint that fills the grip.
   */
  public Paint getBackgroundPaint() {
    // This is the live paint. Editing it schedules no update; only setWidth does.
    return mBackgroundPaint;
  }

  /**
   * Returns the paint of the vertical line through the content.
   */
  public Paint getLinePaint() {
    return mLinePaint;
  }

  /**
   * Returns the paint of the grip's outline and of the two lines on it.
   */
  public Paint getStrokePaint() {
    return mStrokePaint;
  }

  /**
   * Returns the width of the grip in pixels; 14 dp by default.
   */
  public float getWidth() {
    return mWidth;
  }

  /**
   * Sets the width of the grip in pixels.
   */
  public void setWidth(float width) {
    // The width is in pixels, not dp. It changes the content padding, so a full update is
    // scheduled rather than just a redraw.
    mWidth = width;
    if (mDateTimeRangeNavigator != null) {
      mDateTimeRangeNavigator.scheduleUpdate();
    }
  }
}
