package com.evdevex.charts;

import static com.evdevex.charts.LineChartTest.bounds;
import static com.evdevex.charts.LineChartTest.hasColorNear;
import static com.evdevex.charts.LineChartTest.labels;
import static com.evdevex.charts.LineChartTest.pixel;
import static com.evdevex.charts.LineChartTest.render;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.InputDevice;
import android.view.MotionEvent;

import com.evdevex.charts.enums.ZoomMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomPanTest {
  /**
   * Each event adds 50 ms, which keeps a gesture's events close together. Each gesture first adds
   * 1000 ms, so that it is not taken as the second tap of a double tap.
   */
  private long mTime = 1000;

  /** A laid-out 600x400 chart of a line through (i, 2i) for i = 0..49, with the behavior. */
  static SfChart chart(ChartZoomPanBehavior behavior) {
    // The points give a primary axis from 0 to 49, which the checks on 49 * 0.4 rely on.
    ObservableArrayList<ChartDataPoint> data = new ObservableArrayList<>();
    for (int i = 0; i < 50; i++) {
      data.add(new ChartDataPoint(i, 2 * i));
    }
    SfChart chart = LineChartTest.lineChart(new NumericalAxis(), data);
    chart.getBehaviors().add(behavior);
    render(chart, 600, 400);
    return chart;
  }

  /** Dispatches a touch event of one pointer per (x, y) pair, given in chart coordinates. */
  void touch(SfChart chart, int action, float... xy) {
    // A trailing odd value is ignored.
    int count = xy.length / 2;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for (int i = 0; i < count; i++) {
      properties[i] = new MotionEvent.PointerProperties();
      // Pointer ids match their indexes, which the pointer-index bits in the action refer to.
      properties[i].id = i;
      properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
      coords[i].pressure = 1;
      coords[i].size = 1;
    }
    mTime += 50;
    MotionEvent event = MotionEvent.obtain(0, mTime, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
        InputDevice.SOURCE_TOUCHSCREEN, 0);
    chart.dispatchTouchEvent(event);
    event.recycle();
  }

  /** Taps twice at (x, y); the second tap's finger then moves to (toX, toY) before lifting. */
  void doubleTap(SfChart chart, float x, float y, float toX, float toY) {
    mTime += 1000;
    touch(chart, MotionEvent.ACTION_DOWN, x, y);
    touch(chart, MotionEvent.ACTION_UP, x, y);
    touch(chart, MotionEvent.ACTION_DOWN, x, y);
    // The move passes through the midpoint first, so the drag is seen in two steps.
    touch(chart, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
    touch(chart, MotionEvent.ACTION_MOVE, toX, toY);
    touch(chart, MotionEvent.ACTION_UP, toX, toY);
  }

  /** Two fingers spread horizontally about (fx, fy) from 200 to 240 to 300 pixels apart. */
  void pinch(SfChart chart, float fx, float fy) {
    mTime += 1000;
    touch(chart, MotionEvent.ACTION_DOWN, fx - 100, fy);
    // Pointer index 1 is shifted into the action, as ACTION_POINTER_DOWN requires.
    touch(chart, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fx - 100, fy, fx + 100, fy);
    touch(chart, MotionEvent.ACTION_MOVE, fx - 120, fy, fx + 120, fy);
    touch(chart, MotionEvent.ACTION_MOVE, fx - 150, fy, fx + 150, fy);
    touch(chart, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), fx - 150, fy, fx + 150, fy);
    touch(chart, MotionEvent.ACTION_UP, fx - 150, fy);
  }

  /** The value that the axis' zoom puts at the share of its length, from its start. */
  static double valueAt(ChartAxis axis, double share) {
    // For example, a range from 0 with delta 49, position 0.3, factor 0.4 and share 0.5 gives (0.3
    // + 0.2) * 49 = 24.5.
    return axis.mActualRange.mStart + (axis.mZoomPosition + share * axis.mZoomFactor) * axis.mActualRange.mDelta;
  }

  @Test
  public void zoomByRangeShowsTheRangeThenGesturesZoomAndPanIt() {
    ChartZoomPanBehavior behavior = new ChartZoomPanBehavior();
    SfChart chart = chart(behavior);
    ChartAxis x = chart.getPrimaryAxis();
    ChartAxis y = chart.getSecondaryAxis();
    List<String> events = new ArrayList<>();
    chart.setOnZoomStartListener((c, e) -> events.add("start"));
    chart.setOnZoomEndListener((c, e) -> events.add("end"));
    chart.setOnScrollListener((c, e) -> events.add("scroll"));
    chart.setOnResetZoomListener((c, e) -> events.add("reset"));

    assertEquals("0", labels(x).get(0));
    behavior.zoomByRange(x, 10, 20);
    Bitmap bitmap = render(chart, 600, 400);
    assertEquals(10, x.getVisibleRange().mStart, 1e-4);
    assertEquals(20, x.getVisibleRange().mEnd, 1e-4);
    // Rounding puts the visible start just past 10; its label is shown all the same.
    assertEquals("10", labels(x).get(0));
    assertEquals("20", labels(x).get(labels(x).size() - 1));
    assertTrue(labels(x).toString(), labels(x).contains("14"));
    float[] point = pixel(chart, 15, 30);
    // 15 is midway between 10 and 20, so its point lies at the plot's centre.
    assertEquals(bounds(chart).centerX(), point[0], 1);
    assertTrue(hasColorNear(bitmap, point[0], point[1], 2, ChartColorModel.METRO_COLORS[0]));

    // A pinch about a point left of the middle keeps the values under the fingers there.
    RectF bounds = bounds(chart);
    float fx = bounds.left + bounds.width() * 0.4f;
    float fy = bounds.top + bounds.height() * 0.3f;
    double xAtFocus = valueAt(x, 0.4);
    // Screen y grows downward and the y axis grows upward, so 30% down the plot is 70% along the
    // axis.
    double yAtFocus = valueAt(y, 0.7);
    float factor = x.mZoomFactor;
    pinch(chart, fx, fy);
    // The asserted change, 1/1.25, equals 240/300, the ratio of the last two spreads.
    assertEquals(factor / 1.25, x.mZoomFactor, 1e-4);
    assertEquals(0.8, y.mZoomFactor, 1e-4);
    assertEquals(xAtFocus, valueAt(x, 0.4), 1e-3);
    assertEquals(yAtFocus, valueAt(y, 0.7), 1e-3);
    // Start and end fire once for each axis.
    assertEquals("[start, start, end, end]", events.toString());

    // A drag of 100 pixels to the left brings the value 100 pixels right of the finger under it.
    render(chart, 600, 400);
    bounds = bounds(chart);
    // This is the value 100 px right of the focus, which the drag must bring under it.
    double xRight = valueAt(x, 0.4 + 100 / bounds.width());
    mTime += 1000;
    touch(chart, MotionEvent.ACTION_DOWN, fx + 100, fy);
    touch(chart, MotionEvent.ACTION_MOVE, fx + 50, fy);
    touch(chart, MotionEvent.ACTION_MOVE, fx, fy);
    touch(chart, MotionEvent.ACTION_UP, fx, fy);
    assertEquals(xRight, valueAt(x, 0.4), 1e-3);
    assertTrue(events.contains("scroll"));

    // The first double tap resets the zoomed chart, the next zooms to level 2.5 about the tap.
    events.clear();
    doubleTap(chart, fx, fy, fx, fy);
    // Reset fires once for each axis.
    assertEquals("[reset, reset]", events.toString());
    assertEquals(1, x.mZoomFactor, 0);
    render(chart, 600, 400);
    bounds = bounds(chart);
    fx = bounds.left + bounds.width() * 0.4f;
    doubleTap(chart, fx, fy, fx, fy);
    assertEquals(0.4, x.mZoomFactor, 1e-6);
    assertEquals(0.4, y.mZoomFactor, 1e-6);
    // A factor of 0.4 with 40% of the axis staying put gives position 0.4 * 0.6 = 0.24. The value
    // at share 0.4 is therefore (0.24 + 0.16) * 49 = 49 * 0.4, just as before the zoom.
    assertEquals(49 * 0.4, valueAt(x, 0.4), 1e-3);

    // With selection zooming a double-tap-and-drag draws a rectangle, and the chart zooms to it.
    behavior.setSelectionZoomingEnabled(true);
    render(chart, 600, 400);
    bounds = bounds(chart);
    float left = bounds.left + 100, top = bounds.top + 50, right = bounds.left + 300, bottom = bounds.top + 200;
    // The y shares are flipped, since the rectangle's bottom gives the lower y value.
    double[] expected = {valueAt(x, 100 / bounds.width()), valueAt(x, 300 / bounds.width()),
        valueAt(y, 1 - 200 / bounds.height()), valueAt(y, 1 - 50 / bounds.height())};
    List<RectF> rects = new ArrayList<>();
    chart.setOnSelectionZoomEndListener((c, e) -> rects.add(new RectF(e.zoomRect)));
    mTime += 1000;
    touch(chart, MotionEvent.ACTION_DOWN, left, top);
    touch(chart, MotionEvent.ACTION_UP, left, top);
    touch(chart, MotionEvent.ACTION_DOWN, left, top);
    touch(chart, MotionEvent.ACTION_MOVE, right, bottom);
    bitmap = render(chart, 600, 400);
    // This probe is a point on the rectangle's bottom edge, drawn in grey while the finger is
    // still down.
    assertTrue(hasColorNear(bitmap, left + 150, bottom, 2, 0xFF808080));
    touch(chart, MotionEvent.ACTION_UP, right, bottom);
    render(chart, 600, 400);
    assertEquals(1, rects.size());
    assertEquals(expected[0], x.getVisibleRange().mStart, 1e-3);
    assertEquals(expected[1], x.getVisibleRange().mEnd, 1e-3);
    assertEquals(expected[2], y.getVisibleRange().mStart, 1e-3);
    assertEquals(expected[3], y.getVisibleRange().mEnd, 1e-3);

    // Start and end given the wrong way round are swapped.
    behavior.zoomByRange(x, 30, 25);
    render(chart, 600, 400);
    assertEquals(25, x.getVisibleRange().mStart, 1e-4);
    assertEquals(30, x.getVisibleRange().mEnd, 1e-4);
  }

  @Test
  public void zoomAndDragHoldTheWindowInTheAxisAndFollowInversedAxesAndTheMode() {
    ChartZoomPanBehavior behavior = new ChartZoomPanBehavior();
    SfChart chart = chart(behavior);
    ChartAxis x = chart.getPrimaryAxis();
    ChartAxis y = chart.getSecondaryAxis();
    // A level below 1 is held at the full width, and a window past the end is cut at the end.
    assertTrue(behavior.zoom(2.5f, 0.5f, x));
    assertEquals(0.3, x.mZoomPosition, 1e-6);
    // Level 0.5 would give factor 2. It is held at 1 - 0.3 = 0.7, so the window ends at the axis'
    // end.
    behavior.zoom(0.5f, 0, x);
    assertEquals(0.7, x.mZoomFactor, 1e-6);
    // With factor 1, the only position that fits is 0.
    behavior.zoom(1, 0.9f, x);
    assertEquals(0, x.mZoomPosition, 0);

    // A drag moves the window by its pixels' share of it and stops at the axis' ends; screen y
    // grows downward, and inversed axes move the other way.
    behavior.zoom(2.5f, 0.5f, x);
    behavior.zoom(2.5f, 0.5f, y);
    // A pointer count of 1 makes onScroll act as a one-finger drag.
    behavior.pointerCount = 1;
    float w = chart.getSeriesBounds().width();
    float h = chart.getSeriesBounds().height();
    // A quarter of the width moves x by 0.25 * 0.4 = 0.1, to 0.4. Moving down moves y back by 0.1,
    // to 0.2.
    behavior.onScroll(w / 4, h / 4, 0, 0);
    assertEquals(0.4, x.mZoomPosition, 1e-6);
    assertEquals(0.2, y.mZoomPosition, 1e-6);
    // Both positions stop at 1 - 0.4 = 0.6.
    behavior.onScroll(w * 10, -h * 10, 0, 0);
    assertEquals(0.6, x.mZoomPosition, 1e-6);
    assertEquals(0.6, y.mZoomPosition, 1e-6);
    x.setInversed(true);
    y.setInversed(true);
    // On inversed axes the same signs move the other way: x goes back to 0.5, and -h/4 lowers y to
    // 0.5.
    behavior.onScroll(w / 4, -h / 4, 0, 0);
    assertEquals(0.5, x.mZoomPosition, 1e-6);
    assertEquals(0.5, y.mZoomPosition, 1e-6);

    // ZoomMode X leaves the vertical axis alone and Y the horizontal one.
    behavior.reset();
    x.setInversed(false);
    y.setInversed(false);
    behavior.setZoomMode(ZoomMode.X);
    // The rectangle spans a quarter of the width, starting a quarter in, so x becomes 0.25 / 0.25.
    // In mode X the y span is ignored.
    behavior.zoom(new RectF(chart.getSeriesBounds().left + w / 4, 0, chart.getSeriesBounds().left + w / 2, h / 2));
    assertEquals(0.25, x.mZoomFactor, 1e-6);
    assertEquals(0.25, x.mZoomPosition, 1e-6);
    assertEquals(1, y.mZoomFactor, 0);
    behavior.reset();
    behavior.zoomIn();
    behavior.setZoomMode(ZoomMode.Y);
    behavior.zoomIn();
    // The zoomIn made in mode Y leaves x at the 0.8 set by the first one.
    assertEquals(0.8, x.mZoomFactor, 1e-6);
    assertEquals(1 / 1.5, y.mZoomFactor, 1e-6);
    behavior.zoomOut();
    behavior.zoomOut();
    assertEquals(1, y.mZoomFactor, 0);
  }

  @Test
  public void cancelledEventsStopTheirChange() {
    ChartZoomPanBehavior behavior = new ChartZoomPanBehavior();
    SfChart chart = chart(behavior);
    ChartAxis x = chart.getPrimaryAxis();
    ChartAxis y = chart.getSecondaryAxis();
    RectF bounds = bounds(chart);
    float fx = bounds.centerX();
    float fy = bounds.top + bounds.height() * 0.3f;
    // A cancelled zoom start keeps that axis out of the pinch, a cancelled delta every axis.
    chart.setOnZoomStartListener((c, e) -> e.setCancel(e.getAxis() == x));
    pinch(chart, fx, fy);
    assertEquals(1, x.mZoomFactor, 0);
    assertEquals(0.8, y.mZoomFactor, 1e-4);
    // With every delta cancelled, y keeps the 0.8 from the first pinch.
    chart.setOnZoomDeltaListener((c, e) -> e.setCancel(true));
    pinch(chart, fx, fy);
    assertEquals(0.8, y.mZoomFactor, 1e-4);

    // A cancelled scroll leaves the axis where it was.
    float position = y.mZoomPosition;
    List<Float> positions = new ArrayList<>();
    chart.setOnScrollListener((c, e) -> {
      positions.add(e.getZoomPosition());
      e.setCancel(true);
    });
    mTime += 1000;
    touch(chart, MotionEvent.ACTION_DOWN, fx, fy);
    touch(chart, MotionEvent.ACTION_MOVE, fx, fy + 50);
    touch(chart, MotionEvent.ACTION_UP, fx, fy + 50);
    // The event still reports a position even though it is cancelled.
    assertEquals(0.2, positions.get(0), 1e-4);
    assertEquals(position, y.mZoomPosition, 0);

    // A cancelled selection delta keeps the rectangle empty, so lifting the finger is a double
    // tap, which resets the zoom.
    behavior.setSelectionZoomingEnabled(true);
    chart.setOnSelectionZoomDeltaListener((c, e) -> e.setCancel(true));
    // The drag's deltas are cancelled, so the rectangle stays empty.
    doubleTap(chart, fx, fy, fx + 100, fy + 100);
    assertEquals(1, y.mZoomFactor, 0);
    assertFalse(behavior.mIsSelectionZoomingActivated);
  }

  @Test
  public void zoomByDatesZoomsADateTimeAxis() {
    ChartZoomPanBehavior behavior = new ChartZoomPanBehavior();
    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    DateTimeAxis axis = new DateTimeAxis();
    chart.setPrimaryAxis(axis);
    chart.setSecondaryAxis(new NumericalAxis());
    long day = 24L * 3600 * 1000;
    FastLineSeries series = new FastLineSeries();
    series.setDataSource(LineChartTest.points(new Date[] {new Date(0), new Date(40 * day)}, 1, 2));
    chart.getSeries().add(series);
    chart.getBehaviors().add(behavior);
    render(chart, 600, 400);
    behavior.zoomByRange(axis, new Date(10 * day), new Date(20 * day));
    render(chart, 600, 400);
    // A tolerance of one second allows for rounding in the millisecond range.
    assertEquals(10 * day, axis.getVisibleRange().mStart, 1000);
    assertEquals(20 * day, axis.getVisibleRange().mEnd, 1000);
  }
}
