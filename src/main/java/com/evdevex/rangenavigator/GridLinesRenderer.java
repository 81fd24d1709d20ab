package com.evdevex.rangenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;

/**
 * Draws the grid lines of the major and minor scales of {@link SfDateTimeRangeNavigator} across
 * its content, at the grid line positions of their labels.
 */
public class GridLinesRenderer extends View {
  SfDateTimeRangeNavigator mDateTimeRangeNavigator;
  LabelsRenderer mMajorScaleLabelsRenderer;
  LabelsRenderer mMinorScaleLabelsRenderer;
  private final Paint mMajorGridLinePaint = new Paint();
  private final Paint mMinorGridLinePaint = new Paint();

  /**
   * Creates the renderer; it is inflated from the navigator's layout.
   *
   * @param context - the view's context
   * @param attrs - the XML attributes
   */
  public GridLinesRenderer(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The stroke widths are 1 dp, for example 3 px at density 3.
    float density = context.getResources().getDisplayMetrics().density;
    mMajorGridLinePaint.setStyle(Paint.Style.STROKE);
    mMajorGridLinePaint.setColor(0xFFBDBDBD);
    mMajorGridLinePaint.setStrokeWidth(density);
    mMinorGridLinePaint.setStyle(Paint.Style.STROKE);
    mMinorGridLinePaint.setColor(0xFFE3E3E3);
    mMinorGridLinePaint.setStrokeWidth(density);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The major lines are drawn last, so they stay on top where both scales share a position.
    ScaleStyle minorStyle = mDateTimeRangeNavigator.mMinorScaleStyle;
    // A scale's lines are drawn only when the scale is visible and its grid lines are on.
    if (minorStyle.isVisible() && minorStyle.getShowGridLines()) {
      drawGridLines(canvas, mMinorScaleLabelsRenderer.labelsLayout.getLabels(), mMinorGridLinePaint);
    }
    ScaleStyle majorStyle = mDateTimeRangeNavigator.mMajorScaleStyle;
    if (majorStyle.isVisible() && majorStyle.getShowGridLines()) {
      drawGridLines(canvas, mMajorScaleLabelsRenderer.labelsLayout.getLabels(), mMajorGridLinePaint);
    }
  }

  /** Draws one vertical line per label over the height of the content clip rectangle. */
  private void drawGridLines(Canvas canvas, ArrayList<RangeNavigatorLabel> labels, Paint paint) {
    // mContentClipRect must be set before the first draw. The lines span its height, at each
    // label's x.
    RectF clip = mDateTimeRangeNavigator.mContentClipRect;
    for (RangeNavigatorLabel label : labels) {
      // The position is narrowed from double to float for the canvas.
      float x = (float) label.getGridLinePosition();
      canvas.drawLine(x, clip.top, x, clip.bottom, paint);
    }
  }
}
