/*
 * Robolectric tests, run with native graphics, that check a chart's legend against its line
 * series. Each test builds a chart from OhlcChartTest.chart, adds FastLineSeries made by line, and
 * calls getLegend before any helper reads chart.mLegend. Labels are read from the legend items'
 * text views. Icon colours are read either as bitmap pixels after LineChartTest.render or from the
 * icon's GradientDrawable without drawing. The tests cover position, visibility, palette order and
 * precedence, and animation.
 */
package com.evdevex.charts;

import static com.evdevex.charts.LineChartTest.hasColorNear;
import static com.evdevex.charts.OhlcChartTest.chart;
import static com.evdevex.charts.LineChartTest.points;
import static com.evdevex.charts.LineChartTest.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.evdevex.charts.enums.ChartColorPalette;
import com.evdevex.charts.enums.ChartLegendIcon;
import com.evdevex.charts.enums.Visibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LegendTest {
  /**
   * The first two Metro palette colours; the tests expect the first and second series in
   * collection order to take them.
   */
  static final int BLUE = ChartColorModel.METRO_COLORS[0];
  static final int RED = ChartColorModel.METRO_COLORS[1];

  /**
   * x is fixed at 0, 1, 2, 3, and points indexes that array by the position of each y, so ys may
   * hold at most four values.
   */
  static FastLineSeries line(String label, double... ys) {
    FastLineSeries series = new FastLineSeries();
    series.setLabel(label);
    series.setDataSource(points(new Integer[] {0, 1, 2, 3}, ys));
    return series;
  }

  /**
   * Gives the label texts in legend layout order, so the asserts check both which series appear
   * and their order.
   */
  static List<String> labels(SfChart chart) {
    List<String> labels = new ArrayList<>();
    for (ChartLegendItem item : chart.mLegend.legendLayout.legendItems) {
      labels.add(item.mLabel.getText().toString());
    }
    return labels;
  }

  /** The centre of a view in the bitmap of the chart. */
  static PointF centre(View view, SfChart chart) {
    // Starts at the view's centre in its own coordinates and adds each ancestor's x and y up to,
    // but not including, the chart. For a 20 x 10 icon at x 5 inside an item at x 100, the point's
    // x is 10 + 5 + 100 = 115. The view must sit inside the chart, which render lays out at (0,
    // 0).
    PointF point = new PointF(view.getWidth() / 2f, view.getHeight() / 2f);
    for (View v = view; v != chart; v = (View) v.getParent()) {
      point.offset(v.getX(), v.getY());
    }
    return point;
  }

  /**
   * Samples the single pixel under the centre of the item's icon, with both coordinates truncated
   * to int.
   */
  static int iconPixel(Bitmap bitmap, SfChart chart, int item) {
    PointF point = centre(chart.mLegend.legendLayout.legendItems.get(item).legendIcon, chart);
    return bitmap.getPixel((int) point.x, (int) point.y);
  }

  @Test
  public void legendShowsTheSeriesBelowThePlotAndFollowsVisibilityPaletteAndAnimation() {
    SfChart chart = chart();
    FastLineSeries sales = line("Sales", 20, 20, 20, 20);
    FastLineSeries costs = line("Costs", 0, 30, 30, 40);
    chart.getSeries().add(sales);
    chart.getSeries().add(costs);
    // From here on the helpers can read chart.mLegend.
    chart.getLegend();
    Bitmap bitmap = render(chart, 600, 400);

    assertEquals(Arrays.asList("Sales", "Costs"), labels(chart));
    assertEquals(BLUE, iconPixel(bitmap, chart, 0));
    assertEquals(RED, iconPixel(bitmap, chart, 1));
    PointF label = centre(chart.mLegend.legendLayout.legendItems.get(0).mLabel, chart);
    // A 20 x 10 box around the first label's centre must hold at least one dark pixel.
    assertTrue(LineChartTest.hasTextIn(bitmap, new RectF(label.x - 10, label.y - 5, label.x + 10, label.y + 5)));
    RectF plot = chart.getSeriesBounds();
    // getSeriesBounds is offset by the top padding to compare it with bitmap coordinates, as
    // LineChartTest.bounds does.
    assertTrue(centre(chart.mLegend, chart).y > plot.bottom + chart.getPaddingTop());
    // At x 1.5, costs runs flat at 30 between (1, 30) and (2, 30), while sales stays at 20, so red
    // found here can only be costs.
    float[] cost = LineChartTest.pixel(chart, 1.5, 30);
    assertTrue(hasColorNear(bitmap, cost[0], cost[1], 1, RED));

    // Hidden, the series leaves the plot and its item is dimmed; shown again, both come back.
    costs.setVisibility(Visibility.Gone);
    bitmap = render(chart, 600, 400);
    assertEquals(Arrays.asList(sales), chart.mVisibleSeries);
    assertEquals(2, chart.getSeries().size());
    // The absence check scans a 7 x 7 square, wider than the 3 x 3 square used to find the line,
    // so a line a few pixels off still fails it.
    assertFalse(hasColorNear(bitmap, cost[0], cost[1], 3, RED));
    assertTrue(iconPixel(bitmap, chart, 1) != RED);
    costs.setVisibility(Visibility.Visible);
    bitmap = render(chart, 600, 400);
    assertEquals(Arrays.asList(sales, costs), chart.mVisibleSeries);
    assertTrue(hasColorNear(bitmap, cost[0], cost[1], 1, RED));
    assertEquals(RED, iconPixel(bitmap, chart, 1));

    // The series' own palette recolours its line and its legend icon.
    costs.getColorModel().setColorPalette(ChartColorPalette.Metro);
    bitmap = render(chart, 600, 400);
    assertEquals(BLUE, iconPixel(bitmap, chart, 1));
    assertTrue(hasColorNear(bitmap, cost[0], cost[1], 1, BLUE));

    // Animated, the line is revealed from the left over the duration.
    sales.setAnimationEnabled(true);
    sales.setAnimationDuration(1);
    // Frames wait for the clock, so the looper can be driven to the middle of the animation.
    ShadowChoreographer.setPaused(true);
    sales.animate();
    // 30 frames of 16 ms move the clock 480 ms, near the middle of the animation; the 40 frames
    // below bring it to 1120 ms, past its end.
    frames(30);
    bitmap = render(chart, 600, 400);
    // Both points lie on the flat sales line at 20, one near each end.
    float[] left = LineChartTest.pixel(chart, 0.3, 20);
    float[] right = LineChartTest.pixel(chart, 2.7, 20);
    assertTrue(hasColorNear(bitmap, left[0], left[1], 1, BLUE));
    assertFalse(hasColorNear(bitmap, right[0], right[1], 3, BLUE));
    frames(40);
    bitmap = render(chart, 600, 400);
    assertTrue(hasColorNear(bitmap, right[0], right[1], 1, BLUE));
  }

  static int iconColor(SfChart chart, int item) {
    View icon = chart.mLegend.legendLayout.legendItems.get(item).legendIcon;
    // Reads the default colour of the background's ColorStateList, so no render is needed; the
    // icon's background must be a GradientDrawable.
    return ((GradientDrawable) icon.getBackground()).getColor().getDefaultColor();
  }

  @Test
  public void itemsFollowSeriesAddedRemovedRelabelledAndHiddenFromTheLegend() {
    SfChart chart = chart();
    FastLineSeries a = line("A", 1, 2, 3, 4);
    FastLineSeries b = line("B", 1, 2, 3, 4);
    FastLineSeries c = line("C", 1, 2, 3, 4);
    chart.getSeries().add(a);
    // Taken off the legend before the chart has one, it never gets an item.
    a.setVisibilityOnLegend(Visibility.Gone);
    chart.getLegend();
    assertEquals(Arrays.asList(), labels(chart));
    a.setVisibilityOnLegend(Visibility.Visible);
    chart.getSeries().add(b);
    // Inserted at index 0, c comes first in the legend, and a, now second in the collection, takes
    // RED.
    chart.getSeries().add(0, c);
    assertEquals(Arrays.asList("C", "A", "B"), labels(chart));
    assertEquals(RED, iconColor(chart, 1));

    // The label changes while a is on the legend; the new text shows once its item comes back.
    a.setLabel("A2");
    a.setVisibilityOnLegend(Visibility.Gone);
    assertEquals(Arrays.asList("C", "B"), labels(chart));
    a.setVisibilityOnLegend(Visibility.Visible);
    assertEquals(Arrays.asList("C", "A2", "B"), labels(chart));

    b.setLegendIcon(ChartLegendIcon.None);
    // Index 2 is B in the order C, A2, B.
    assertEquals(View.GONE, chart.mLegend.legendLayout.legendItems.get(2).legendIcon.getVisibility());
    // Removing the first series moves the others up the palette, icons too.
    chart.getSeries().remove(c);
    assertEquals(Arrays.asList("A2", "B"), labels(chart));
    assertEquals(BLUE, iconColor(chart, 0));
    chart.getSeries().clear();
    assertEquals(Arrays.asList(), labels(chart));
  }

  @Test
  public void explicitColourWinsOverSeriesPaletteWhichWinsOverChartPalette() {
    SfChart chart = chart();
    FastLineSeries a = line("A", 1, 2, 3, 4);
    FastLineSeries b = line("B", 1, 2, 3, 4);
    chart.getSeries().add(a);
    chart.getSeries().add(b);
    chart.getLegend();
    render(chart, 600, 400);
    // b's own Metro palette gives it BLUE in place of the RED that its second place in the chart
    // palette gives.
    b.getColorModel().setColorPalette(ChartColorPalette.Metro);
    assertEquals(BLUE, iconColor(chart, 1));
    b.setColor(Color.GREEN);
    // With the chart palette off, a has no colour of its own and its icon reads 0, while b keeps
    // its explicit GREEN.
    chart.getColorModel().setColorPalette(ChartColorPalette.None);
    assertEquals(0, iconColor(chart, 0));
    assertEquals(Color.GREEN, iconColor(chart, 1));
    assertEquals(Color.GREEN, b.getChartSegments().get(0).getColor());
    // After this call the asserts expect b's explicit colour to give way to its own palette, on
    // both its icon and its segment.
    b.setColor(Integer.MAX_VALUE);
    assertEquals(BLUE, iconColor(chart, 1));
    assertEquals(BLUE, b.getChartSegments().get(0).getColor());
  }

  @Test
  public void hiddenSeriesKeepsItsPlaceAndHidesItsMarkers() {
    SfChart chart = chart();
    FastLineSeries a = line("A", 1, 2, 3, 4);
    FastLineSeries b = line("B", 1, 2, 3, 4);
    // b is hidden before it joins the chart, yet it still gets the second legend item, drawn at
    // HIDDEN_SERIES_ALPHA.
    b.setVisibility(Visibility.Gone);
    chart.getSeries().add(a);
    chart.getSeries().add(b);
    chart.getLegend();
    assertEquals(Arrays.asList(a), chart.mVisibleSeries);
    assertEquals(ChartLegend.HIDDEN_SERIES_ALPHA, chart.mLegend.legendLayout.legendItems.get(1).getAlpha(), 0);
    // Creates a's data marker, so that mDataMarkerRenderer exists for the visibility asserts that
    // follow.
    a.getDataMarker();
    a.setVisibility(Visibility.Gone);
    assertEquals(View.GONE, a.mSeriesRenderer.getView().getVisibility());
    assertEquals(View.GONE, a.mDataMarkerRenderer.getView().getVisibility());
    // b is shown before a, yet mVisibleSeries lists a then b, which is collection order rather
    // than the order they were shown.
    b.setVisibility(Visibility.Visible);
    a.setVisibility(Visibility.Visible);
    assertEquals(Arrays.asList(a, b), chart.mVisibleSeries);
    assertEquals(View.VISIBLE, a.mDataMarkerRenderer.getView().getVisibility());
    assertEquals(1f, chart.mLegend.legendLayout.legendItems.get(1).getAlpha(), 0);
  }

  /** Runs the main looper frame by frame, 16 ms each. */
  static void frames(int count) {
    for (int i = 0; i < count; i++) {
      // Each call advances the paused clock 16 ms and runs what falls due, so count frames add
      // count × 16 ms.
      ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
    }
  }
}
