/*
 * Robolectric tests of a line chart, together with the drawing helpers that the other chart tests
 * import. render lays a view out at an exact size and draws it on white. hasColorNear and
 * hasTextIn scan the bitmap for colours. pixel turns data values into bitmap coordinates through
 * chart.valueToPoint plus padding. lineChart and points build a chart with one FastLineSeries. The
 * tests check the drawn line, axes and labels, how changes to data and to the series collection
 * reach the chart, nice axis intervals, value and point conversion, and category and date labels.
 */
package com.evdevex.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineChartTest {

  /** Lays the view out at the size and draws it on white. */
  public static Bitmap render(View view, int width, int height) {
    // EXACTLY specs fix the size regardless of content. Layout at (0, 0) is why pixel and
    // LegendTest.centre only need to add padding and parent offsets.
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, width, height);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // A white background gives every pixel red 255 unless the chart draws over it, which hasTextIn
    // relies on.
    canvas.drawColor(Color.WHITE);
    view.draw(canvas);
    return bitmap;
  }

  /** Whether a pixel within the radius of (x, y) is close to the colour. */
  public static boolean hasColorNear(Bitmap bitmap, float x, float y, int radius, int color) {
    // Scans the (2 × radius + 1)² square around the truncated point; radius 1 is 3 x 3.
    // Bitmap.getPixel throws outside the bitmap, so the square must lie inside it unless a match
    // is found first.
    for (int i = (int) x - radius; i <= (int) x + radius; i++) {
      for (int j = (int) y - radius; j <= (int) y + radius; j++) {
        int pixel = bitmap.getPixel(i, j);
        // Each of red, green and blue must differ by less than 40, and alpha is ignored. A pixel
        // 39 off in red still matches; one 40 off does not.
        if (Math.abs(Color.red(pixel) - Color.red(color)) < 40 && Math.abs(Color.green(pixel) - Color.green(color)) < 40
            && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40) {
          return true;
        }
      }
    }
    return false;
  }

  /** Whether a pixel of the rect is darker than light grey, as text is. */
  static boolean hasTextIn(Bitmap bitmap, RectF rect) {
    // left and top are truncated, while right and bottom are exclusive, compared as floats.
    for (int i = (int) rect.left; i < rect.right; i++) {
      for (int j = (int) rect.top; j < rect.bottom; j++) {
        // Only the red channel is read; any pixel with red below 120 counts as text.
        if (Color.red(bitmap.getPixel(i, j)) < 120) {
          return true;
        }
      }
    }
    return false;
  }

  static SfChart lineChart(ChartAxis primaryAxis, List<ChartDataPoint> data) {
    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    // The primary axis is the caller's, the secondary is always numerical, and the single series
    // has no label.
    chart.setPrimaryAxis(primaryAxis);
    chart.setSecondaryAxis(new NumericalAxis());
    FastLineSeries series = new FastLineSeries();
    series.setDataSource(data);
    chart.getSeries().add(series);
    return chart;
  }

  static List<ChartDataPoint> points(Comparable[] xs, double... ys) {
    // Returns an ObservableArrayList, so a test can change the data after attaching it and cast it
    // back, as dataChangesRedrawTheChart does. xs needs at least ys.length entries.
    ObservableArrayList<ChartDataPoint> data = new ObservableArrayList<>();
    for (int i = 0; i < ys.length; i++) {
      data.add(new ChartDataPoint(xs[i], ys[i]));
    }
    return data;
  }

  /** The series bounds in chart coordinates. */
  public static RectF bounds(SfChart chart) {
    // Copies the rect so that the offset leaves the chart's own bounds alone.
    RectF bounds = new RectF(chart.getSeriesBounds());
    bounds.offset(chart.getPaddingLeft(), chart.getPaddingTop());
    return bounds;
  }

  /** The point of (x, y) in the bitmap of a chart laid out at (0, 0). */
  public static float[] pixel(SfChart chart, double x, double y) {
    // Adds only the padding to valueToPoint, so the result is a bitmap position only for a chart
    // laid out at (0, 0).
    return new float[] {chart.valueToPoint(chart.getPrimaryAxis(), x) + chart.getPaddingLeft(),
        chart.valueToPoint(chart.getSecondaryAxis(), y) + chart.getPaddingTop()};
  }

  @Test
  public void drawsTheLineWithAxesGridLinesLabelsAndTitle() {
    SfChart chart = lineChart(new NumericalAxis(), points(new Integer[] {1, 2, 3, 4}, 10, 30, 20, Double.NaN));
    chart.getTitle().setText("Sales");
    Bitmap bitmap = render(chart, 600, 400);
    int color = ChartColorModel.METRO_COLORS[0];

    float[] first = pixel(chart, 1, 10);
    float[] second = pixel(chart, 2, 30);
    // The midpoint of the segment from (1, 10) to (2, 30) must be in the series colour.
    assertTrue(hasColorNear(bitmap, (first[0] + second[0]) / 2, (first[1] + second[1]) / 2, 1, color));
    // The NaN y leaves a gap after x = 3.
    float[] third = pixel(chart, 3, 20);
    // A 9 x 9 square 20 px right of (3, 20), where a segment towards x 4 would run if that y were
    // not NaN.
    assertFalse(hasColorNear(bitmap, third[0] + 20, third[1], 4, color));

    RectF bounds = bounds(chart);
    // Axis lines are expected in this grey, found on the plot's left and bottom edges.
    int axisColor = 0xFF9E9E9E;
    assertTrue(hasColorNear(bitmap, bounds.left, bounds.centerY(), 1, axisColor));
    assertTrue(hasColorNear(bitmap, bounds.centerX(), bounds.bottom, 1, axisColor));
    // A grid line at the y label 20 crosses the plot.
    float[] grid = pixel(chart, 2.5, 20);
    assertTrue(hasColorNear(bitmap, grid[0], grid[1], 1, 0xFFE0E0E0));
    // Labels left of and below the plot, and the title above it.
    assertTrue(hasTextIn(bitmap, new RectF(0, second[1] - 8, bounds.left - 8, second[1] + 8)));
    assertTrue(hasTextIn(bitmap, new RectF(second[0] - 10, bounds.bottom + 8, second[0] + 10, bitmap.getHeight())));
    assertTrue(hasTextIn(bitmap, new RectF(bounds.centerX() - 40, 0, bounds.centerX() + 40, bounds.top)));
  }

  @Test
  public void dataChangesRedrawTheChart() {
    ObservableArrayList<ChartDataPoint> data = (ObservableArrayList<ChartDataPoint>) points(new Integer[] {1, 2, 3}, 10, 30, 20);
    SfChart chart = lineChart(new NumericalAxis(), data);
    FastLineSeries series = (FastLineSeries) chart.getSeries().get(0);
    render(chart, 600, 400);
    // The point is added after the first render without setting the data again, so the ranges
    // below update through the list itself.
    data.add(new ChartDataPoint(4, 90));
    render(chart, 600, 400);
    assertEquals(4, chart.getPrimaryAxis().mActualRange.mEnd, 0);
    assertEquals(90, series.getYRange().mEnd, 0);
    // (4, 90) becomes (4, 50) and (1, 10) is removed, so x starts at 2 and y ends at 50.
    data.set(3, new ChartDataPoint(4, 50));
    data.remove(0);
    render(chart, 600, 400);
    assertEquals(2, chart.getPrimaryAxis().mActualRange.mStart, 0);
    assertEquals(50, series.getYRange().mEnd, 0);
    // Removing a point object takes that point out, wherever it is.
    data.remove(data.get(2));
    render(chart, 600, 400);
    assertEquals(3, chart.getPrimaryAxis().mActualRange.mEnd, 0);
    assertEquals(30, series.getYRange().mEnd, 0);
    // Inserting (0, 60) and (1, 5) in front moves x's start to 0 and y's end to 60.
    data.addAll(0, Arrays.asList(new ChartDataPoint(0, 60), new ChartDataPoint(1, 5)));
    render(chart, 600, 400);
    assertEquals(0, chart.getPrimaryAxis().mActualRange.mStart, 0);
    assertEquals(60, series.getYRange().mEnd, 0);
    // Points added in bulk at the end are counted once.
    data.addAll(Arrays.asList(new ChartDataPoint(5, 40)));
    render(chart, 600, 400);
    // The list now has five points: 0, 1, 2, 3 and 5.
    assertEquals(data.size(), series.mDataCount);
    // A new source replaces the old one entirely, so x's start jumps to 5.
    series.setDataSource(points(new Integer[] {5, 6}, 1, 2));
    render(chart, 600, 400);
    assertEquals(5, chart.getPrimaryAxis().mActualRange.mStart, 0);

  }

  @Test
  public void seriesInsertedReplacedRemovedOrClearedTakeTheirPlace() {
    SfChart chart = lineChart(new NumericalAxis(), points(new Integer[] {1, 2}, 1, 2));
    ChartSeries first = chart.getSeries().get(0);
    FastLineSeries inserted = new FastLineSeries();
    inserted.setDataSource(points(new Integer[] {1, 2}, 3, 4));
    // Inserting at index 0 puts the series first in mVisibleSeries as well.
    chart.getSeries().add(0, inserted);
    assertEquals(Arrays.asList(inserted, first), chart.mVisibleSeries);
    FastLineSeries replacement = new FastLineSeries();
    replacement.setDataSource(points(new Integer[] {1, 2}, 5, 6));
    chart.getSeries().set(1, replacement);
    assertEquals(Arrays.asList(inserted, replacement), chart.mVisibleSeries);
    // set replaces the series, so two child views remain, not three.
    assertEquals(2, chart.mSeriesLayout.getChildCount());

    chart.getSeries().remove(inserted);
    Bitmap bitmap = render(chart, 600, 400);
    assertEquals(Arrays.asList(replacement), chart.mVisibleSeries);
    // The wide scan around the centre looks for the remaining series in the first Metro colour.
    assertTrue(hasColorNear(bitmap, 300, 200, 200, ChartColorModel.METRO_COLORS[0]));
    chart.getSeries().clear();
    bitmap = render(chart, 600, 400);
    assertEquals(0, chart.mSeriesLayout.getChildCount());
    assertFalse(hasColorNear(bitmap, 300, 200, 150, ChartColorModel.METRO_COLORS[0]));

    // A hidden series that is replaced leaves the chart as well.
    FastLineSeries hidden = new FastLineSeries();
    hidden.setDataSource(points(new Integer[] {1, 2}, 7, 8));
    chart.getSeries().add(hidden);
    // The series is hidden before set replaces it, and it must still leave both mVisibleSeries and
    // the series layout.
    hidden.setVisibility(com.evdevex.charts.enums.Visibility.Gone);
    chart.getSeries().set(0, replacement);
    assertEquals(Arrays.asList(replacement), chart.mVisibleSeries);
    assertEquals(1, chart.mSeriesLayout.getChildCount());

    // A null collection clears the chart, which still takes a touch.
    chart.setSeries(null);
    bitmap = render(chart, 600, 400);
    assertEquals(0, chart.mSeriesLayout.getChildCount());
    // The test passes if this touch on an empty chart does not throw.
    TrackballTest.touch(chart, android.view.MotionEvent.ACTION_DOWN, 300, 200);
  }

  @Test
  public void verticalAxisRoundsOutwardToNiceIntervals() {
    // The y values 3 to 97 round outward to an axis from 0 to 100.
    SfChart chart = lineChart(new NumericalAxis(), points(new Integer[] {0, 10}, 3, 97));
    render(chart, 600, 400);
    NumericalAxis y = (NumericalAxis) chart.getSecondaryAxis();
    assertEquals(0, y.mActualRange.mStart, 0);
    assertEquals(100, y.mActualRange.mEnd, 0);
    // An interval for range 100 is a multiple of 10, one for range 10 with 4 wanted comes out as
    // 2.5, and a zero range still gives 1.
    assertEquals(0, ChartAxis.calculateNiceInterval(100, 5) % 10, 0);
    assertEquals(2.5, ChartAxis.calculateNiceInterval(10, 4), 0);
    assertEquals(1, ChartAxis.calculateNiceInterval(0, 4), 0);
    // The horizontal axis ends at the first and the last point.
    assertEquals(10, chart.getPrimaryAxis().mActualRange.mEnd, 0);
  }

  @Test
  public void valuesAndPointsConvertBothWaysAlsoInversed() {
    SfChart chart = lineChart(new NumericalAxis(), points(new Integer[] {0, 10}, 0, 100));
    render(chart, 600, 400);
    ChartAxis x = chart.getPrimaryAxis();
    ChartAxis y = chart.getSecondaryAxis();
    // x 0 maps to the left edge and y 0 to the bottom, which is the rect's height in axis
    // coordinates.
    float width = x.mArrangeRect.width();
    float height = y.mArrangeRect.height();
    assertEquals(0, x.valueToPoint(0), 0.01);
    assertEquals(width / 2, x.valueToPoint(5), 0.01);
    assertEquals(height, y.valueToPoint(0), 0.01);
    // pointToValue takes both coordinates and reads the one along its axis, so converting a value
    // to a point and back returns the value.
    assertEquals(7.5, x.pointToValue(x.valueToPoint(7.5), 0), 1e-6);
    assertEquals(25, y.pointToValue(0, y.valueToPoint(25)), 1e-6);

    // Inversed, x 0 moves to the right edge and y 0 to the top, while the round trips still hold.
    x.setInversed(true);
    y.setInversed(true);
    render(chart, 600, 400);
    assertEquals(width, x.valueToPoint(0), 0.01);
    assertEquals(0, y.valueToPoint(0), 0.01);
    assertEquals(7.5, x.pointToValue(x.valueToPoint(7.5), 0), 1e-6);
    assertEquals(25, y.pointToValue(0, y.valueToPoint(25)), 1e-6);
  }

  @Test
  public void categoryAndDateAxesLabelTheirPoints() {
    SfChart category = lineChart(new CategoryAxis(), points(new String[] {"Jan", "Feb", "Mar"}, 1, 3, 2));
    render(category, 600, 400);
    assertEquals(Arrays.asList("Jan", "Feb", "Mar"), labels(category.getPrimaryAxis()));
    // Category 0 is centred in the first of three equal slots: width / 6.
    assertEquals(category.getPrimaryAxis().mArrangeRect.width() / 6, category.getPrimaryAxis().valueToPoint(0), 0.01);

    // GregorianCalendar months count from 0, so these dates are 1 January and 1 December.
    GregorianCalendar start = new GregorianCalendar(2024, 0, 1);
    GregorianCalendar end = new GregorianCalendar(2024, 11, 1);
    SfChart dates = lineChart(new DateTimeAxis(), points(new java.util.Date[] {start.getTime(), end.getTime()}, 1, 2));
    render(dates, 600, 400);
    List<String> monthLabels = labels(dates.getPrimaryAxis());
    assertEquals("Jan 2024", monthLabels.get(0));
    assertTrue(monthLabels.contains("Jul 2024"));

    GregorianCalendar later = new GregorianCalendar(2024, 0, 9);
    SfChart days = lineChart(new DateTimeAxis(), points(new java.util.Date[] {start.getTime(), later.getTime()}, 1, 2));
    render(days, 600, 400);
    // Eight days are labelled every two days, from the first point to the last.
    assertEquals(Arrays.asList("01 Jan", "03 Jan", "05 Jan", "07 Jan", "09 Jan"), labels(days.getPrimaryAxis()));
  }

  static List<String> labels(ChartAxis axis) {
    List<String> labels = new ArrayList<>();
    // Reads the text of the labels that getVisibleLabels returns, in that order.
    for (ChartAxisLabel label : axis.getVisibleLabels()) {
      labels.add(label.getLabelContent().toString());
    }
    return labels;
  }
}
