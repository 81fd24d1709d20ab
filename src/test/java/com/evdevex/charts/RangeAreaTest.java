/*
 * Renders range-area series and checks the filled band between each point's high and low, the
 * split at points whose high and low are both NaN, hit testing, labels, tooltips, selection and
 * percentage labels. rangeChart turns rows of high and low into points at x = 0, 1, 2 and so on,
 * on the chart that OhlcChartTest.chart returns. The pixel positions under test come from
 * LineChartTest.pixel, read after each render.
 */
package com.evdevex.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.evdevex.charts.enums.LabelContent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RangeAreaTest {

  /**
   * Row i becomes a point at x = i with the high first and the low second.
   */
  static SfChart rangeChart(RangeAreaSeries series, double[][] highLow) {
    SfChart chart = OhlcChartTest.chart();
    List<ChartDataPoint> data = new ArrayList<>();
    for (int i = 0; i < highLow.length; i++) {
      data.add(new ChartDataPoint(i, highLow[i][0], highLow[i][1]));
    }
    series.setDataSource(data);
    chart.getSeries().add(series);
    return chart;
  }

  /**
   * Point 3 has both values NaN and splits the band. Point 7 has only its high NaN.
   */
  static final double[][] BAND = {{20, 10}, {24, 12}, {22, 14}, {Double.NaN, Double.NaN}, {30, 20}, {28, 18},
      {26, 16}, {Double.NaN, 15}};

  @Test
  public void drawsTheBandBetweenHighAndLowSplitAtNaN() {
    RangeAreaSeries series = new RangeAreaSeries();
    series.getDataMarker().setShowLabel(true);
    SfChart chart = rangeChart(series, BAND);
    Bitmap bitmap = LineChartTest.render(chart, 600, 400);
    int color = ChartColorModel.METRO_COLORS[0];
    // Each channel mixes 60% of the series colour with 40% white, the shade a fill 0.6 opaque
    // gives over a white background. A channel of 0 becomes 102.
    int blended = Color.rgb((int) (0.6 * Color.red(color) + 0.4 * 255), (int) (0.6 * Color.green(color) + 0.4 * 255),
        (int) (0.6 * Color.blue(color) + 0.4 * 255));

    // At x = 1 the band runs from 12 to 24, so 18 is inside it and 28 is above it.
    float[] inside = LineChartTest.pixel(chart, 1, 18);
    assertTrue(LineChartTest.hasColorNear(bitmap, inside[0], inside[1], 0, blended));
    float[] above = LineChartTest.pixel(chart, 1, 28);
    assertFalse(LineChartTest.hasColorNear(bitmap, above[0], above[1], 2, blended));
    // Nothing is drawn across the point whose high and low are both NaN.
    float[] gap = LineChartTest.pixel(chart, 3, 17);
    assertFalse(LineChartTest.hasColorNear(bitmap, gap[0], gap[1], 2, blended));
    // The NaN pair ends the first band after point 2, and the second band starts at point 4.
    assertEquals(2, series.getChartSegments().size());

    // The band is found where it is, and only there.
    RangeAreaSegment segment = (RangeAreaSegment) series.getChartSegments().get(1);
    ChartAxis x = chart.getPrimaryAxis();
    ChartAxis y = chart.getSecondaryAxis();
    // The second segment covers x = 4 onward. At x = 5 its band is 18..28, so 23 hits and 29
    // misses. x = 1 belongs to the first segment only.
    assertTrue(segment.isPathSelected(x.valueToPoint(5), y.valueToPoint(23)));
    assertFalse(segment.isPathSelected(x.valueToPoint(5), y.valueToPoint(29)));
    assertFalse(segment.isPathSelected(x.valueToPoint(1), y.valueToPoint(18)));

    // High and low labels stand above and below the band, and not at the NaN pair.
    DataMarkerLabel high = series.dataMarkerLabels.get(10);
    DataMarkerLabel low = series.dataMarkerLabels.get(11);
    assertEquals("28.0", high.getLabel());
    assertEquals("18.0", low.getLabel());
    assertTrue(high.mYLblPos < y.valueToPoint(28) && low.mYLblPos > y.valueToPoint(18));
    // The box is 16 pixels wide and extends 30 pixels up from point 5's high.
    assertTrue(LineChartTest.hasTextIn(bitmap, new android.graphics.RectF(LineChartTest.pixel(chart, 5, 28)[0] - 8,
        LineChartTest.pixel(chart, 5, 28)[1] - 30, LineChartTest.pixel(chart, 5, 28)[0] + 8, LineChartTest.pixel(chart, 5, 28)[1])));
    // Index 6 is the high label of the all-NaN point 3, which gets no text.
    assertEquals(null, series.dataMarkerLabels.get(6).getLabel());

    // A tap inside the band shows the nearest point's high and low.
    series.setTooltipEnabled(true);
    // x = 1.2 lies nearest point 1, whose high and low are 24 and 12.
    SelectionTest.tap(chart, LineChartTest.pixel(chart, 1.2, 18));
    ChartTooltipBehavior tooltip = (ChartTooltipBehavior) chart.getBehaviors().get(0);
    assertEquals("High : 24.0\n  Low : 12.0", tooltip.mTooltipInfo.mLabel);
    // So does a tap on the band within the chart's padding of the plot's right edge.
    SelectionTest.tap(chart, LineChartTest.pixel(chart, 5.95, 21));
    // The nearest drawn point is point 6, at 26 and 16.
    assertEquals("High : 26.0\n  Low : 16.0", tooltip.mTooltipInfo.mLabel);

    series.setStrokeColor(Color.RED);
    bitmap = LineChartTest.render(chart, 600, 400);
    float[] edge = LineChartTest.pixel(chart, 1, 24);
    // The stroke runs along the band's edge, which at x = 1 is the high of 24.
    assertTrue(LineChartTest.hasColorNear(bitmap, edge[0], edge[1], 1, Color.RED));
  }

  @Test
  public void aTapOnAPointSelectsIt() {
    RangeAreaSeries series = new RangeAreaSeries();
    SfChart chart = rangeChart(series, BAND);
    series.setDataPointSelectionEnabled(true);
    LineChartTest.render(chart, 600, 400);
    // The tap lands on point 4's high of 30.
    SelectionTest.tap(chart, LineChartTest.pixel(chart, 4, 30));
    assertEquals(4, series.getSelectedDataPointIndex());
  }

  @Test
  public void rangeAndLabelsFollowHighAndLowWhicheverIsLarger() {
    RangeAreaSeries series = new RangeAreaSeries();
    series.getDataMarker().setShowLabel(true);
    // Point 0 has its low above its high; point 1 is ordered the usual way.
    rangeChart(series, new double[][] {{5, 40}, {30, 2}});
    // mArea is rendered directly; it is the chart the series was added to.
    LineChartTest.render(series.mArea, 600, 400);
    // Whichever of high and low is larger, its label stands above the other's.
    List<DataMarkerLabel> labels = series.dataMarkerLabels;
    assertEquals(Arrays.asList("40.0", "5.0", "30.0", "2.0"), Arrays.asList(labels.get(0).getLabel(),
        labels.get(1).getLabel(), labels.get(2).getLabel(), labels.get(3).getLabel()));
    assertTrue(labels.get(0).mYLblPos < labels.get(1).mYLblPos);
    assertTrue(labels.get(2).mYLblPos < labels.get(3).mYLblPos);
    // The y range spans the smallest and largest of all the highs and lows, whichever side they
    // came from.
    assertEquals(2, series.getYRange().mStart, 0);
    assertEquals(40, series.getYRange().mEnd, 0);
  }

  @Test
  public void pointsAddedOrReplacedInTheListKeepTheKindOfTheirXAndTheTotals() {
    RangeAreaSeries series = new RangeAreaSeries();
    ObservableArrayList<ChartDataPoint> data = new ObservableArrayList<>();
    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    chart.setPrimaryAxis(new CategoryAxis());
    chart.setSecondaryAxis(new NumericalAxis());
    // The series is bound to the list while the list is empty. The two adds made afterwards are
    // picked up by the next render.
    series.setDataSource(data);
    chart.getSeries().add(series);
    data.add(new ChartDataPoint("Mon", 20, 10));
    data.add(new ChartDataPoint("Tue", 24, 12));
    LineChartTest.render(chart, 600, 400);
    assertEquals(Arrays.asList("Mon", "Tue"), LineChartTest.labels(chart.getPrimaryAxis()));

    // A replaced point replaces its high and low in the totals, and a label listener gets the share.
    series.getDataMarker().setShowLabel(true);
    series.getDataMarker().setLabelContent(LabelContent.Percentage);
    series.getDataMarker().getLabelStyle().setLabelFormat("0'%'");
    series.setOnDataMarkerLabelCreatedListener(label -> label.setLabel(label.getLabel() + "!"));
    LineChartTest.render(chart, 600, 400);
    data.set(0, new ChartDataPoint("Mon", 30, 10));
    LineChartTest.render(chart, 600, 400);
    // After the replacement the highs total 30 + 24 = 54 and the lows 10 + 12 = 22. Mon's 30 is
    // 56% and its 10 is 45%, and the listener appends the "!".
    assertEquals(Arrays.asList("56%!", "45%!"), Arrays.asList(series.dataMarkerLabels.get(0).getLabel(),
        series.dataMarkerLabels.get(1).getLabel()));

    // A cleared list starts both totals again.
    data.clear();
    data.add(new ChartDataPoint("Wed", 10, 5));
    data.add(new ChartDataPoint("Thu", 30, 15));
    LineChartTest.render(chart, 600, 400);
    // After the clear the highs total 40 and the lows 20, so Wed's 10 and 5 are each 25%.
    assertEquals(Arrays.asList("25%!", "25%!"), Arrays.asList(series.dataMarkerLabels.get(0).getLabel(),
        series.dataMarkerLabels.get(1).getLabel()));
  }
}
