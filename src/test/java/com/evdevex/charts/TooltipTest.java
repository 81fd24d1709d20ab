/*
 * Checks when a tooltip goes away and where it goes when the top edge leaves no room for it. It
 * reuses SelectionTest.chart to build the five-point line chart with event-recording listeners,
 * and uses ShadowLooper to run the main looper for measured time. Only the tooltip is enabled
 * here, so it is the first behavior.
 */
package com.evdevex.charts;

import static com.evdevex.charts.LineChartTest.pixel;
import static com.evdevex.charts.SelectionTest.chart;
import static com.evdevex.charts.SelectionTest.tapPoint;
import static com.evdevex.charts.SelectionTest.took;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdevex.charts.enums.ChartElementPosition;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TooltipTest {
  private final List<String> events = new ArrayList<>();

  @Test
  public void aTooltipHidesOnceItsDurationHasPassedOrWhenTheDataChange() {
    SfChart chart = chart(events, new boolean[1]);
    FastLineSeries series = (FastLineSeries) chart.getSeries().get(0);
    series.setTooltipEnabled(true);
    ((ChartTooltipBehavior) chart.getBehaviors().get(0)).setDuration(1000);
    tapPoint(chart, 1);
    // 1 ms short of the duration the tooltip is still up. One more millisecond dismisses it and
    // removes its view.
    ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS);
    assertEquals(Arrays.asList("tooltip 30.0"), took(events));
    ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
    assertEquals(Arrays.asList("dismissed 30.0"), took(events));
    assertEquals(0, chart.mBehaviorRenderer.getChildCount());

    tapPoint(chart, 0);
    ((ObservableArrayList<ChartDataPoint>) series.getDataSource()).add(new ChartDataPoint(6, 5));
    assertEquals(Arrays.asList("tooltip 10.0", "dismissed 10.0"), took(events));
    assertEquals(0, chart.mBehaviorRenderer.getChildCount());
  }

  @Test
  public void aLabelWithNoRoomAboveItsPointGoesBelow() {
    SfChart chart = chart(events, new boolean[1]);
    FastLineSeries series = (FastLineSeries) chart.getSeries().get(0);
    series.setTooltipEnabled(true);
    ChartTooltipBehavior tooltip = (ChartTooltipBehavior) chart.getBehaviors().get(0);
    // Point 3 holds 40, the largest value, so it is drawn at the top of the plot.
    tapPoint(chart, 3);
    assertEquals(ChartElementPosition.Bottom, tooltip.mActualPosition);
    float pointY = pixel(chart, 4, 40)[1] - chart.getPaddingTop();
    // Placed below the point, the label begins one pointer length below it.
    assertEquals(pointY + tooltip.mPointerLength, tooltip.mTooltipInfo.mLabelRect.top, 0.01);
    // The view spans the pointer up to the point.
    assertEquals(pointY, tooltip.mTooltipView.getY(), 0.01);
    assertTrue(tooltip.mTooltipView.getHeight() > tooltip.mTooltipInfo.mLabelRect.height());
  }
}
