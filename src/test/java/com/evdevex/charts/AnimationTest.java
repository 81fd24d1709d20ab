/*
 * Robolectric tests of a line series' entry animation, drawn natively so pixels can be checked.
 * Frames wait for the clock, so each test sets how far an animation gets. One test checks that an
 * enabled animation is midway after a few frames, survives a relayout, ends at 1 and restarts when
 * the data is replaced. The other checks that disabling it midway draws the whole line.
 */
package com.evdevex.charts;

import static com.evdevex.charts.LegendTest.frames;
import static com.evdevex.charts.LegendTest.line;
import static com.evdevex.charts.LineChartTest.hasColorNear;
import static com.evdevex.charts.LineChartTest.points;
import static com.evdevex.charts.LineChartTest.render;
import static com.evdevex.charts.OhlcChartTest.chart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationTest {

  @Before
  public void framesWaitForTheClock() {
    // Paused, frame callbacks do not run on their own, so rendering alone cannot finish an
    // animation.
    ShadowChoreographer.setPaused(true);
  }

  @Test
  public void enabledAnimationPlaysOnceFromTheFirstLayoutAndAgainForNewData() {
    SfChart chart = chart();
    FastLineSeries series = line("A", 1, 2, 3, 4);
    series.setAnimationEnabled(true);
    chart.getSeries().add(series);
    render(chart, 600, 400);
    frames(20);
    float value = series.getAnimator().getAnimationValue();
    // Strictly between 0 and 1 proves that the first layout started it and that it has not yet
    // ended.
    assertTrue(value > 0 && value < 1);
    // The segment reads the animator's value exactly (zero tolerance).
    assertEquals(value, series.getChartSegments().get(0).mAnimationValue, 0);
    // A relayout while it runs does not restart it.
    render(chart, 600, 400);
    assertEquals(value, series.getAnimator().getAnimationValue(), 0);
    frames(60);
    assertEquals(1, series.getAnimator().getAnimationValue(), 0);
    // Once finished the series stops asking to animate.
    assertFalse(series.canAnimate());

    series.setDataSource(points(new Integer[] {0, 1}, 5, 6));
    render(chart, 600, 400);
    // New data sets the animation back to its start.
    assertEquals(0, series.getAnimator().getAnimationValue(), 0);
  }

  @Test
  public void disablingTheAnimationShowsTheWholeSeries() {
    SfChart chart = chart();
    FastLineSeries series = line("A", 2, 2, 2, 2);
    series.setAnimationEnabled(true);
    chart.getSeries().add(series);
    render(chart, 600, 400);
    frames(5);
    series.setAnimationEnabled(false);
    Bitmap bitmap = render(chart, 600, 400);
    float[] end = LineChartTest.pixel(chart, 2.9, 2);
    // Blue near the line's end shows the series drawn in full right after disabling, though only
    // five frames ran.
    assertTrue(hasColorNear(bitmap, end[0], end[1], 1, LegendTest.BLUE));
  }
}
