package com.evdevex.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import com.evdevex.charts.enums.LabelContent;
import com.evdevex.charts.utils.ChartShapeUtils;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Label text, label placement and marker shape rules of data markers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataMarkerRulesTest {

  /**
   * Each point's x is its index; no axes are set here.
   */
  private static FastLineSeries lineWith(double... ys) {
    FastLineSeries series = new FastLineSeries();
    List<ChartDataPoint> points = new ObservableArrayList<>();
    for (int i = 0; i < ys.length; i++) {
      points.add(new ChartDataPoint(i, ys[i]));
    }
    series.setDataSource(points);
    return series;
  }

  @Test
  public void labelTextFollowsContentFormatAndListener() {
    FastLineSeries series = lineWith(10, Double.NaN, 30, 60);
    ChartDataMarker marker = series.getDataMarker();
    // Default content is the y value, printed with one decimal.
    assertEquals("30.0", series.getMarkerLabelContent(2, new DataMarkerLabel()));

    // The NaN point is left out of the total: 30 of 100.
    marker.setLabelContent(LabelContent.Percentage);
    marker.getLabelStyle().setLabelFormat("0.0'%'");
    assertEquals("30.0%", series.getMarkerLabelContent(2, new DataMarkerLabel()));
    // Replacing a point replaces its y in the total: 30 of 110.
    ((List<ChartDataPoint>) series.getDataSource()).set(0, new ChartDataPoint(0, 20));
    assertEquals("27.3%", series.getMarkerLabelContent(2, new DataMarkerLabel()));

    // The listener receives the computed text.
    series.setOnDataMarkerLabelCreatedListener(label -> label.setLabel(label.getLabel() + " #" + label.getIndex()));
    DataMarkerLabel label = new DataMarkerLabel();
    label.mIndex = 3;
    // 54.5% is 60 of 110; the listener then appends its suffix to the computed text.
    assertEquals("54.5% #3", series.getMarkerLabelContent(3, label));
  }

  @Test
  public void innerLabelsFaceTheOriginAutoOnesGoOutwardInsideTheArea() {
    FastLineSeries series = lineWith(1);
    series.setXAxis(new NumericalAxis());
    series.setYAxis(new NumericalAxis());
    series.getDataMarker();
    series.mCanCreateNewDataMarker = true;
    DataMarkerLabel label = new DataMarkerLabel();
    // The area is 300 by 200 px, starting at (30, 10).
    RectF area = new RectF(30, 10, 330, 210);
    // A 40 x 20 label with padding 5: Auto puts it above the point when there is room (Inner below),
    // below it near the top, pulled in from the sides.
    ChartDataMarkerHelper.drawLineAutoPosition(series, 0, label, "a", 100, 100, 40, 20, 5, area);
    // 100 - 20 / 2 - 5 = 85: centred above the point, with half the label height and the padding
    // between them.
    assertEquals(85, label.mYLblPos, 0);
    assertEquals("a", label.mLabel);
    ChartDataMarkerHelper.drawLineInnerPosition(series, 0, label, "a", 100, 100, 40, 20, 5);
    // 100 + 20 / 2 + 5 = 115: the same distance below the point.
    assertEquals(115, label.mYLblPos, 0);
    ChartDataMarkerHelper.drawLineAutoPosition(series, 0, label, "a", 290, 20, 40, 20, 5, area);
    assertEquals(280, label.mXLblPos, 0);
    // Above would give 20 - 10 - 5 = 5, whose top is -5, outside the area, so the label goes
    // below: 20 + 10 + 5 = 35.
    assertEquals(35, label.mYLblPos, 0);
    // At the end of a connector line (no padding then) it stays just inside the top instead.
    series.getDataMarker().getConnectorLineStyle().setConnectorHeight(10);
    ChartDataMarkerHelper.drawLineAutoPosition(series, 0, label, "a", 10, 5, 40, 20, 0, area);
    assertEquals(20, label.mXLblPos, 0);
    assertEquals(10, label.mYLblPos, 0);
    // Zoomed in, it may leave the area.
    series.getXAxis().mZoomFactor = 0.5f;
    ChartDataMarkerHelper.drawLineAutoPosition(series, 0, label, "a", 10, 5, 40, 20, 0, area);
    assertEquals(10, label.mXLblPos, 0);
    assertEquals(-5, label.mYLblPos, 0);
    // Transposed, outward is to the right, and back to the left near the right edge (Inner left).
    series.getXAxis().mZoomFactor = 1;
    series.getDataMarker().getConnectorLineStyle().setConnectorHeight(0);
    series.mTransposed = true;
    ChartDataMarkerHelper.drawLineAutoPosition(series, 0, label, "a", 100, 5, 40, 20, 5, area);
    // 100 + 40 / 2 + 5 = 125: half the label width plus the padding, to the right of the point.
    assertEquals(125, label.mXLblPos, 0);
    assertEquals(10, label.mYLblPos, 0);
    ChartDataMarkerHelper.drawLineAutoPosition(series, 0, label, "a", 280, 100, 40, 20, 5, area);
    // 280 - 20 - 5 = 255, mirrored to the left.
    assertEquals(255, label.mXLblPos, 0);
    ChartDataMarkerHelper.drawLineInnerPosition(series, 0, label, "a", 100, 100, 40, 20, 5);
    // 100 - 20 - 5 = 75.
    assertEquals(75, label.mXLblPos, 0);
  }

  @Test
  public void markerShapesFillTheirBoxPointingTheRightWay() {
    Path triangle = new Path();
    // Each shape is centred on (50, 50) in a 20 by 20 box, spanning 40 to 60 on both axes.
    ChartShapeUtils.drawTriangle(triangle, 50, 50, 20, 20);
    Path inverted = new Path();
    ChartShapeUtils.drawInvertedTriangle(inverted, 50, 50, 20, 20);
    // Near the top corners only the inverted triangle is filled, near the bottom ones only the
    // upright one.
    assertFalse(contains(triangle, 42, 42));
    assertTrue(contains(inverted, 42, 42));
    assertTrue(contains(triangle, 42, 58));
    assertFalse(contains(inverted, 42, 58));

    Path pentagon = new Path();
    ChartShapeUtils.drawPentagon(pentagon, 50, 50, 20, 20);
    Path hexagon = new Path();
    ChartShapeUtils.drawHexagon(hexagon, 50, 50, 20, 20);
    Path diamond = new Path();
    ChartShapeUtils.drawDiamond(diamond, 50, 50, 20, 20);
    for (Path path : new Path[] {pentagon, hexagon, diamond}) {
      RectF bounds = new RectF();
      path.computeBounds(bounds, true);
      assertTrue(bounds.left >= 40 && bounds.right <= 60 && bounds.top >= 40 && bounds.bottom <= 60);
      assertTrue(contains(path, 50, 50));
      // (41, 41) lies inside the box but in its corner, which none of these shapes fill.
      assertFalse(contains(path, 41, 41));
    }
    // The pentagon's first corner is at the top.
    assertTrue(contains(pentagon, 50, 41));
  }

  private static boolean contains(Path path, int x, int y) {
    Region region = new Region();
    // The 0 to 100 clip covers every box tested, so no shape is cut.
    region.setPath(path, new Region(0, 0, 100, 100));
    return region.contains(x, y);
  }
}
