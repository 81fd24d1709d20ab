/*
 * Robolectric test that constructing a chart from a bare application context builds its whole view
 * tree. Each renderer and layout field is set, and the area, title and two renderers hold this
 * chart.
 */
package com.evdevex.charts;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChartLayoutTest {

  @Test
  public void chartInflatesAndFindsEveryView() {
    Context context = RuntimeEnvironment.getApplication();
    SfChart chart = new SfChart(context);
    assertNotNull(chart.mRootLayout);
    assertSame(chart, chart.mAreaLayout.area);
    assertNotNull(chart.mGridLinesRenderer);
    assertNotNull(chart.mAxisRenderer);
    assertSame(chart, chart.mChartStripLinesRenderer.sfChart);
    assertSame(chart, chart.mTechnicalIndicatorRenderer.sfChart);
    assertNotNull(chart.mSeriesLayout);
    assertNotNull(chart.mDataMarkerLayout);
    assertSame(chart, chart.mTitle.area);
    // Checked by identity: the behaviour renderer must sit directly in this chart's root layout.
    assertSame(chart.mRootLayout, chart.mBehaviorRenderer.getParent());
  }
}
