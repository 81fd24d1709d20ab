package com.evdevex.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.widget.TextView;
import com.evdevex.charts.enums.DataMarkerType;
import com.evdevex.charts.enums.LabelContent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A line's data markers and labels, rendered as a user sets them up. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataMarkerTest {

  private static final Integer[] XS = {1, 2, 3, 4, 5};
  /**
   * These markers are expected to be drawn in this colour.
   */
  private static final int GREY = Color.GRAY;

  @Test
  public void lineShowsMarkersAndLabelsAtTheirPoints() {
    SfChart chart = LineChartTest.lineChart(new NumericalAxis(), LineChartTest.points(XS, 20, 45, 30, 80, 55));
    FastLineSeries series = (FastLineSeries) chart.getSeries().get(0);
    ChartDataMarker marker = series.getDataMarker();
    marker.setShowLabel(true);
    marker.setShowMarker(true);
    marker.setMarkerType(DataMarkerType.Square);
    marker.setMarkerWidth(12);
    marker.setMarkerHeight(12);
    Bitmap bitmap = LineChartTest.render(chart, 600, 400);
    RectF area = LineChartTest.bounds(chart);
    String[] texts = {"20.0", "45.0", "30.0", "80.0", "55.0"};
    double[] ys = {20, 45, 30, 80, 55};
    // The first and last points are skipped here; their edge handling is checked after the loop.
    for (int i = 1; i < 4; i++) {
      DataMarkerLabel label = series.dataMarkerLabels.get(i);
      assertEquals(texts[i], label.getLabel());
      float[] point = LineChartTest.pixel(chart, XS[i], ys[i]);
      // Marker and label positions are relative to the plot area's top-left corner.
      assertEquals(point[0], area.left + label.mXMarPos, 0.5);
      assertEquals(point[1], area.top + label.mYMarPos, 0.5);
      // Auto: centred above the point, 5 dp of padding between them, unless that crosses the top.
      Size size = marker.getLabelStyle().measureLabel(texts[i]);
      float x = area.left + label.mXLblPos;
      float y = area.top + label.mYLblPos;
      assertEquals(point[0], x, 0.5);
      // Point 3 holds the largest value, 80, so a label above it would cross the top and goes
      // below instead.
      assertEquals(i == 3 ? point[1] + size.mHeight / 2 + 5 : point[1] - size.mHeight / 2 - 5, y, 0.5);
      // The box in the series colour, the dark text centred in it.
      assertTrue(LineChartTest.hasColorNear(bitmap, x - size.mWidth / 2 + 2, y, 0, ChartColorModel.METRO_COLORS[0]));
      RectF ink = darkBounds(bitmap, new RectF(x - size.mWidth / 2, y - size.mHeight / 2, x + size.mWidth / 2, y + size.mHeight / 2));
      // 1.5 px tolerance allows for glyph ink not being exactly centred.
      assertEquals(x, ink.centerX(), 1.5);
      assertEquals(y, ink.centerY(), 1.5);
    }
    // The last label is kept inside the plot area; the part of the first marker below the area is
    // clipped.
    assertTrue(area.left + series.dataMarkerLabels.get(4).mXLblPos <= area.right - 10);
    float[] first = LineChartTest.pixel(chart, 1, 20);
    assertTrue(LineChartTest.hasColorNear(bitmap, first[0] + 4, first[1] - 4, 0, GREY));
    assertFalse(LineChartTest.hasColorNear(bitmap, first[0] + 4, first[1] + 4, 0, GREY));
    // A square fills the corners of its box, a diamond does not.
    float[] third = LineChartTest.pixel(chart, 3, 30);
    assertTrue(LineChartTest.hasColorNear(bitmap, third[0] + 4, third[1] + 4, 0, GREY));
    marker.setMarkerType(DataMarkerType.Diamond);
    bitmap = LineChartTest.render(chart, 600, 400);
    assertFalse(LineChartTest.hasColorNear(bitmap, third[0] + 4, third[1] + 4, 0, GREY));
    assertTrue(LineChartTest.hasColorNear(bitmap, third[0], third[1] + 3, 0, GREY));

    // Percentage of the total 230, formatted.
    marker.setLabelContent(LabelContent.Percentage);
    marker.getLabelStyle().setLabelFormat("0.0'%'");
    LineChartTest.render(chart, 600, 400);
    // 30 of 230 is 13.0%; 80 of 230 is 34.8%.
    assertEquals("13.0%", series.dataMarkerLabels.get(2).getLabel());
    assertEquals("34.8%", series.dataMarkerLabels.get(3).getLabel());

    // A NaN y keeps its place with an empty label, drawn as nothing even with connector lines; a
    // label given a view by the listener shows the view there instead.
    TextView view = new TextView(RuntimeEnvironment.getApplication());
    view.setText("top");
    series.setOnDataMarkerLabelCreatedListener(label -> {
      if (label.getIndex() == 3) {
        label.setView(view);
      }
    });
    marker.getConnectorLineStyle().setConnectorHeight(20);
    series.setDataSource(LineChartTest.points(XS, 20, 45, Double.NaN, 80, 55));
    bitmap = LineChartTest.render(chart, 600, 400);
    // The NaN point still gets a label, so indexes stay aligned with the data.
    assertEquals(5, series.dataMarkerLabels.size());
    assertNull(series.dataMarkerLabels.get(2).getLabel());
    // No box in the series colour may appear near the NaN point's column.
    assertFalse(LineChartTest.hasColorNear(bitmap, third[0], area.centerY(), 10, ChartColorModel.METRO_COLORS[0]));
    DataMarkerLabel withView = series.dataMarkerLabels.get(3);
    assertSame(series.mDataMarkerRenderer, view.getParent());
    // The view, added during layout, is laid out in the next pass (a view root runs one itself).
    chart.requestLayout();
    LineChartTest.render(chart, 600, 400);
    // The view's centre must land on the label position.
    assertEquals(withView.mXLblPos, view.getX() + view.getWidth() / 2f, 0.5);
    assertEquals(withView.mYLblPos, view.getY() + view.getHeight() / 2f, 0.5);
  }

  /** Bounds of the near-black pixels in the rect. */
  private static RectF darkBounds(Bitmap bitmap, RectF rect) {
    // Returns null when no pixel in the rect is dark.
    RectF ink = null;
    for (int i = (int) rect.left; i < rect.right; i++) {
      for (int j = (int) rect.top; j < rect.bottom; j++) {
        int pixel = bitmap.getPixel(i, j);
        // A pixel counts as dark when each channel is below 80.
        if (Color.red(pixel) < 80 && Color.green(pixel) < 80 && Color.blue(pixel) < 80) {
          if (ink == null) {
            ink = new RectF(i, j, i + 1, j + 1);
          } else {
            ink.union(i, j, i + 1, j + 1);
          }
        }
      }
    }
    return ink;
  }
}
