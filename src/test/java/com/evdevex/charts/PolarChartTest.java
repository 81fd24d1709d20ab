/*
 * Renders polar charts off screen and checks where spokes, rings, filled areas, lines, labels and
 * tooltips land. The helpers polar and chart build a chart with a NumericalAxis as the y axis. The
 * pixel helper maps a category index and a y value to a bitmap point, so a test can compare the
 * rendered bitmap with geometry it works out itself. Each test renders through
 * LineChartTest.render before it reads any layout field, because the centre, radius, ranges,
 * segments and label positions are only filled in by a render.
 */
package com.evdevex.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.PolarChartDrawType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PolarChartTest {
  static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun"};

  /**
   * Builds a polar series that draws as either a line or an area from the given points.
   */
  static PolarSeries polar(PolarChartDrawType type, List<ChartDataPoint> data) {
    PolarSeries series = new PolarSeries();
    series.setDrawType(type);
    series.setDataSource(data);
    return series;
  }

  /**
   * The y axis is a NumericalAxis in every chart built here. Series are added in argument order,
   * and the first test expects that order to pick the series colours: METRO_COLORS[0] for the
   * first series and [1] for the second.
   */
  static SfChart chart(ChartAxis primaryAxis, PolarSeries... series) {
    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    chart.setPrimaryAxis(primaryAxis);
    chart.setSecondaryAxis(new NumericalAxis());
    for (PolarSeries s : series) {
      chart.getSeries().add(s);
    }
    return chart;
  }

  /**
   * The bitmap point of category i (60 degrees apart, clockwise from the top) at y, worked out
   * from the centre, the radius and the y range.
   */
  static float[] pixel(SfChart chart, int i, double y) {
    // The series bounds are relative to the padded content, so the padding is added back below to
    // reach bitmap pixels.
    RectF bounds = chart.getSeriesBounds();
    ChartAxis yAxis = chart.getSecondaryAxis();
    // The radius grows linearly with y over the visible range. With a 0..100 range and y = 80, r
    // is 0.8 of the axis length.
    double r = yAxis.getLength() * (y - yAxis.mVisibleRange.mStart) / yAxis.mVisibleRange.mDelta;
    // The angle is measured clockwise from the top. Screen y grows downward, so the cosine is
    // subtracted: i = 3 (180 degrees) lands directly below the centre.
    double a = Math.toRadians(60 * i);
    return new float[] {(float) (bounds.centerX() + chart.getPaddingLeft() + r * Math.sin(a)),
        (float) (bounds.centerY() + chart.getPaddingTop() - r * Math.cos(a))};
  }

  /**
   * The midpoint of two polygon corners lies on the straight edge between them, which tests
   * whether the edge was drawn or filled.
   */
  static float[] mid(float[] p, float[] q) {
    return new float[] {(p[0] + q[0]) / 2, (p[1] + q[1]) / 2};
  }

  /**
   * Looks for the colour within one pixel of p, which absorbs rounding in the computed point.
   */
  static boolean has(Bitmap bitmap, float[] p, int color) {
    return LineChartTest.hasColorNear(bitmap, p[0], p[1], 1, color);
  }

  @Test
  public void drawsAnAreaAndALineRadarWithTheirAxes() {
    PolarSeries area = polar(PolarChartDrawType.Area, LineChartTest.points(MONTHS, 20, 60, 40, 80, 30, 50));
    PolarSeries line = polar(PolarChartDrawType.Line, LineChartTest.points(MONTHS, 90, 70, 95, 60, 85, 75));
    SfChart chart = chart(new CategoryAxis(), area, line);
    Bitmap bitmap = LineChartTest.render(chart, 600, 500);
    // Adding a polar series makes the chart lay out its axes with the polar layout.
    assertTrue(chart.mAxisRenderer.axisLayout instanceof ChartPolarAxisLayout);
    int areaColor = ChartColorModel.METRO_COLORS[0];
    int lineColor = ChartColorModel.METRO_COLORS[1];

    // The area fills the polygon up to Apr's 80 and stops there.
    assertTrue(has(bitmap, pixel(chart, 3, 60), areaColor));
    // The edge from Jan at 20 to Feb at 60 bounds the fill, so its midpoint carries the area
    // colour.
    assertTrue(has(bitmap, mid(pixel(chart, 0, 20), pixel(chart, 1, 60)), areaColor));
    // Apr's own value is 80, so 85 on that spoke lies outside the polygon.
    assertFalse(has(bitmap, pixel(chart, 3, 85), areaColor));
    // The lines join neighbours, and Jun back to Jan.
    assertTrue(has(bitmap, mid(pixel(chart, 0, 90), pixel(chart, 1, 70)), lineColor));
    assertTrue(has(bitmap, mid(pixel(chart, 5, 75), pixel(chart, 0, 90)), lineColor));
    // Jun's line point is at 75, so the line colour must not appear at 50 on that spoke.
    assertFalse(has(bitmap, pixel(chart, 5, 50), lineColor));

    // Rings are polygons through the spokes: one at 50 between Feb and Mar, and the spoke of May.
    int gridColor = 0xFFE0E0E0;
    // A ring drawn as a circle would bulge outward between spokes, so the midpoint between Feb and
    // Mar at 50 shows the ring is a straight-edged polygon.
    assertTrue(has(bitmap, mid(pixel(chart, 1, 50), pixel(chart, 2, 50)), gridColor));
    assertTrue(has(bitmap, pixel(chart, 4, 50), gridColor));
    // The y axis labels stand left of the radius up from the centre; the x labels outside the
    // circle.
    float[] fifty = pixel(chart, 0, 50);
    // The search box runs from 30 to 8 pixels left of the 50 mark on the top spoke, about one text
    // line tall.
    assertTrue(LineChartTest.hasTextIn(bitmap, new RectF(fifty[0] - 30, fifty[1] - 5, fifty[0] - 8, fifty[1] + 5)));
    float[] top = pixel(chart, 0, chart.getSecondaryAxis().mVisibleRange.mEnd);
    // The box spans from the top of the bitmap to 8 pixels above the outer end of the top spoke,
    // where the Jan label is.
    assertTrue(LineChartTest.hasTextIn(bitmap, new RectF(top[0] - 15, 0, top[0] + 15, top[1] - 8)));
    float[] right = pixel(chart, 1, chart.getSecondaryAxis().mVisibleRange.mEnd);
    // The box runs from 8 pixels right of the outer end of the Feb spoke to the bitmap's right
    // edge.
    assertTrue(LineChartTest.hasTextIn(bitmap, new RectF(right[0] + 8, right[1] - 10, bitmap.getWidth(), right[1] + 10)));
  }

  @Test
  public void anglesAndRadiiMapValuesAroundTheCentre() {
    PolarSeries area = polar(PolarChartDrawType.Area, LineChartTest.points(MONTHS, 20, 60, 40, 80, 30, 50));
    SfChart chart = chart(new CategoryAxis(), area);
    LineChartTest.render(chart, 600, 400);
    ChartAxis x = chart.getPrimaryAxis();
    ChartAxis y = chart.getSecondaryAxis();
    PointF center = chart.polarAxisCenter;
    Size size = chart.mAvailableSize;
    // The centre sits in the middle of the available size.
    assertEquals(new PointF(size.mWidth / 2, size.mHeight / 2), center);
    // The radius leaves room for the ticks and a label above and below the circle.
    assertTrue(y.getLength() > size.mHeight / 2 - 40 && y.getLength() < size.mHeight / 2 - 8);
    // Six categories share 360 degrees at 60 each, so index 2 sits at 120.
    assertEquals(120, x.valueToPolarAngle(2), 1e-9);
    // 90 degrees clockwise from the top points right, so a radius of 50 moves x by +50 and leaves
    // y unchanged.
    PointF right = x.polarAngleToPoint(50, 90);
    assertEquals(center.x + 50, right.x, 1e-3);
    assertEquals(center.y, right.y, 1e-3);
    // Apr (bottom) at 80 of 0..100 lies 0.8 radius below the centre.
    PointF apr = area.transformVisiblePoint(3, 80);
    assertEquals(center.x, apr.x, 1e-3);
    assertEquals(center.y + 0.8f * y.getLength(), apr.y, 1e-3);
    // The area segment stores each point's angle in degrees. Apr's is 180, and adding 30 gives
    // 210.
    assertEquals(210, ((PolarRadarAreaSegment) area.mChartSegments.get(0)).angles.get(3) + 30, 1e-9);

    // An inversed axis runs counterclockwise.
    x.setInversed(true);
    LineChartTest.render(chart, 600, 400);
    // Once inversed, 90 degrees points left of the centre.
    assertEquals(center.x - 50, x.polarAngleToPoint(50, 90).x, 1e-3);

    // A numerical x axis takes the whole circle for its range: the end meets the start.
    PolarSeries numeric = polar(PolarChartDrawType.Line, LineChartTest.points(new Integer[] {0, 100, 200}, 1, 2, 3));
    SfChart numericChart = chart(new NumericalAxis(), numeric);
    LineChartTest.render(numericChart, 600, 400);
    // The range expected here is 0..200, so 100 is half way round at 180 degrees and 200 completes
    // the turn at 360.
    assertEquals(180, numericChart.getPrimaryAxis().valueToPolarAngle(100), 1e-9);
    assertEquals(360, numericChart.getPrimaryAxis().valueToPolarAngle(200), 1e-9);
  }

  @Test
  public void lineSegmentsCloseTheShapeUnlessOpen() {
    PolarSeries line = polar(PolarChartDrawType.Line, LineChartTest.points(MONTHS, 1, 2, 3, 4, 5, 6));
    SfChart chart = chart(new CategoryAxis(), line);
    LineChartTest.render(chart, 600, 400);
    // A closed line has one segment per point: five between neighbours and one from Jun back to
    // Jan.
    assertEquals(6, line.mChartSegments.size());
    // The closing segment starts at Jun, whose angle is 5 * 60 = 300.
    assertEquals(300, ((PolarRadarLineSegment) line.mChartSegments.get(5)).angle, 1e-3);
    line.setClosed(false);
    LineChartTest.render(chart, 600, 400);
    // An open line drops the closing segment, leaving 5.
    assertEquals(5, line.mChartSegments.size());
    line.setDataSource(LineChartTest.points(new String[] {"Jan"}, 4));
    LineChartTest.render(chart, 600, 400);
    // A single point still produces one segment.
    assertEquals(1, line.mChartSegments.size());
    line.setDrawType(PolarChartDrawType.Area);
    line.setDataSource(LineChartTest.points(MONTHS, 1, 2, 3, 4, 5, 6));
    LineChartTest.render(chart, 600, 400);
    // An area draws as one segment that holds every point's angle.
    assertEquals(1, line.mChartSegments.size());
    assertEquals(6, ((PolarRadarAreaSegment) line.mChartSegments.get(0)).angles.size());
  }

  @Test
  public void areaRangesStartAtZeroLineRangesFollowTheData() {
    // The middle y is NaN. It is left out of the y range, which still ends at 20.
    PolarSeries area = polar(PolarChartDrawType.Area, LineChartTest.points(new Integer[] {10, 20, 30}, 5, Double.NaN, 20));
    SfChart chart = chart(new NumericalAxis(), area);
    LineChartTest.render(chart, 600, 400);
    assertEquals(10, area.getXRange().mStart, 0);
    assertEquals(30, area.getXRange().mEnd, 0);
    // The area's y range starts at 0 even though the smallest value is 5.
    assertEquals(0, area.getYRange().mStart, 0);
    assertEquals(20, area.getYRange().mEnd, 0);
    area.setDataSource(LineChartTest.points(new Integer[] {10, 20}, -3, 20));
    LineChartTest.render(chart, 600, 400);
    // A negative value takes the start below zero, here to -3.
    assertEquals(-3, area.getYRange().mStart, 0);

    area.setDrawType(PolarChartDrawType.Line);
    area.setDataSource(LineChartTest.points(new Integer[] {10, 20, 30}, 5, Double.NaN, 20));
    LineChartTest.render(chart, 600, 400);
    // A line's y range follows the data, 5..20, without reaching down to zero.
    assertEquals(5, area.getYRange().mStart, 0);
    assertEquals(20, area.getYRange().mEnd, 0);
    // New data starts the range anew, so it may shrink.
    area.setDataSource(LineChartTest.points(new Integer[] {12, 14}, 7, 8));
    LineChartTest.render(chart, 600, 400);
    assertEquals(12, area.getXRange().mStart, 0);
    assertEquals(14, area.getXRange().mEnd, 0);
    assertEquals(8, area.getYRange().mEnd, 0);
  }

  @Test
  public void labelsAndTooltipsStandAtThePoints() {
    // The points are built directly so that Feb carries 8, the value the label and tooltip are
    // checked against.
    List<ChartDataPoint> data = new ArrayList<>();
    double[] values = {5, 8, 3, 9, 6, 4};
    for (int i = 0; i < values.length; i++) {
      data.add(new ChartDataPoint(MONTHS[i], values[i]));
    }
    PolarSeries series = polar(PolarChartDrawType.Line, data);
    series.getDataMarker().setShowLabel(true);
    series.setTooltipEnabled(true);
    SfChart chart = chart(new CategoryAxis(), series);
    LineChartTest.render(chart, 500, 500);
    DataMarkerLabel label = series.dataMarkerLabels.get(1);
    assertEquals("8.0", label.getLabel());
    float[] point = pixel(chart, 1, 8);
    RectF bounds = chart.getSeriesBounds();
    // mXLblPos is measured from the series bounds without padding, so both offsets are taken off
    // the bitmap x before comparing, within one pixel.
    assertEquals(point[0] - chart.getPaddingLeft() - bounds.left, label.mXLblPos, 1);

    // A tap on the point shows its value.
    SelectionTest.tap(chart, point);
    // Only the tooltip is enabled, so it is the first behavior.
    assertEquals("8.0", ((ChartTooltipBehavior) chart.getBehaviors().get(0)).mTooltipInfo.mLabel);
  }

  @Test
  public void anOpenLineDrawsItsOuterLabelsAtThePoints() {
    // Only five values are given, so the data ends at May, index 4.
    PolarSeries line = polar(PolarChartDrawType.Line, LineChartTest.points(MONTHS, 5, 8, 3, 9, 6));
    line.getDataMarker().setShowLabel(true);
    line.getDataMarker().getLabelStyle().setLabelPosition(DataMarkerLabelPosition.Outer);
    SfChart chart = chart(new CategoryAxis(), line);
    LineChartTest.render(chart, 500, 500);
    // The label position is recorded while the line is closed and May still has a segment of its
    // own.
    float x = line.dataMarkerLabels.get(4).mXLblPos;
    float y = line.dataMarkerLabels.get(4).mYLblPos;
    // The last point of an open line has no segment of its own; its label stands as on a closed line.
    line.setClosed(false);
    Bitmap bitmap = LineChartTest.render(chart, 500, 500);
    assertEquals(x, line.dataMarkerLabels.get(4).mXLblPos, 1e-3);
    assertEquals(y, line.dataMarkerLabels.get(4).mYLblPos, 1e-3);
    RectF bounds = chart.getSeriesBounds();
    // Converts the label position back to bitmap pixels so the rendered text can be searched for
    // around it.
    float left = x + bounds.left + chart.getPaddingLeft();
    float top = y + bounds.top + chart.getPaddingTop();
    assertTrue(LineChartTest.hasTextIn(bitmap, new RectF(left - 12, top - 12, left + 12, top + 12)));
  }

  @Test
  public void aNumericalAxisPutsEachSpokeAtItsLabelsAngle() {
    // Eight x values, 45 apart, run from 0 to 315.
    PolarSeries line = polar(PolarChartDrawType.Line,
        LineChartTest.points(new Integer[] {0, 45, 90, 135, 180, 225, 270, 315}, 1, 2, 3, 4, 5, 6, 7, 8));
    SfChart chart = chart(new NumericalAxis(), line);
    Bitmap bitmap = LineChartTest.render(chart, 600, 600);
    ChartAxis x = chart.getPrimaryAxis();
    List<ChartAxisLabel> labels = x.getVisibleLabels();
    // The range ends on a label, the first spoke again, so x = 315 stands before it.
    assertEquals(x.mVisibleRange.mEnd, labels.get(labels.size() - 1).getPosition(), 1e-9);
    // 315 is placed before the full turn and does not land on top of 0.
    assertTrue(x.valueToPolarAngle(315) < 360 - 1);
    // Spoke i stands at i times the step, the angle of its label's value.
    double step = 360.0 / (labels.size() - 1);
    RectF bounds = chart.getSeriesBounds();
    float radius = chart.getSecondaryAxis().getLength();
    for (int i = 0; i < labels.size() - 1; i++) {
      assertEquals(i * step, x.valueToPolarAngle(labels.get(i).getPosition()), 1e-6);
      // The spoke is probed at 90% of the radius, inside the circle, where only the grid line
      // should be drawn.
      PointF spoke = x.polarAngleToPoint(radius * 0.9f, (float) (i * step));
      assertTrue(has(bitmap, new float[] {spoke.x + bounds.left + chart.getPaddingLeft(),
          spoke.y + bounds.top + chart.getPaddingTop()}, 0xFFE0E0E0));
    }
  }
}
