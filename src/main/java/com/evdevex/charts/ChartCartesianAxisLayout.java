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
      // Right and top take the larger of their axes' thickness and the overflow of the other axes'
      // labels past the ends. Left and bottom reserve no overflow room. In the first pass all of
      // them are 0, so the series area is the whole size.
      float seriesWidth = Math.max(0, width - left - Math.max(right, overflowX));
      float seriesHeight = Math.max(0, height - bottom - Math.max(top, overflowY));
      // Reset only after the sizes above are taken, so each pass sums just its own axes.
      left = top = right = bottom = overflowX = overflowY = 0;
      for (ChartAxis axis : mArea.mAxes) {
        ChartCartesianAxisRenderer renderer = getRenderer(axis);
        boolean horizontal = axis.mOrientation == Orientation.Horizontal;
        // A provisional rect, so that the axis length matches the size being measured. The final
        // rect is set in the loop below.
        axis.mArrangeRect = horizontal ? new RectF(0, 0, seriesWidth, 0) : new RectF(0, 0, 0, seriesHeight);
        axis.calculateRange(horizontal ? seriesWidth : seriesHeight);
        Size size = renderer.measure();
        // The trackball's label room counts as part of the axis thickness.
        float thickness = (horizontal ? size.mHeight : size.mWidth) + getTrackballInfoSize(axis);
        if (horizontal) {
          overflowX = Math.max(overflowX, renderer.getEdgeOverflow());
          if (axis.mOpposedPosition) {
            top += thickness;
          } else {
            bottom += thickness;
          }
        } else {
          overflowY = Math.max(overflowY, renderer.getEdgeOverflow());
          if (axis.mOpposedPosition) {
            right += thickness;
          } else {
            left += thickness;
          }
        }
      }
    }
    // For example, a 400x300 size with a 40 wide left axis, a 30 high bottom axis, a horizontal
    // overflow of 12 and a vertical overflow of 8 gives a clip of (40, 8, 388, 270).
    RectF clip = new RectF(left, Math.max(top, overflowY), width - Math.max(right, overflowX), height - bottom);
    mArea.mSeriesClipRect = clip;
    mArea.setAxisThickness(left, top, right, bottom);

    // Axes on one side stand one after the other, outward from the series area.
    float leftEdge = clip.left, topEdge = clip.top, rightEdge = clip.right, bottomEdge = clip.bottom;
    for (ChartAxis axis : mArea.mAxes) {
      // Uses the renderer and size from the last pass above. That pass gave every axis a cartesian
      // renderer, so the cast holds.
      Size size = ((ChartCartesianAxisRenderer) axis.mAxisElementRenderer).getDesiredSize();
      float trackballInfoSize = getTrackballInfoSize(axis);
      RectF rect;
      if (axis.mOrientation == Orientation.Horizontal) {
        if (axis.mOpposedPosition) {
          rect = new RectF(clip.left, topEdge - size.mHeight, clip.right, topEdge);
          // The trackball label's room lies beyond the axis, so the next axis on this side starts
          // past it.
          topEdge -= size.mHeight + trackballInfoSize;
        } else {
          rect = new RectF(clip.left, bottomEdge, clip.right, bottomEdge + size.mHeight);
          bottomEdge += size.mHeight + trackballInfoSize;
        }
      } else {
        if (axis.mOpposedPosition) {
          rect = new RectF(rightEdge, clip.top, rightEdge + size.mWidth, clip.bottom);
          rightEdge += size.mWidth + trackballInfoSize;
        } else {
          rect = new RectF(leftEdge - size.mWidth, clip.top, leftEdge, clip.bottom);
          leftEdge -= size.mWidth + trackballInfoSize;
        }
      }
      axis.mArrangeRect = rect;
      // The trackball places its axis label past the rendered rect, whose y is taken from the top
      // of the series area.
      axis.mRenderedRect = new RectF(rect);
      axis.mRenderedRect.offset(0, -clip.top);
      axis.mAvailableSize = availableSize;
      axis.mComputedDesiredSize = size;
      // Computed again against the axis' final length now that its rect is set.
      axis.calculateRange(axis.getLength());
    }
  }

  /**
   * Returns the room that the trackball's label needs past an axis that shows it.
   */
  private static float getTrackballInfoSize(ChartAxis axis) {
    // 0 when the axis shows no trackball info or has no visible labels.
    float size = 0;
    if (axis.mShowTrackballInfo) {
      for (ChartAxisLabel label : axis.getVisibleLabels()) {
        Size labelSize = axis.mTrackballLabelStyle.measureLabel(label.getLabelContent().toString());
        size = Math.max(size, axis.mOrientation == Orientation.Horizontal ? labelSize.mHeight : labelSize.mWidth);
      }
    }
    return size;
  }

  private ChartCartesianAxisRenderer getRenderer(ChartAxis axis) {
    // Any other kind of renderer is replaced, so after measure() every axis has a cartesian one.
    if (!(axis.mAxisElementRenderer instanceof ChartCartesianAxisRenderer)) {
      axis.mAxisElementRenderer = new ChartCartesianAxisRenderer(axis);
    }
    return (ChartCartesianAxisRenderer) axis.mAxisElementRenderer;
  }

  @Override
  public void onDraw(Canvas canvas) {
    for (ChartAxis axis : mArea.mAxes) {
      // Axes that have not been measured yet have no cartesian renderer and are skipped.
      if (axis.mAxisElementRenderer instanceof ChartCartesianAxisRenderer) {
        ((ChartCartesianAxisRenderer) axis.mAxisElementRenderer).onDraw(canvas);
      }
    }
  }
}
