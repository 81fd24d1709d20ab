/*
 * Robolectric tests of HiLoOpenCloseSeries. Each bar is a high-low line, with the open tick on its
 * left and the close tick on its right. A bar is coloured bull or bear by comparing its close with
 * the previous close, or with its own open for the first bar. The tests also cover explicit
 * colours, reordering of the four values, side-by-side placement of several series, tooltip text
 * and data labels. The helpers ohlc, series and chart build the data and the chart; LegendTest
 * reuses chart.
 */
package com.evdevex.charts;

import static com.evdevex.charts.LineChartTest.hasColorNear;
import static com.evdevex.charts.LineChartTest.pixel;
import static com.evdevex.charts.LineChartTest.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
public class OhlcChartTest {
  /**
   * The bull and bear colours the asserts expect when no colour is set.
   */
  static final int BULL = 0xFF90A74F;
  static final int BEAR = 0xFFC15146;

  /** Points of x 1, 2, ... from rows of open, high, low, close. */
  public static ObservableArrayList<ChartDataPoint> ohlc(double[]... rows) {
    ObservableArrayList<ChartDataPoint> data = new ObservableArrayList<>();
    for (int i = 0; i < rows.length; i++) {
      // The x of each row is its index plus 1, and the four values are passed in row order.
      data.add(new ChartDataPoint(i + 1, rows[i][0], rows[i][1], rows[i][2], rows[i][3]));
    }
    return data;
  }

  public static HiLoOpenCloseSeries series(SfChart chart, ObservableArrayList<ChartDataPoint> data) {
    HiLoOpenCloseSeries series = new HiLoOpenCloseSeries();
    series.setDataSource(data);
    chart.getSeries().add(series);
    return series;
  }

  public static SfChart chart() {
    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    // Two numerical axes and no series; callers add their own series.
    chart.setPrimaryAxis(new NumericalAxis());
    chart.setSecondaryAxis(new NumericalAxis());
    return chart;
  }

  static int color(HiLoOpenCloseSeries series, int index) {
    // Reads the colour the segment of that bar holds, without drawing.
    return series.getChartSegments().get(index).getColor();
  }

  @Test
  public void drawsHighLowLinesWithOpenAndCloseTicksInBullAndBearColours() {
    SfChart chart = chart();
    HiLoOpenCloseSeries series = series(chart, ohlc(new double[] {20, 30, 10, 25}, new double[] {25, 40, 20, 35},
        new double[] {35, 38, 22, 24}, new double[] {24, 15, 33, 30}, new double[] {30, 45, 28, 42},
        new double[] {42, 44, 12, 18}));
    series.setWidth(0.5);
    Bitmap bitmap = render(chart, 600, 400);

    // Point 2 rises: its line, the open tick left and the close tick right, all bull.
    float[] mid = pixel(chart, 2, 30);
    assertTrue(hasColorNear(bitmap, mid[0], mid[1], 1, BULL));
    float[] open = pixel(chart, 2 - 0.2, 25);
    float[] close = pixel(chart, 2 + 0.2, 35);
    assertTrue(hasColorNear(bitmap, open[0], open[1], 1, BULL));
    assertTrue(hasColorNear(bitmap, close[0], close[1], 1, BULL));
    // The same ticks on the wrong side must not be there: open is not on the right and close is
    // not on the left.
    assertFalse(hasColorNear(bitmap, pixel(chart, 2 + 0.2, 25)[0], open[1], 2, BULL));
    assertFalse(hasColorNear(bitmap, pixel(chart, 2 - 0.2, 35)[0], close[1], 2, BULL));
    // Width 0.5: the ticks end a quarter of the x gap from the line.
    assertFalse(hasColorNear(bitmap, pixel(chart, 2.3, 35)[0], close[1], 1, BULL));
    // Point 3 closes below point 2: bear.
    float[] fall = pixel(chart, 3, 30);
    assertTrue(hasColorNear(bitmap, fall[0], fall[1], 1, BEAR));
    assertTrue(hasColorNear(bitmap, pixel(chart, 3.2, 24)[0], pixel(chart, 3.2, 24)[1], 1, BEAR));
    // Point 4 has its high below its low: the line still runs from 15 to 33, and it closes above
    // point 3, so it is bull.
    float[] top = pixel(chart, 4, 32);
    float[] bottom = pixel(chart, 4, 16);
    assertTrue(hasColorNear(bitmap, top[0], top[1], 1, BULL));
    assertTrue(hasColorNear(bitmap, bottom[0], bottom[1], 1, BULL));
    // Point 6 spans 12 to 44 and closes at 18, below point 5's 42.
    float[] last = pixel(chart, 6, 13);
    assertTrue(hasColorNear(bitmap, last[0], last[1], 1, BEAR));
    // The x range takes in the first and the last ticks whole.
    assertEquals(0.75, series.getXRange().mStart, 1e-9);
    assertEquals(6.25, series.getXRange().mEnd, 1e-9);
    assertEquals(10, series.getYRange().mStart, 0);
    assertEquals(45, series.getYRange().mEnd, 0);
  }

  @Test
  public void tiesCountAsBullAndFillColoursRecolour() {
    SfChart chart = chart();
    // The first point compares close with open, later points with the previous close.
    HiLoOpenCloseSeries series = series(chart, ohlc(new double[] {10, 12, 8, 10}, new double[] {12, 13, 9, 10},
        new double[] {10, 11, 7, 9.5}));
    render(chart, 600, 400);
    // Point 1 closes at its own open of 10, point 2 closes at point 1's close of 10, and point 3
    // falls to 9.5.
    assertEquals(BULL, color(series, 0));
    assertEquals(BULL, color(series, 1));
    assertEquals(BEAR, color(series, 2));
    // The colour that data labels and selection read agrees with the drawn one.
    assertEquals(BULL, series.getSeriesColor(1));
    assertEquals(BULL, color(series, 1));

    // The bear fill changes the bear segment's colour at once, without a render.
    series.setBearFillColor(Color.BLUE);
    assertEquals(Color.BLUE, color(series, 2));
    // An explicit series colour paints bull and bear bars alike.
    series.setColor(Color.MAGENTA);
    render(chart, 600, 400);
    assertEquals(Color.MAGENTA, color(series, 0));
    assertEquals(Color.MAGENTA, color(series, 2));
  }

  @Test
  public void layoutReordersValuesSoHighAndLowAreTheExtremes() {
    SfChart chart = chart();
    // The first row {6, 5, 8, 9} becomes high 9 and low 5. In the second row the open 6 lies below
    // the given low of 8, so it becomes the low.
    HiLoOpenCloseSeries series = series(chart, ohlc(new double[] {6, 5, 8, 9}, new double[] {6, 10, 8, 9}));
    render(chart, 600, 400);
    HiLoOpenCloseSegment swapped = (HiLoOpenCloseSegment) series.getChartSegments().get(0);
    assertEquals(9, swapped.high, 0);
    assertEquals(5, swapped.low, 0);
    HiLoOpenCloseSegment openBelow = (HiLoOpenCloseSegment) series.getChartSegments().get(1);
    assertEquals(10, openBelow.high, 0);
    assertEquals(6, openBelow.low, 0);
    assertEquals(5, series.getYRange().mStart, 0);
    assertEquals(10, series.getYRange().mEnd, 0);
    // New data narrows the ranges again.
    series.setDataSource(ohlc(new double[] {2, 3, 1, 2}));
    render(chart, 600, 400);
    assertEquals(1, series.getYRange().mStart, 0);
    assertEquals(3, series.getYRange().mEnd, 0);
  }

  @Test
  public void seriesStandSideBySideAndMoveWhenTheirWidthChanges() {
    SfChart chart = chart();
    // Two identical series at x 1 and 2, so the smallest x gap is 1.
    HiLoOpenCloseSeries first = series(chart, ohlc(new double[] {1, 2, 0, 1}, new double[] {1, 2, 0, 1}));
    HiLoOpenCloseSeries second = series(chart, ohlc(new double[] {1, 2, 0, 1}, new double[] {1, 2, 0, 1}));
    first.setWidth(0.5);
    second.setWidth(0.5);
    render(chart, 600, 400);
    // Width 0.5 gives a slot of 0.5 around each x, split between the two series. Bar 0 of the
    // first series centres at 1 + (-0.25 + 0) / 2 = 0.875.
    assertEquals(-0.25, first.sbsInfo.mStart, 1e-9);
    assertEquals(0, first.sbsInfo.mEnd, 1e-9);
    assertEquals(0, second.sbsInfo.mStart, 1e-9);
    assertEquals(0.25, second.sbsInfo.mEnd, 1e-9);
    assertEquals(0.875, ((HiLoOpenCloseSegment) first.getChartSegments().get(0)).centerX, 1e-9);

    first.setWidth(1);
    second.setWidth(1);
    // The second slot, 0 to 0.5, shrinks by a quarter on each side with spacing 0.5, giving 0.125
    // to 0.375. Its bar at x 2 centres at 2.25.
    second.setSpacing(0.5);
    render(chart, 600, 400);
    assertEquals(-0.5, first.sbsInfo.mStart, 1e-9);
    assertEquals(0.125, second.sbsInfo.mStart, 1e-9);
    assertEquals(0.375, second.sbsInfo.mEnd, 1e-9);
    assertEquals(2.25, ((HiLoOpenCloseSegment) second.getChartSegments().get(1)).centerX, 1e-9);

    // Slices are shares of the smallest x gap, here 10.
    ObservableArrayList<ChartDataPoint> wide = new ObservableArrayList<>();
    wide.add(new ChartDataPoint(10, 1, 2, 0, 1));
    wide.add(new ChartDataPoint(30, 1, 2, 0, 1));
    wide.add(new ChartDataPoint(40, 1, 2, 0, 1));
    first.setDataSource(wide);
    second.setDataSource(wide);
    render(chart, 600, 400);
    // The same shares scaled by the gap of 10: -0.5 × 10 = -5 and 0.125 × 10 = 1.25.
    assertEquals(-5, first.sbsInfo.mStart, 1e-9);
    assertEquals(1.25, second.sbsInfo.mStart, 1e-9);
  }

  @Test
  public void tooltipListsTheFourValuesOfTheTouchedBar() {
    SfChart chart = chart();
    HiLoOpenCloseSeries series = series(chart, ohlc(new double[] {20, 30, 10, 25}, new double[] {25, 40, 20, 35},
        new double[] {35, 38, 22, 24}));
    render(chart, 600, 400);
    // Labels are measured as a fixed 40 x 20 box.
    ChartTooltipBehavior tooltip = new ChartTooltipBehavior() {
      @Override
      Size measureLabel(String label) {
        return new Size(40, 20);
      }
    };
    float[] bar = pixel(chart, 2, 30);
    // Touches the middle of bar 2 in bitmap coordinates.
    TooltipInfo info = series.getTooltipInfo(bar[0], bar[1], tooltip);
    assertEquals("High : 40.0\n Low : 20.0 \n Open : 25.0\n Close : 35.0", info.mLabel);
    assertEquals(1, info.mDataPointIndex);
    // The tooltip is anchored at the bar's high of 40, in the coordinates valueToPoint gives
    // without padding.
    assertEquals(chart.valueToPoint(chart.getSecondaryAxis(), 40), info.mYPosition, 0.01);
    // A touch on a bar within the chart's padding of the plot's bottom edge finds it too.
    float[] low = pixel(chart, 1, 10.5);
    assertEquals(0, series.getTooltipInfo(low[0], low[1], tooltip).mDataPointIndex);
    float[] between = pixel(chart, 2.5, 30);
    // A touch halfway between two bars finds none.
    assertNull(series.getTooltipInfo(between[0], between[1], tooltip));
  }

  @Test
  public void dataLabelsShowTheFourValues() {
    SfChart chart = chart();
    ObservableArrayList<ChartDataPoint> data = ohlc(new double[] {10, 20, 5, 15}, new double[] {15, 25, 10, 12});
    HiLoOpenCloseSeries series = series(chart, data);
    series.getDataMarker().setShowLabel(true);
    render(chart, 500, 400);
    List<String> labels = new ArrayList<>();
    for (DataMarkerLabel label : series.dataMarkerLabels) {
      labels.add(label.getLabel());
    }
    // The six distinct values over eight labels, four per bar; 10 and 15 each appear on both bars.
    assertTrue(labels.containsAll(Arrays.asList("10.0", "20.0", "5.0", "15.0", "25.0", "12.0")));
    assertEquals(8, labels.size());

    // A bar inserted before the others counts in the totals that shares are taken of.
    series.getDataMarker().setLabelContent(LabelContent.Percentage);
    series.getDataMarker().getLabelStyle().setLabelFormat("0'%'");
    render(chart, 500, 400);
    // The bar is inserted after the percentage render, and the next render must take it into
    // account.
    data.add(0, new ChartDataPoint(0, 10, 55, 5, 15));
    render(chart, 500, 400);
    assertEquals("55%", series.dataMarkerLabels.get(0).getLabel());
  }
}
