package com.evdevex.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.evdevex.charts.enums.ChartElementPosition;

/**
 * The view of a shown tooltip: its label with the text and a pointer to the data point. It
 * covers the label and the point, in the chart's behavior layer.
 */
public class TooltipView extends View {
  ChartTooltipBehavior mTooltipBehavior;
  String mText;
  /** The label's rectangle, in this view's coordinates. */
  final RectF mLabelRect = new RectF();
  private final Path mPointerPath = new Path();

  public TooltipView(Context context) {
    super(context);
  }

  /**
   * Returns the text that the tooltip shows.
   */
  public String getText() {
    return mText;
  }

  /**
   * Takes the behavior's tooltip info, then sizes and places itself around the label and point.
   */
  void update(ChartTooltipBehavior tooltipBehavior) {
    mTooltipBehavior = tooltipBehavior;
    TooltipInfo tooltipInfo = tooltipBehavior.mTooltipInfo;
    mText = tooltipInfo.mLabel;
    RectF bounds = new RectF(tooltipInfo.mLabelRect);
    // The bounds take in the point too, so the view covers both the label and the pointer's tip.
    bounds.union(tooltipInfo.mXPosition, tooltipInfo.mYPosition);
    mLabelRect.set(tooltipInfo.mLabelRect);
    // This moves the label into the view's own coordinates. A label at (100, 40) with bounds
    // starting at (80, 40) becomes (20, 0).
    mLabelRect.offset(-bounds.left, -bounds.top);
    float pointX = tooltipInfo.mXPosition - bounds.left;
    float pointY = tooltipInfo.mYPosition - bounds.top;

    // The pointer's base lies on the label side that faces the point, as near the point as the
    // label allows.
    float half = tooltipBehavior.mPointerLength / 2;
    ChartElementPosition position = tooltipBehavior.mActualPosition;
    mPointerPath.reset();
    if (position == ChartElementPosition.Top || position == ChartElementPosition.Bottom) {
      // Top means the label stands above the point, so the pointer leaves from the label's bottom
      // edge.
      float edge = position == ChartElementPosition.Top ? mLabelRect.bottom : mLabelRect.top;
      // The base centre is clamped so the base stays on the label's side. For a label from 0 to
      // 100 with half 6, a point at x 3 gives centre 6.
      float center = Math.max(mLabelRect.left + half, Math.min(mLabelRect.right - half, pointX));
      mPointerPath.moveTo(center - half, edge);
      mPointerPath.lineTo(pointX, pointY);
      mPointerPath.lineTo(center + half, edge);
    } else {
      float edge = position == ChartElementPosition.Left ? mLabelRect.right : mLabelRect.left;
      float center = Math.max(mLabelRect.top + half, Math.min(mLabelRect.bottom - half, pointY));
      mPointerPath.moveTo(edge, center - half);
      mPointerPath.lineTo(pointX, pointY);
      mPointerPath.lineTo(edge, center + half);
    }
    mPointerPath.close();

    // Rounding up keeps a fractional size from cutting off the last pixel.
    int width = (int) Math.ceil(bounds.width());
    int height = (int) Math.ceil(bounds.height());
    setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    // The view sits at the bounds' top-left in its parent; everything inside it is drawn relative
    // to that corner.
    setX(bounds.left);
    setY(bounds.top);
    // Measuring and laying out here gives the view its new size at once.
    measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    layout(0, 0, width, height);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The background is drawn first, so the text lies over it.
    canvas.drawRect(mLabelRect, mTooltipBehavior.mBackgroundPaint);
    canvas.drawPath(mPointerPath, mTooltipBehavior.mBackgroundPaint);
    Paint textPaint = mTooltipBehavior.mTextPaint;
    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    float lineHeight = fontMetrics.descent - fontMetrics.ascent;
    float x = mLabelRect.left + mTooltipBehavior.mMarginLeft;
    // Ascent is negative, so subtracting it puts the first baseline one ascent below the top
    // margin.
    float y = mLabelRect.top + mTooltipBehavior.mMarginTop - fontMetrics.ascent;
    // Each newline starts a new line, one line height lower.
    for (String line : mText.split("\n")) {
      canvas.drawText(line, x, y, textPaint);
      y += lineHeight;
    }
  }
}
