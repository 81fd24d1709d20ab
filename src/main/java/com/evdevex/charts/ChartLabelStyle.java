package com.evdevex.charts;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerLabelPosition;

/**
 * Base of the chart's label styles: the paint their text is drawn with, and the drawing of a
 * text centred on a point. As the style of a series' data marker labels it also holds their
 * background, the margins around the text, the gap to the point (padding), position, rotation
 * angle, offsets and number format; a label's position is the centre of its box.
 */
public class ChartLabelStyle {
  /** Default text size in scaled pixels. */
  static final float DEFAULT_TEXT_SIZE = 12;

  /** The paint the label text is drawn with. */
  Paint mTextPaint;
  /** Fills the box behind each label. */
  Paint backgroundPaint;
  /** Whether the caller set the background colour; until then the series palette may set it. */
  boolean isBackgroundColorUpdated;
  /** Whether the caller set the text colour; until then it contrasts with the background. */
  boolean isTextColorUpdated;
  /** A DecimalFormat pattern the label value is formatted with, or null for the plain value. */
  String labelFormat;
  /** Where a label is placed relative to its point. */
  DataMarkerLabelPosition labelPosition = DataMarkerLabelPosition.Auto;
  /** Gap in dp between a point and its label when no connector line is drawn. */
  float labelPadding = 5;
  /** Space in dp between the text and the edges of its box. */
  float marginLeft = 5;
  float marginTop = 5;
  float marginRight = 5;
  float marginBottom = 5;
  /** Rotation of the label about its centre, in degrees clockwise. */
  float angle;
  /** Shift of the label in pixels, added to its anchor before it is placed. */
  float offsetX;
  float offsetY;
  /** The data marker this style belongs to; told of changes so that the chart lays out again. */
  ChartDataMarker mDataMarker;
  /** The size that measureLabel last returned; drawBackground draws a box of this size. */
  Size mLabelSize = Size.EMPTY;
  private final Rect mTextBounds = new Rect();

  /**
   * Creates a style with black text of the default size on a transparent background, placed
   * Auto.
   */
  public ChartLabelStyle() {
    mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mTextPaint.setColor(Color.BLACK);
    // The size is in scaled pixels, so it follows the user's font scale. The system display
    // metrics need no Context.
    mTextPaint.setTextSize(DEFAULT_TEXT_SIZE * Resources.getSystem().getDisplayMetrics().scaledDensity);
    backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Transparent by default, so canDraw() is false until a colour is set.
    backgroundPaint.setColor(Color.TRANSPARENT);
  }

  /**
   * Returns the paint the label text is drawn with.
   */
  Paint getTextPaint() {
    return mTextPaint;
  }

  /**
   * Returns the size of a text of one line per "\n", as drawLabel draws it: the widest line, and
   * the lines' height.
   */
  static Size measureLines(Paint paint, String text) {
    // split drops trailing empty strings, so "a\n" measures as one line; an empty text is one
    // line.
    String[] lines = text.split("\n");
    float width = 0;
    for (String line : lines) {
      width = Math.max(width, paint.measureText(line));
    }
    Paint.FontMetrics metrics = paint.getFontMetrics();
    // The height is the number of lines times the ascent-to-descent span; with a 16 px span, three
    // lines are 48 high.
    return new Size(width, lines.length * (metrics.descent - metrics.ascent));
  }

  /**
   * Draws a text centred in a box whose centre is (x, y) and whose inner margins are the given
   * ones: the text's own centre is moved by half the difference of the opposite margins. The
   * bounds of the text's glyphs are written to textBounds; the text is centred on them, so it
   * looks centred whatever the paint's alignment. A text of several lines ("\n") is drawn line
   * under line, the lines together centred on y.
   */
  public static void drawLabel(Canvas canvas, String text, float x, float y, Rect textBounds, Paint paint,
      float marginLeft, float marginTop, float marginRight, float marginBottom) {
    String[] lines = text.split("\n");
    if (lines.length > 1) {
      Paint.FontMetrics metrics = paint.getFontMetrics();
      float lineHeight = metrics.descent - metrics.ascent;
      for (int i = 0; i < lines.length; i++) {
        // Line i of n is shifted by (i - (n-1)/2) line heights. For three lines that is -1, 0 and
        // +1, so the middle line sits on y.
        drawLabel(canvas, lines[i], x, y + (i - (lines.length - 1) / 2f) * lineHeight, textBounds, paint,
            marginLeft, marginTop, marginRight, marginBottom);
      }
      return;
    }
    // The glyph bounds drive the vertical centring below, and callers receive them through
    // textBounds.
    paint.getTextBounds(text, 0, text.length(), textBounds);
    // Unequal margins shift the text: a left margin of 10 and a right margin of 4 move it 3 to the
    // right of x.
    float centerX = x + (marginLeft - marginRight) / 2;
    float centerY = y + (marginTop - marginBottom) / 2;
    float width = paint.measureText(text);
    float drawX;
    // drawText's x is the text's left end, centre or right end according to the paint's alignment.
    // Each case puts the text's middle on centerX.
    switch (paint.getTextAlign()) {
      case CENTER:
        drawX = centerX;
        break;
      case RIGHT:
        drawX = centerX + width / 2;
        break;
      default:
        drawX = centerX - width / 2;
        break;
    }
    // Glyph bounds are relative to the baseline; taking off their middle centres the glyphs on
    // centerY. Bounds of -12..4 give a baseline of centerY + 4.
    float baseline = centerY - (textBounds.top + textBounds.bottom) / 2f;
    canvas.drawText(text, drawX, baseline, paint);
  }

  /**
   * Whether a background is drawn without the series palette: only when its colour is not fully
   * transparent.
   */
  boolean canDraw() {
    // Only alpha counts: any colour with alpha 0 is treated as not drawn.
    return Color.alpha(backgroundPaint.getColor()) != 0;
  }

  /**
   * Returns the size of the label's box: the text's advance width and line height plus the
   * margins. It is also kept for the next drawBackground.
   */
  Size measureLabel(String label) {
    Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
    // Margins are in dp and are scaled here, while the text is already in pixels. Advance width
    // and font line height are used rather than glyph bounds, so all labels of one font are
    // equally tall.
    float width = mTextPaint.measureText(label) + (marginLeft + marginRight) * SfChart.DENSITY;
    float height = (metrics.descent - metrics.ascent) + (marginTop + marginBottom) * SfChart.DENSITY;
    // drawBackground reads this, so measureLabel must run for the same label before its background
    // is drawn.
    mLabelSize = new Size(width, height);
    return mLabelSize;
  }

  /**
   * Fills the last measured box, centred on (x, y), with the background paint.
   */
  void drawBackground(Canvas canvas, float x, float y) {
    float halfWidth = mLabelSize.mWidth / 2;
    float halfHeight = mLabelSize.mHeight / 2;
    // The box is the size from the last measureLabel call, whichever label that was.
    canvas.drawRect(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight, backgroundPaint);
  }

  /**
   * Draws the text centred in the box whose centre is (x, y).
   */
  void drawLabel(Canvas canvas, String label, float x, float y) {
    float density = SfChart.DENSITY;
    // The margins are converted to pixels here, because the static drawLabel takes pixels.
    drawLabel(canvas, label, x, y, mTextBounds, mTextPaint, marginLeft * density, marginTop * density,
        marginRight * density, marginBottom * density);
  }

  /**
   * Returns the size of a custom label view, measuring it first when it has not been measured.
   */
  Size getViewSize(View view) {
    // Only a view that reports 0 by 0 is measured. A view that already has a size keeps it, even
    // if its content has changed.
    if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
      // UNSPECIFIED lets the view take the size it wants.
      int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      view.measure(unspecified, unspecified);
    }
    return new Size(view.getMeasuredWidth(), view.getMeasuredHeight());
  }

  /**
   * Returns the gap between a point and its label in pixels.
   */
  float getLabelPaddingWithDensity() {
    return labelPadding * SfChart.DENSITY;
  }

  /**
   * Returns the rotation of the labels about their centres, in degrees clockwise.
   */
  public float getAngle() {
    return angle;
  }

  /**
   * Sets the rotation of the labels about their centres, in degrees clockwise.
   */
  public void setAngle(float angle) {
    this.angle = angle;
    update(false);
  }

  /**
   * Returns where labels are placed relative to their points.
   */
  public DataMarkerLabelPosition getLabelPosition() {
    return labelPosition;
  }

  /**
   * Sets where labels are placed relative to their points.
   */
  public void setLabelPosition(DataMarkerLabelPosition position) {
    labelPosition = position;
    update(false);
  }

  /**
   * Returns the horizontal shift of the labels in pixels.
   */
  public float getOffsetX() {
    return offsetX;
  }

  /**
   * Sets the horizontal shift of the labels in pixels (positive is to the right).
   */
  public void setOffsetX(float offset) {
    offsetX = offset;
    update(false);
  }

  /**
   * Returns the vertical shift of the labels in pixels.
   */
  public float getOffsetY() {
    return offsetY;
  }

  /**
   * Sets the vertical shift of the labels in pixels (positive is downward).
   */
  public void setOffsetY(float offset) {
    offsetY = offset;
    update(false);
  }

  /**
   * Returns the DecimalFormat pattern of the label values, or null.
   */
  public String getLabelFormat() {
    return labelFormat;
  }

  /**
   * Sets a DecimalFormat pattern for the label values, e.g. "#.##'%'"; null shows the plain
   * value.
   */
  public void setLabelFormat(String format) {
    labelFormat = format;
    // The format changes the label text, so the labels are built again; the other setters only lay
    // out.
    update(true);
  }

  /**
   * Sets the text colour; from then on it no longer follows the background.
   */
  public void setTextColor(int color) {
    mTextPaint.setColor(color);
    // No method here clears this flag again.
    isTextColorUpdated = true;
    update(false);
  }

  /**
   * Sets the background colour; from then on it no longer follows the series palette.
   */
  public void setBackgroundColor(int color) {
    backgroundPaint.setColor(color);
    isBackgroundColorUpdated = true;
    update(false);
  }

  private void update(boolean newLabels) {
    // A style with no data marker only stores the change.
    if (mDataMarker != null) {
      mDataMarker.update(newLabels);
    }
  }
}
