package com.evdevex.rangenavigator;

import android.graphics.Color;
import android.graphics.Paint;
import com.evdevex.rangenavigator.enums.LabelAlignment;
import com.evdevex.rangenavigator.enums.ScalePosition;

/**
 * Style of a scale (the major or the minor labels) of {@link SfDateTimeRangeNavigator}: the
 * paints and margins of its labels, in their normal state and when selected (inside the view
 * range), their alignment, the scale's position and whether grid lines are shown.
 */
public class ScaleStyle {
  /**
   * While this is null, the setters only store their value and schedule nothing.
   */
  SfDateTimeRangeNavigator mDateTimeRangeNavigator;
  GridLinesRenderer mGridLinesRenderer;
  LabelsRenderer mMajorScaleLabelsRenderer;
  LabelsRenderer mMinorScaleLabelsRenderer;
  boolean mVisibility = true;
  private ScalePosition mPosition = ScalePosition.OUTSIDE;
  private LabelAlignment mLabelAlignment = LabelAlignment.CENTER;
  private boolean mShowGridLines = true;
  /** Width of the widest label plus the larger margins, written by the last overflow check. */
  float maximumLabelWidth;
  private final Paint mLabelBackgroundPaint = new Paint();
  private final Paint mLabelStrokePaint = new Paint();
  private final Paint mLabelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint mSelectedLabelBackgroundPaint = new Paint();
  private final Paint mSelectedLabelStrokePaint = new Paint();
  private final Paint mSelectedLabelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Selected labels have no bottom margin of their own; mLabelMarginBottom is used for them as
   * well.
   */
  private float mLabelMarginLeft, mLabelMarginTop, mLabelMarginRight, mLabelMarginBottom;
  private float mSelectedLabelMarginLeft, mSelectedLabelMarginTop, mSelectedLabelMarginRight;

  /**
   * Creates a scale style with the default paints: grey text on a light grey cell, and darker
   * text on a white cell for selected labels.
   */
  public ScaleStyle() {
    // Defaults are in dp scaled by DENSITY, but the setters take pixels. For example, 5 dp is 10
    // px at a density of 2, and callers must scale their own values.
    float density = SfDateTimeRangeNavigator.DENSITY;
    // All four normal margins start equal; each setter changes only its own side.
    mLabelMarginLeft = mLabelMarginTop = mLabelMarginRight = mLabelMarginBottom = 5 * density;
    // Three selected margins are set here, matching the three selected-margin fields.
    mSelectedLabelMarginLeft = mSelectedLabelMarginTop = mSelectedLabelMarginRight = 5 * density;
    mLabelBackgroundPaint.setStyle(Paint.Style.FILL);
    mLabelBackgroundPaint.setColor(0xFFF2F2F2);
    mSelectedLabelBackgroundPaint.setStyle(Paint.Style.FILL);
    mSelectedLabelBackgroundPaint.setColor(Color.WHITE);
    // Both outlines start identical but remain separate paints, so each can be changed through its
    // own getter.
    for (Paint strokePaint : new Paint[] {mLabelStrokePaint, mSelectedLabelStrokePaint}) {
      strokePaint.setStyle(Paint.Style.STROKE);
      strokePaint.setColor(0xFFD6D6D6);
      // The outline is 1 dp wide, e.g. 2 px at a density of 2.
      strokePaint.setStrokeWidth(density);
    }
    mLabelTextPaint.setColor(0xFF8A8A8A);
    // Default text is 12 dp, e.g. 24 px at a density of 2. There is no text-size setter; change it
    // on the paint.
    mLabelTextPaint.setTextSize(12 * density);
    mSelectedLabelTextPaint.setColor(0xFF333333);
    mSelectedLabelTextPaint.setTextSize(12 * density);
  }

  /**
   * Returns how a label's text is aligned in its cell; CENTER by default.
   */
  public LabelAlignment getLabelAlignment() {
    return mLabelAlignment;
  }

  /**
   * Sets how a label's text is aligned in its cell.
   */
  public void setLabelAlignment(LabelAlignment labelAlignment) {
    mLabelAlignment = labelAlignment;
    update();
  }

  /**
   * Returns the paint that fills the cell of a label outside the view range.
   */
  public Paint getLabelBackgroundPaint() {
    // This is the live paint. Editing it does not call update(), so nothing is scheduled by the
    // edit itself.
    return mLabelBackgroundPaint;
  }

  /**
   * Returns the space in pixels below the text of every label; 5 dp by default.
   */
  public float getLabelMarginBottom() {
    return mLabelMarginBottom;
  }

  /**
   * Sets the space in pixels below the text of every label.
   */
  public void setLabelMarginBottom(float labelMarginBottom) {
    mLabelMarginBottom = labelMarginBottom;
    update();
  }

  /**
   * Returns the space in pixels left of the text of a label outside the view range; 5 dp by
   * default.
   */
  public float getLabelMarginLeft() {
    return mLabelMarginLeft;
  }

  /**
   * Sets the space in pixels left of the text of a label outside the view range.
   */
  public void setLabelMarginLeft(float labelMarginLeft) {
    mLabelMarginLeft = labelMarginLeft;
    update();
  }

  /**
   * Returns the space in pixels right of the text of a label outside the view range; 5 dp by
   * default.
   */
  public float getLabelMarginRight() {
    return mLabelMarginRight;
  }

  /**
   * Sets the space in pixels right of the text of a label outside the view range.
   */
  public void setLabelMarginRight(float labelMarginRight) {
    mLabelMarginRight = labelMarginRight;
    update();
  }

  /**
   * Returns the space in pixels above the text of a label outside the view range, which with the
   * bottom margin also sets the scale's height; 5 dp by default.
   */
  public float getLabelMarginTop() {
    return mLabelMarginTop;
  }

  /**
   * Sets the space in pixels above the text of a label outside the view range.
   */
  public void setLabelMarginTop(float labelMarginTop) {
    mLabelMarginTop = labelMarginTop;
    update();
  }

  /**
   * Returns the paint that outlines the cell of a label outside the view range.
   */
  public Paint getLabelStrokePaint() {
    return mLabelStrokePaint;
  }

  /**
   * Returns the stroke width of the label stroke paint.
   */
  public double getLabelStrokeWidth() {
    // The paint's float width is widened to double. There is no setter; set the width on the paint
    // itself.
    return mLabelStrokePaint.getStrokeWidth();
  }

  /**
   * Returns the paint of the text of a label outside the view range.
   */
  public Paint getLabelTextPaint() {
    return mLabelTextPaint;
  }

  /**
   * Returns the text size of the label text paint.
   */
  public float getLabelTextSize() {
    // Read from the paint, so it reflects any setTextSize made through getLabelTextPaint().
    return mLabelTextPaint.getTextSize();
  }

  /**
   * Returns whether the scale is drawn over the content (INSIDE) or beside it (OUTSIDE, the
   * default).
   */
  public ScalePosition getPosition() {
    return mPosition;
  }

  /**
   * Sets whether the scale is drawn over the content (INSIDE) or beside it (OUTSIDE).
   */
  public void setPosition(ScalePosition position) {
    mPosition = position;
    update();
  }

  /**
   * Returns the paint that fills the cell of a label inside the view range.
   */
  public Paint getSelectedLabelBackgroundPaint() {
    // This is the live paint. Editing it schedules no update, unlike the margin and flag setters.
    return mSelectedLabelBackgroundPaint;
  }

  /**
   * Returns the space in pixels left of the text of a label inside the view range; 5 dp by
   * default.
   */
  public float getSelectedLabelMarginLeft() {
    return mSelectedLabelMarginLeft;
  }

  /**
   * Sets the space in pixels left of the text of a label inside the view range.
   */
  public void setSelectedLabelMarginLeft(float selectedLabelMarginLeft) {
    mSelectedLabelMarginLeft = selectedLabelMarginLeft;
    update();
  }

  /**
   * Returns the space in pixels right of the text of a label inside the view range; 5 dp by
   * default.
   */
  public float getSelectedLabelMarginRight() {
    return mSelectedLabelMarginRight;
  }

  /**
   * Sets the space in pixels right of the text of a label inside the view range.
   */
  public void setSelectedLabelMarginRight(float selectedLabelMarginRight) {
    mSelectedLabelMarginRight = selectedLabelMarginRight;
    update();
  }

  /**
   * Returns the space in pixels above the text of a label inside the view range; 5 dp by
   * default.
   */
  public float getSelectedLabelMarginTop() {
    return mSelectedLabelMarginTop;
  }

  /**
   * Sets the space in pixels above the text of a label inside the view range.
   */
  public void setSelectedLabelMarginTop(float selectedLabelMarginTop) {
    mSelectedLabelMarginTop = selectedLabelMarginTop;
    update();
  }

  /**
   * Returns the paint that outlines the cell of a label inside the view range.
   */
  public Paint getSelectedLabelStrokePaint() {
    return mSelectedLabelStrokePaint;
  }

  /**
   * Returns the stroke width of the selected label stroke paint.
   */
  public double getSelectedLabelStrokeWidth() {
    // The paint's float width is widened to double. Set the width on the paint itself.
    return mSelectedLabelStrokePaint.getStrokeWidth();
  }

  /**
   * Returns the paint of the text of a label inside the view range.
   */
  public Paint getSelectedLabelTextPaint() {
    return mSelectedLabelTextPaint;
  }

  /**
   * Returns the text size of the selected label text paint.
   */
  public float getSelectedLabelTextSize() {
    return mSelectedLabelTextPaint.getTextSize();
  }

  /**
   * Returns whether a grid line is drawn across the content at each label; true by default.
   */
  public boolean getShowGridLines() {
    return mShowGridLines;
  }

  /**
   * Sets whether a grid line is drawn across the content at each label.
   */
  public void setShowGridLines(boolean showGridLines) {
    mShowGridLines = showGridLines;
    update();
  }

  /**
   * Returns whether the scale, its labels and grid lines, is shown; true by default.
   */
  public boolean isVisible() {
    return mVisibility;
  }

  /**
   * Sets whether the scale, its labels and grid lines, is shown.
   */
  public void setVisible(boolean visible) {
    mVisibility = visible;
    update();
  }

  /** Lays out and draws again the navigator this style belongs to. */
  private void update() {
    // A style not yet given a navigator has nothing to schedule.
    if (mDateTimeRangeNavigator != null) {
      mDateTimeRangeNavigator.scheduleUpdate();
    }
  }
}
