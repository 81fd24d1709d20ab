package com.evdevex.charts;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Base of the chart's label styles: the paint their text is drawn with, and the drawing of a
 * text centred on a point.
 */
public class ChartLabelStyle {
  /** Default text size in scaled pixels. */
  static final float DEFAULT_TEXT_SIZE = 12;

  /** The paint the label text is drawn with. */
  Paint mTextPaint;

  /**
   * Creates a style with black text of the default size.
   */
  public ChartLabelStyle() {
    mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mTextPaint.setColor(Color.BLACK);
    mTextPaint.setTextSize(DEFAULT_TEXT_SIZE * Resources.getSystem().getDisplayMetrics().scaledDensity);
  }

  /**
   * Returns the paint the label text is drawn with.
   */
  Paint getTextPaint() {
    return mTextPaint;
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
        drawLabel(canvas, lines[i], x, y + (i - (lines.length - 1) / 2f) * lineHeight, textBounds, paint,
            marginLeft, marginTop, marginRight, marginBottom);
      }
      return;
    }
    paint.getTextBounds(text, 0, text.length(), textBounds);
    float centerX = x + (marginLeft - marginRight) / 2;
    float centerY = y + (marginTop - marginBottom) / 2;
    float width = paint.measureText(text);
    float drawX;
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
    float baseline = centerY - (textBounds.top + textBounds.bottom) / 2f;
    canvas.drawText(text, drawX, baseline, paint);
  }
}
