package com.evdevex.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.evdevex.charts.enums.TrackballLabelDisplayMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each test renders at 600x400 with native graphics and checks pixels, so a change in layout,
 * colours or label boxes shows up as failed pixel probes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackballTest {
  static final Integer[] X = {1, 2, 3, 4, 5, 6};
  static final double[] HIGH = {10, 30, 20, 40, 25, 35};
  /**
   * At x = 3 and x = 5 each series has a local minimum (20/12 and 25/8). Nothing lies below those
   * points, so a probe just under them sees only the marker.
   */
  static final double[] LOW = {5, 15, 12, 18, 8, 22};
  /**
   * The colours follow the series' order in the palette: the first series draws in BLUE, the
   * second in RED.
   */
  static final int BLUE = ChartColorModel.METRO_COLORS[0];
  static final int RED = ChartColorModel.METRO_COLORS[1];

  /** The label texts of the last OnLabelsGeneratedListener call. */
  List<String> mLabels = new ArrayList<>();

  /** A chart of two line series. */
  static SfChart chart(Comparable[] xs, double[] first, Comparable[] xs2, double[] second) {
    SfChart chart = LineChartTest.lineChart(new NumericalAxis(), LineChartTest.points(xs, first));
    FastLineSeries series = new FastLineSeries();
    series.setDataSource(LineChartTest.points(xs2, second));
    chart.getSeries().add(series);
    return chart;
  }

  /** Adds the trackball, made after the chart, whose listener keeps the labels; renders once. */
  <T extends ChartTrackballBehavior> T add(SfChart chart, T trackball) {
    chart.getBehaviors().add(trackball);
    // Each call replaces the list rather than appending to it, so mLabels always holds the labels
    // of the latest call only.
    chart.setOnLabelsGeneratedListener((sfChart, infos) -> {
      mLabels = new ArrayList<>();
      for (ChartPointInfo info : infos) {
        mLabels.add(info.getLabel());
      }
    });
    // This renders once so that pixel() and bounds() have a laid-out chart to measure.
    LineChartTest.render(chart, 600, 400);
    return trackball;
  }

  static void touch(SfChart chart, int action, float x, float y) {
    long now = SystemClock.uptimeMillis();
    MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
    chart.dispatchTouchEvent(event);
    event.recycle();
  }

  /** Shows the trackball from code at a point of the data, then renders the chart. */
  static Bitmap show(SfChart chart, ChartTrackballBehavior trackball, double x, double y) {
    float[] point = LineChartTest.pixel(chart, x, y);
    // pixel() gives bitmap coordinates, while show() takes coordinates inside the padding, so the
    // padding is taken off first.
    trackball.show(point[0] - chart.getPaddingLeft(), point[1] - chart.getPaddingTop());
    return LineChartTest.render(chart, 600, 400);
  }

  /** Whether a pixel within one of (x, y) is dark grey or black, as the trackball line is. */
  static boolean dark(Bitmap bitmap, float x, float y) {
    // The 3x3 probe allows for the line landing one pixel off through rounding or antialiasing.
    for (int i = (int) x - 1; i <= (int) x + 1; i++) {
      for (int j = (int) y - 1; j <= (int) y + 1; j++) {
        int pixel = bitmap.getPixel(i, j);
        // A pixel counts as dark only if all three channels are under 110.
        if (Color.red(pixel) < 110 && Color.green(pixel) < 110 && Color.blue(pixel) < 110) {
          return true;
        }
      }
    }
    return false;
  }

  @Test
  public void longPressShowsLineMarkersAndLabelsThatFollowTheFingerUntilLifted() {
    SfChart chart = chart(X, HIGH, X, LOW);
    add(chart, new ChartTrackballBehavior());
    chart.getPrimaryAxis().setShowTrackballInfo(true);
    LineChartTest.render(chart, 600, 400);
    // y = 3 lies below both series, whose lowest value is 5, so a dark pixel there can only come
    // from the trackball line.
    float[] third = LineChartTest.pixel(chart, 3, 3);
    float[] fifth = LineChartTest.pixel(chart, 5, 3);
    RectF bounds = LineChartTest.bounds(chart);

    // The press lands 15 px right of x = 3, so the line must snap to the nearest x and not stay
    // under the finger.
    touch(chart, MotionEvent.ACTION_DOWN, third[0] + 15, bounds.centerY());
    // The looper is idled past the long-press timeout, with 100 ms to spare, so the long press
    // fires.
    ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
    Bitmap bitmap = LineChartTest.render(chart, 600, 400);
    // One label per series, from the top of the plot down, written "#.##".
    assertEquals(Arrays.asList("20", "12"), mLabels);
    assertTrue(dark(bitmap, third[0], third[1]));
    assertFalse(dark(bitmap, fifth[0], fifth[1]));
    // The markers fill below the points, where the lines do not pass (both are minima).
    float[] high = LineChartTest.pixel(chart, 3, 20);
    float[] low = LineChartTest.pixel(chart, 3, 12);
    assertTrue(LineChartTest.hasColorNear(bitmap, high[0], high[1] + 3, 0, BLUE));
    assertTrue(LineChartTest.hasColorNear(bitmap, low[0], low[1] + 3, 0, RED));
    // Each label box, in its series' colour, stands right of its point.
    assertTrue(LineChartTest.hasColorNear(bitmap, high[0] + 13, high[1] - 8, 0, BLUE));
    assertTrue(LineChartTest.hasColorNear(bitmap, low[0] + 13, low[1] - 8, 0, RED));
    // The x axis' label box is drawn past the axis below the plot, at the line.
    float axisLabelY = bounds.bottom + chart.getPrimaryAxis().mAxisElementRenderer.getDesiredSize().mHeight + 8;
    assertTrue(dark(bitmap, third[0], axisLabelY));
    assertFalse(dark(bitmap, fifth[0], axisLabelY));

    // The finger moves to 15 px left of x = 5, and the line snaps to 5.
    touch(chart, MotionEvent.ACTION_MOVE, fifth[0] - 15, bounds.centerY());
    bitmap = LineChartTest.render(chart, 600, 400);
    assertEquals(Arrays.asList("25", "8"), mLabels);
    assertTrue(dark(bitmap, fifth[0], fifth[1]));
    assertTrue(dark(bitmap, fifth[0], axisLabelY));
    assertFalse(dark(bitmap, third[0], third[1]));

    // Lifting the finger must hide the line, the axis label and the label boxes.
    touch(chart, MotionEvent.ACTION_UP, fifth[0] - 15, bounds.centerY());
    bitmap = LineChartTest.render(chart, 600, 400);
    assertFalse(dark(bitmap, fifth[0], fifth[1]));
    assertFalse(dark(bitmap, fifth[0], axisLabelY));
    assertFalse(LineChartTest.hasColorNear(bitmap, high[0] + 13, high[1] - 8, 0, BLUE));
  }

  @Test
  public void aLongPressAfterADoubleTapOfTheZoomShowsTheTrackball() {
    SfChart chart = chart(X, HIGH, X, LOW);
    chart.getBehaviors().add(new ChartZoomPanBehavior());
    add(chart, new ChartTrackballBehavior());
    RectF bounds = LineChartTest.bounds(chart);
    // The taps are 50 ms apart, so the zoom behaviour takes them as a double tap.
    for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
      touch(chart, action, bounds.centerX(), bounds.centerY());
    }
    // Idling for 1000 ms lets the double-tap window close, so the next press starts a long press
    // and not a third tap.
    ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
    LineChartTest.render(chart, 600, 400);
    // At x = 4 the second series has 18. The first series has 40, which the zoom has pushed above
    // the plot.
    float x = LineChartTest.pixel(chart, 4, 30)[0];

    touch(chart, MotionEvent.ACTION_DOWN, x, bounds.centerY());
    ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
    Bitmap bitmap = LineChartTest.render(chart, 600, 400);
    // The double tap zoomed both axes; the first series' 40 is above the zoomed plot.
    assertEquals(Arrays.asList("18"), mLabels);
    assertTrue(dark(bitmap, x, bounds.centerY()));
  }

  @Test
  public void theLineGoesToTheXNearestTheFingerAmongAllSeries() {
    // The second series lies between the first one's x values; the chart has a padding of 10.
    SfChart chart = chart(X, HIGH, new Double[] {1.5, 2.5, 3.5, 4.5, 5.5, 6.5}, LOW);
    ChartTrackballBehavior trackball = add(chart, new ChartTrackballBehavior());
    trackball.setLabelDisplayMode(TrackballLabelDisplayMode.NearestPoint);
    // In NearestPoint mode, 2.1 is nearest x = 2 of the first series, which has 30.
    show(chart, trackball, 2.1, 20);
    assertEquals(Arrays.asList("30"), mLabels);
    // 2.3 is nearer 2.5 by less than the padding.
    Bitmap bitmap = show(chart, trackball, 2.3, 20);
    assertEquals(Arrays.asList("15"), mLabels);
    float[] x = LineChartTest.pixel(chart, 2.5, 3);
    assertTrue(dark(bitmap, x[0], x[1]));
  }

  @Test
  public void displayModesChooseAndOrderTheLabels() {
    // The first series is the lower one.
    SfChart chart = chart(X, LOW, X, HIGH);
    ChartTrackballBehavior trackball = add(chart, new ChartTrackballBehavior());
    // In the default mode both labels show, ordered from the top of the plot down: 20, then 12,
    // whatever the order of the series.
    show(chart, trackball, 3, 16);
    assertEquals(Arrays.asList("20", "12"), mLabels);

    // Only the point nearer the finger's y; the two are split at 16, halfway.
    trackball.setLabelDisplayMode(TrackballLabelDisplayMode.NearestPoint);
    show(chart, trackball, 3, 16.5);
    assertEquals(Arrays.asList("20"), mLabels);
    show(chart, trackball, 3, 15.5);
    assertEquals(Arrays.asList("12"), mLabels);

    // One black box at the top of the plot holds the labels in the series' order.
    trackball.setLabelDisplayMode(TrackballLabelDisplayMode.GroupAllPoints);
    Bitmap bitmap = show(chart, trackball, 3, 16);
    // Here the order follows the series: the first (LOW) gives 12, the second gives 20.
    assertEquals(Arrays.asList("12", "20"), mLabels);
    // y = 40 is the highest value, so it marks the top of the plot, where the group box stands
    // left of the line.
    float[] top = LineChartTest.pixel(chart, 3, 40);
    assertTrue(LineChartTest.hasColorNear(bitmap, top[0] - 8, top[1] + 3, 0, Color.BLACK));
    float[] high = LineChartTest.pixel(chart, 3, 20);
    // No per-series box is drawn in group mode.
    assertFalse(LineChartTest.hasColorNear(bitmap, high[0] + 13, high[1] - 8, 0, RED));
  }

  @Test
  public void markersOnTheRightEdgeOfThePlotAreAllDrawn() {
    SfChart chart = chart(X, HIGH, X, LOW);
    ChartTrackballBehavior trackball = add(chart, new ChartTrackballBehavior());
    // x = 6 is the last point, at the right edge of the plot, where a marker could be cut off.
    Bitmap bitmap = show(chart, trackball, 6, 20);
    assertEquals(Arrays.asList("35", "22"), mLabels);
    float[] high = LineChartTest.pixel(chart, 6, 35);
    float[] low = LineChartTest.pixel(chart, 6, 22);
    // Above left of the points, where the lines do not pass.
    assertTrue(LineChartTest.hasColorNear(bitmap, high[0] - 1, high[1] - 3, 0, BLUE));
    assertTrue(LineChartTest.hasColorNear(bitmap, low[0] - 1, low[1] - 3, 0, RED));
  }

  @Test
  public void hiddenMarkersLeaveTheLineAndLabels() {
    SfChart chart = chart(X, HIGH, X, LOW);
    ChartTrackballBehavior trackball = add(chart, new ChartTrackballBehavior());
    trackball.getMarkerStyle().setShowMarker(false);
    Bitmap bitmap = show(chart, trackball, 3, 16);
    assertEquals(Arrays.asList("20", "12"), mLabels);
    float[] high = LineChartTest.pixel(chart, 3, 20);
    float[] low = LineChartTest.pixel(chart, 3, 12);
    // Below the points, where the markers would be, the plot stays empty.
    assertFalse(LineChartTest.hasColorNear(bitmap, high[0], high[1] + 3, 0, BLUE));
    assertFalse(LineChartTest.hasColorNear(bitmap, low[0], low[1] + 3, 0, RED));
    assertTrue(LineChartTest.hasColorNear(bitmap, high[0] + 13, high[1] - 8, 0, BLUE));
    float[] line = LineChartTest.pixel(chart, 3, 3);
    assertTrue(dark(bitmap, line[0], line[1]));
  }

  @Test
  public void customLabelViewsReplaceTheTextUntilHidden() {
    SfChart chart = chart(X, HIGH, X, LOW);
    ChartTrackballBehavior trackball = add(chart, new ChartTrackballBehavior() {
      @Override
      protected View getView(ChartSeries series, ChartDataPoint point, int index) {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        view.setText("y=" + point.getY());
        return view;
      }
    });
    Bitmap bitmap = show(chart, trackball, 3, 16);
    BehaviorRenderer renderer = chart.mBehaviorRenderer;
    assertEquals(2, renderer.getChildCount());
    // The first view belongs to the first series at x = 3. Its y is a double, so it reads "20.0".
    assertEquals("y=20.0", ((TextView) renderer.getChildAt(0)).getText().toString());
    // The view stands in the label box, right of the point.
    float[] high = LineChartTest.pixel(chart, 3, 20);
    View view = renderer.getChildAt(0);
    // The view's x is relative to the renderer, which lies inside the padding.
    assertTrue(view.getX() > high[0] - chart.getPaddingLeft() && view.getWidth() > 0);
    float[] line = LineChartTest.pixel(chart, 3, 3);
    assertTrue(dark(bitmap, line[0], line[1]));

    // hide() must remove the views as well as the line.
    trackball.hide();
    bitmap = LineChartTest.render(chart, 600, 400);
    assertEquals(0, renderer.getChildCount());
    assertFalse(dark(bitmap, line[0], line[1]));
  }

  @Test
  public void financialSeriesGiveTheirFourValues() {
    SfChart chart = OhlcChartTest.chart();
    // Each array is one point, in the order open, high, low, close. The second point, at x = 2,
    // gives the labels below.
    OhlcChartTest.series(chart, OhlcChartTest.ohlc(new double[] {10, 20, 5, 15}, new double[] {15, 25, 10, 12},
        new double[] {12, 22, 8, 20}));
    ChartTrackballBehavior trackball = add(chart, new ChartTrackballBehavior());
    show(chart, trackball, 2, 15);
    // One entry a value, from the top of the plot down.
    assertEquals(Arrays.asList("High : 25", "Open : 15", "Close : 12", "Low : 10"), mLabels);

    // Side by side, the bar drawn under the finger gives the values, either side of the x.
    OhlcChartTest.series(chart, OhlcChartTest.ohlc(new double[] {1, 2, 0, 1}, new double[] {3, 4, 1, 2}));
    LineChartTest.render(chart, 600, 400);
    // valueToPoint gives coordinates inside the padding, which show() takes as they are.
    float center = chart.valueToPoint(chart.getPrimaryAxis(), 2);
    trackball.show(center + 5, 100);
    LineChartTest.render(chart, 600, 400);
    // High 4 belongs to the second series' point at x = 2.
    assertEquals("High : 4", mLabels.get(0));
    trackball.show(center - 5, 100);
    LineChartTest.render(chart, 600, 400);
    assertEquals("High : 25", mLabels.get(0));
  }
}
