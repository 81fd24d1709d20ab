/*
 * Drives taps on small rendered charts and checks the order of selection and tooltip events, the
 * selected colour, and how selection behaviors are replaced. chart builds a five-point line chart
 * whose listeners append readable strings to a shared events list; cancel[0] decides whether a
 * change is cancelled. tap dispatches a down and an up at one bitmap point, and took drains the
 * events so each step asserts only its own. TooltipTest reuses chart, tapPoint and took.
 */
package com.evdevex.charts;

import static com.evdevex.charts.LineChartTest.hasColorNear;
import static com.evdevex.charts.LineChartTest.pixel;
import static com.evdevex.charts.LineChartTest.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evdevex.charts.enums.ChartElementPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectionTest {
  /**
   * The y values of points at x = 1..5, so point i sits at x = i + 1.
   */
  static final double[] Y = {10, 30, 20, 40, 25};

  /**
   * JUnit creates a fresh instance for every test, so events starts empty each time.
   */
  final List<String> events = new ArrayList<>();
  /**
   * A one-element array, so the listener lambda reads the value that the test later changes.
   */
  final boolean[] cancel = new boolean[1];

  /** A laid-out line chart of 5 points whose listeners write to events; cancel[0] cancels changes. */
  static SfChart chart(List<String> events, boolean[] cancel) {
    SfChart chart = LineChartTest.lineChart(new NumericalAxis(), LineChartTest.points(new Integer[] {1, 2, 3, 4, 5}, Y));
    chart.setOnSelectionChangingListener((c, e) -> {
      // Each entry records the new index, then the previous one; -1 stands for no selection.
      events.add("changing " + e.getSelectedDataPointIndex() + " " + e.getPreviousSelectedIndex());
      e.setCancel(cancel[0]);
    });
    chart.setOnSelectionChangedListener((c, e) -> events.add("changed " + e.getSelectedDataPointIndex() + " " + e.getPreviousSelectedIndex()));
    chart.setOnTooltipCreatedListener((c, view) -> events.add("tooltip " + view.getText()));
    chart.setOnTooltipDismissListener((c, view) -> events.add("dismissed " + view.getText()));
    render(chart, 600, 400);
    return chart;
  }

  /**
   * Down and up share the same down time, 50 ms apart and at the same spot, so the chart takes
   * them as a tap.
   */
  static void tap(SfChart chart, float[] at) {
    long time = SystemClock.uptimeMillis();
    chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
    chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0], at[1], 0));
  }

  /**
   * Taps the drawn position of point index, at x = index + 1 and its y from Y.
   */
  static void tapPoint(SfChart chart, int index) {
    tap(chart, pixel(chart, index + 1, Y[index]));
  }

  /**
   * Scans a square of side 2 * radius + 1 for a pixel whose ARGB value equals the colour exactly.
   */
  static boolean hasExactColorNear(Bitmap bitmap, float x, float y, int radius, int color) {
    for (int i = (int) x - radius; i <= (int) x + radius; i++) {
      for (int j = (int) y - radius; j <= (int) y + radius; j++) {
        if (bitmap.getPixel(i, j) == color) {
          return true;
        }
      }
    }
    return false;
  }

  /** Returns the events so far and forgets them. */
  static List<String> took(List<String> events) {
    List<String> took = new ArrayList<>(events);
    events.clear();
    return took;
  }

  @Test
  public void tappingPointsSelectsThemAndShowsTheirTooltips() {
    SfChart chart = chart(events, cancel);
    FastLineSeries series = (FastLineSeries) chart.getSeries().get(0);
    series.setDataPointSelectionEnabled(true);
    series.setTooltipEnabled(true);
    series.getDataMarker().setShowLabel(true);
    // With selection enabled, the default selection behavior is at index 0, so the tooltip is the
    // second behavior.
    ChartTooltipBehavior tooltip = (ChartTooltipBehavior) chart.getBehaviors().get(1);

    tapPoint(chart, 2);
    // With nothing selected before, previous is -1. The tooltip is created after the change
    // completes.
    assertEquals(Arrays.asList("changing 2 -1", "changed 2 -1", "tooltip 20.0"), took(events));
    assertEquals(2, series.getSelectedDataPointIndex());
    float[] third = pixel(chart, 3, 20);
    // The selected point's data marker label takes the selected colour.
    assertTrue(hasExactColorNear(render(chart, 600, 400), third[0], third[1] - 12, 12, 0xFF513F3F));
    // The label stands above its point.
    assertEquals(ChartElementPosition.Top, tooltip.mActualPosition);
    // The label rectangle is in view coordinates, so the top padding is removed from the bitmap y
    // first.
    assertTrue(tooltip.mTooltipInfo.mLabelRect.bottom < pixel(chart, 3, 20)[1] - chart.getPaddingTop());

    tapPoint(chart, 4);
    // The old tooltip is dismissed before the new one is created.
    assertEquals(Arrays.asList("changing 4 2", "changed 4 2", "dismissed 20.0", "tooltip 25.0"), took(events));
    Bitmap bitmap = render(chart, 600, 400);
    RectF label = new RectF(tooltip.mTooltipInfo.mLabelRect);
    label.offset(chart.getPaddingLeft(), chart.getPaddingTop());
    // The corner of the label is dark gray and its middle holds white within 4 pixels.
    assertTrue(hasColorNear(bitmap, label.left + 2, label.top + 2, 0, Color.DKGRAY));
    assertTrue(hasColorNear(bitmap, label.centerX(), label.centerY(), 4, Color.WHITE));
    // The only child of the behavior renderer is the visible tooltip view.
    assertEquals(1, chart.mBehaviorRenderer.getChildCount());

    // This tap at x 1.5 and y 38 hits no point. It only dismisses the tooltip and raises no
    // selection events.
    tap(chart, pixel(chart, 1.5, 38));
    assertEquals(Arrays.asList("dismissed 25.0"), took(events));
    assertEquals(4, series.getSelectedDataPointIndex());
    assertEquals(0, chart.mBehaviorRenderer.getChildCount());
    bitmap = render(chart, 600, 400);
    assertFalse(hasColorNear(bitmap, label.left + 2, label.top + 2, 0, Color.DKGRAY));
    // Now the last point's label is in the selected colour, and the third's has its own again.
    float[] fifth = pixel(chart, 5, 25);
    assertTrue(hasExactColorNear(bitmap, fifth[0] - 12, fifth[1] - 12, 12, 0xFF513F3F));
    assertFalse(hasExactColorNear(bitmap, third[0], third[1] - 12, 12, 0xFF513F3F));
    assertTrue(hasExactColorNear(bitmap, third[0], third[1] - 12, 12, ChartColorModel.METRO_COLORS[0]));
  }

  @Test
  public void aCancelledChangeKeepsTheSelectionAndTheSelectedPointTappedAgainIsDeselected() {
    SfChart chart = chart(events, cancel);
    FastLineSeries series = (FastLineSeries) chart.getSeries().get(0);
    series.setDataPointSelectionEnabled(true);
    tapPoint(chart, 1);
    // From here the changing listener cancels each change: the tap on 3 and setting 0 are each
    // reported as changing, never as changed, and the selection stays at 1.
    cancel[0] = true;
    tapPoint(chart, 3);
    series.setSelectedDataPointIndex(0);
    assertEquals(1, series.getSelectedDataPointIndex());
    cancel[0] = false;
    // Tapping the already selected point clears the selection, which reports as changing and
    // changed to -1.
    tapPoint(chart, 1);
    assertEquals(-1, series.getSelectedDataPointIndex());
    series.setSelectedDataPointIndex(3);
    series.setSelectedDataPointIndex(-1);
    assertEquals(Arrays.asList("changing 1 -1", "changed 1 -1", "changing 3 1", "changing 0 1", "changing -1 1",
        "changed -1 1", "changing 3 -1", "changed 3 -1", "changing -1 3", "changed -1 3"), took(events));
  }

  @Test
  public void aSelectionBehaviorTheUserAddsReplacesTheDefaultOne() {
    SfChart chart = chart(events, cancel);
    FastLineSeries series = (FastLineSeries) chart.getSeries().get(0);
    series.setDataPointSelectionEnabled(true);
    // Enabling selection adds a default selection behavior.
    assertTrue(((ChartSelectionBehavior) chart.getBehaviors().get(0)).isDefaultBehavior);
    ChartSelectionBehavior own = new ChartSelectionBehavior();
    chart.getBehaviors().add(own);
    // The behavior added by the user takes the place of the default one, so the list still holds
    // one.
    assertEquals(1, chart.getBehaviors().size());
    assertSame(own, chart.getBehaviors().get(0));
    tapPoint(chart, 3);
    assertEquals(Arrays.asList("changing 3 -1", "changed 3 -1"), took(events));
  }

  @Test
  public void aSelectionBehaviorAddedByIndexInBulkInPlaceOfAnotherOrInANewListWorksAsOneAdded() {
    // Way 0 adds at an index, 1 adds in bulk, 2 replaces an added behavior with set, and 3 swaps
    // in a new list. Each must end with own as the only behavior, handling taps.
    for (int way = 0; way < 4; way++) {
      SfChart chart = chart(events, cancel);
      ((FastLineSeries) chart.getSeries().get(0)).setDataPointSelectionEnabled(true);
      ChartSelectionBehavior own = new ChartSelectionBehavior();
      if (way == 0) {
        chart.getBehaviors().add(0, own);
      } else if (way == 1) {
        chart.getBehaviors().addAll(Arrays.asList(own));
      } else if (way == 2) {
        // This add already replaces the default, so set(0) then replaces that behavior with own.
        chart.getBehaviors().add(new ChartSelectionBehavior());
        chart.getBehaviors().set(0, own);
      } else {
        ObservableArrayList<ChartBehavior> behaviors = new ObservableArrayList<>();
        behaviors.add(own);
        chart.setBehaviors(behaviors);
      }
      assertEquals(Arrays.asList(own), chart.getBehaviors());
      tapPoint(chart, 3);
      assertEquals(Arrays.asList("changing 3 -1", "changed 3 -1"), took(events));
    }
  }

  @Test
  public void eachSegmentOfASeriesOfSegmentsIsDrawnInTheSelectedColourWhileSelected() {
    SfChart chart = OhlcChartTest.chart();
    HiLoOpenCloseSeries series = OhlcChartTest.series(chart, OhlcChartTest.ohlc(new double[] {20, 30, 10, 25},
        new double[] {25, 40, 20, 35}, new double[] {35, 38, 22, 24}));
    series.setDataPointSelectionEnabled(true);
    render(chart, 600, 400);
    tap(chart, pixel(chart, 2, 30));
    Bitmap bitmap = render(chart, 600, 400);
    // After the tap, the shape drawn at x 2 takes the selected colour and the one at x 3 does not.
    assertTrue(hasExactColorNear(bitmap, pixel(chart, 2, 30)[0], pixel(chart, 2, 30)[1], 1, 0xFF513F3F));
    assertFalse(hasColorNear(bitmap, pixel(chart, 3, 30)[0], pixel(chart, 3, 30)[1], 1, 0xFF513F3F));

    // Selecting index 2 moves the colour to the shape drawn at x 3. The shape at x 2 returns to
    // its own BULL colour.
    series.setSelectedDataPointIndex(2);
    bitmap = render(chart, 600, 400);
    assertTrue(hasExactColorNear(bitmap, pixel(chart, 3, 30)[0], pixel(chart, 3, 30)[1], 1, 0xFF513F3F));
    assertTrue(hasColorNear(bitmap, pixel(chart, 2, 30)[0], pixel(chart, 2, 30)[1], 1, OhlcChartTest.BULL));
  }
}
