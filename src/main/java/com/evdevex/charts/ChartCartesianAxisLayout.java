package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.evdevex.charts.enums.Orientation;

/**
 * Measures the axes of a cartesian chart, places them around the series area, which it gives the
 * chart as its series clip rect, and draws them.
 */
public class ChartCartesianAxisLayout implements AxisLayout {
  SfChart mArea;

  public ChartCartesianAxisLayout() {
  }

  @Override
  public void measure(Size availableSize) {
    float width = availableSize.mWidth;
    float height = availableSize.mHeight;
    float left = 0, top = 0, right = 0, bottom = 0;
    float overflowX = 0, overflowY = 0;
    // The labels depend on the axes' lengths and the lengths on the labels' sizes: the first pass
    // measures with the whole size, the second with the series area that it leaves.
    for (int pass = 0; pass < 2; pass++) {
      float seriesWidth = Math.max(0, width - left - Math.max(right, overflowX));
      float seriesHeight = Math.max(0, height - bottom - Math.max(top, overflowY));
      left = top = right = bottom = overflowX = overflowY = 0;
      for (ChartAxis axis : mArea.mAxes) {
        ChartCartesianAxisRenderer renderer = getRenderer(axis);
        boolean horizontal = axis.mOrientation == Orientation.Horizontal;
        axis.mArrangeRect = horizontal ? new RectF(0, 0, seriesWidth, 0) : new RectF(0, 0, 0, seriesHeight);
        axis.calculateRange(horizontal ? seriesWidth : seriesHeight);
        Size size = renderer.measure();
        if (horizontal) {
          overflowX = Math.max(overflowX, renderer.getEdgeOverflow());
          if (axis.mOpposedPosition) {
            top += size.mHeight;
          } else {
            bottom += size.mHeight;
          }
        } else {
          overflowY = Math.max(overflowY, renderer.getEdgeOverflow());
          if (axis.mOpposedPosition) {
            right += size.mWidth;
          } else {
            left += size.mWidth;
          }
        }
      }
    }
    RectF clip = new RectF(left, Math.max(top, overflowY), width - Math.max(right, overflowX), height - bottom);
    mArea.mSeriesClipRect = clip;
    mArea.setAxisThickness(left, top, right, bottom);

    // Axes on one side stand one after the other, outward from the series area.
    float leftEdge = clip.left, topEdge = clip.top, rightEdge = clip.right, bottomEdge = clip.bottom;
    for (ChartAxis axis : mArea.mAxes) {
      Size size = ((ChartCartesianAxisRenderer) axis.mAxisElementRenderer).getDesiredSize();
      RectF rect;
      if (axis.mOrientation == Orientation.Horizontal) {
        if (axis.mOpposedPosition) {
          rect = new RectF(clip.left, topEdge - size.mHeight, clip.right, topEdge);
          topEdge -= size.mHeight;
        } else {
          rect = new RectF(clip.left, bottomEdge, clip.right, bottomEdge + size.mHeight);
          bottomEdge += size.mHeight;
        }
      } else {
        if (axis.mOpposedPosition) {
          rect = new RectF(rightEdge, clip.top, rightEdge + size.mWidth, clip.bottom);
          rightEdge += size.mWidth;
        } else {
          rect = new RectF(leftEdge - size.mWidth, clip.top, leftEdge, clip.bottom);
          leftEdge -= size.mWidth;
        }
      }
      axis.mArrangeRect = rect;
      axis.mRenderedRect = new RectF(rect);
      axis.mAvailableSize = availableSize;
      axis.mComputedDesiredSize = size;
      axis.calculateRange(axis.getLength());
    }
  }

  private ChartCartesianAxisRenderer getRenderer(ChartAxis axis) {
    if (!(axis.mAxisElementRenderer instanceof ChartCartesianAxisRenderer)) {
      axis.mAxisElementRenderer = new ChartCartesianAxisRenderer(axis);
    }
    return (ChartCartesianAxisRenderer) axis.mAxisElementRenderer;
  }

  @Override
  public void onDraw(Canvas canvas) {
    for (ChartAxis axis : mArea.mAxes) {
      if (axis.mAxisElementRenderer instanceof ChartCartesianAxisRenderer) {
        ((ChartCartesianAxisRenderer) axis.mAxisElementRenderer).onDraw(canvas);
      }
    }
  }
}
