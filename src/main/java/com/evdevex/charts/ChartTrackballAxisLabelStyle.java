package com.evdevex.charts;

import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;

import com.evdevex.charts.enums.ChartLabelAlignment;
import com.evdevex.charts.enums.Orientation;

/**
 * The look of the label that the trackball shows on an axis: a trackball label style, with the
 * alignment of the box against the point of the line on the axis.
 */
public class ChartTrackballAxisLabelStyle extends ChartTrackballLabelStyle {
  ChartLabelAlignment mLabelAlignment = ChartLabelAlignment.Center;
  /** The axis of the label; its orientation sets the direction of the alignment. */
  ChartAxis mAxis;
  /** The size of the label last measured. */
  private Size mLabelSize = Size.EMPTY;

  /**
   * Creates the style of an axis' label with the trackball label's defaults: white text of 13
   * pixels in a black box, margins of 3.5.
   */
  ChartTrackballAxisLabelStyle(ChartAxis axis) {
    mAxis = axis;
    setTextSize(13f);
    mTextPaint.setColor(Color.WHITE);
    mBackgroundPaint.setColor(Color.BLACK);
    setStrokeColor(Color.BLACK);
    setStrokeWidth(0.3f);
    marginLeft = marginTop = marginRight = marginBottom = 3.5f;
  }

  @Override
  Size measureLabel(String label) {
    mLabelSize = super.measureLabel(label);
    return mLabelSize;
  }

  /**
   * Returns the centre of the label box for the point (x, y) on the axis: the point itself when
   * centred, else moved along the axis by half the box, before the point (Near) or after it (Far).
   */
  PointF updateLabelAlignment(float x, float y) {
    if (mLabelAlignment == ChartLabelAlignment.Center || mAxis == null) {
      return new PointF(x, y);
    }
    Size size = mLabelSize;
    View view = mAxis.mTrackballAxisView;
    if (view != null) {
      size = new Size(view.getMeasuredWidth() + marginLeft + marginRight,
          view.getMeasuredHeight() + marginTop + marginBottom);
    }
    float direction = mLabelAlignment == ChartLabelAlignment.Near ? -1 : 1;
    if (mAxis.mOrientation == Orientation.Horizontal) {
      return new PointF(x + direction * size.mWidth / 2, y);
    }
    return new PointF(x, y + direction * size.mHeight / 2);
  }
}
