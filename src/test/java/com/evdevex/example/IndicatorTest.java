/*
 * Tests an app-defined technical indicator bound to OHLC series, using the render, pixel-lookup
 * and colour-search helpers of the chart tests. The indicator attaches to the series whose name
 * matches its series name. It generates points from that series' values, fits its own y axis
 * through getYRange, draws in onDraw and adds a trackball label. It also follows the series'
 * visibility and data, and takes its axis with it when removed. The generation counter shows that
 * points are rebuilt only when the bound series' data changes.
 */
package com.evdevex.example;

import static com.evdevex.charts.LineChartTest.hasColorNear;
import static com.evdevex.charts.LineChartTest.pixel;
import static com.evdevex.charts.LineChartTest.render;
import static com.evdevex.charts.OhlcChartTest.chart;
import static com.evdevex.charts.OhlcChartTest.ohlc;
import static com.evdevex.charts.OhlcChartTest.series;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.evdevex.charts.CartesianSeries;
import com.evdevex.charts.ChartAxis;
import com.evdevex.charts.ChartPointInfo;
import com.evdevex.charts.ChartTrackballBehavior;
import com.evdevex.charts.DoubleRange;
import com.evdevex.charts.FinancialTechnicalIndicator;
import com.evdevex.charts.HiLoOpenCloseSeries;
import com.evdevex.charts.NumericalAxis;
import com.evdevex.charts.SfChart;
import com.evdevex.charts.enums.Visibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndicatorTest {

  /** An app's indicator: averages each close with the one before and draws the averages as a blue line. */
  static class AverageIndicator extends FinancialTechnicalIndicator {
    /**
     * One average per close, rebuilt by generatePoints and read by getYRange, onDraw and the
     * trackball; null until the first generation.
     */
    double[] mAverages;
    /**
     * Counts generatePoints calls, so the tests can tell whether the chart regenerated the points.
     */
    int mGenerations;

    @Override
    protected void generatePoints() {
      mGenerations++;
      // Row 4 of the values table holds each point's close. With closes 10, 20 and 30 the averages
      // come out as 10, 15 and 25.
      double[] close = getValues()[4];
      mAverages = new double[close.length];
      for (int i = 0; i < mAverages.length; i++) {
        // The first point has no predecessor, so its average is its own close.
        mAverages[i] = i == 0 ? close[0] : (close[i - 1] + close[i]) / 2;
      }
    }

    @Override
    protected DoubleRange getYRange() {
      // Starting min at the largest double and max at the most negative one lets the first average
      // replace both.
      double min = Double.MAX_VALUE;
      double max = -Double.MAX_VALUE;
      for (double average : mAverages) {
        min = Math.min(min, average);
        max = Math.max(max, average);
      }
      return new DoubleRange(min, max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      Paint paint = new Paint();
      paint.setColor(Color.BLUE);
      paint.setStrokeWidth(3);
      double[] x = getValues()[0];
      // Each segment joins two consecutive averages, so n points give n − 1 lines, mapped to
      // pixels through the indicator's valueToPoint.
      for (int i = 1; i < mAverages.length; i++) {
        PointF start = valueToPoint(x[i - 1], mAverages[i - 1]);
        PointF end = valueToPoint(x[i], mAverages[i]);
        canvas.drawLine(start.x, start.y, end.x, end.y, paint);
      }
    }

    @Override
    protected void addTrackballInfo(ChartTrackballBehavior trackball, CartesianSeries series, int index, float x,
        float y) {
      // The label is "Average : " plus the double's string form, for example "Average : 15.0" at
      // index 1.
      addTrackballValue(trackball, index, x, "Average : " + mAverages[index], mAverages[index]);
    }
  }

  /** Whether the line passes (x, y) of the y axis. */
  static boolean drawsAverage(SfChart chart, ChartAxis yAxis, double x, double y) {
    // Renders the chart at 600 by 400 and then looks for blue within 2 px of the value's position.
    Bitmap bitmap = render(chart, 600, 400);
    float[] point = pixel(chart, x, y);
    // The x pixel comes from pixel(), but y is mapped on the given axis and shifted down by the
    // top padding, so values on the indicator's own axis are located correctly.
    return hasColorNear(bitmap, point[0], chart.valueToPoint(yAxis, y) + chart.getPaddingTop(), 2, Color.BLUE);
  }

  static boolean drawsAnyBlue(SfChart chart) {
    Bitmap bitmap = render(chart, 600, 400);
    // A 195 px reach around the centre of the 600 by 400 render asks whether blue appears almost
    // anywhere.
    return hasColorNear(bitmap, 300, 200, 195, Color.BLUE);
  }

  @Test
  public void indicatorBindsToTheNamedSeriesGeneratesDrawsOnItsOwnAxisFillsTheTrackballAndUnbinds() {
    SfChart chart = chart();
    HiLoOpenCloseSeries stock = series(chart, ohlc(new double[] {10, 12, 8, 10}, new double[] {10, 22, 9, 20},
        new double[] {20, 31, 19, 30}));
    stock.setName("Stock");
    AverageIndicator average = new AverageIndicator();
    average.setSeriesName("Stock");
    NumericalAxis indicatorAxis = new NumericalAxis();
    indicatorAxis.setOpposedPosition(true);
    average.setYAxis(indicatorAxis);
    chart.getTechnicalIndicators().add(average);

    // Giving the indicator a y axis makes the chart list that axis among its own.
    assertTrue(chart.getAxes().contains(indicatorAxis));
    // Averages 10, 15 and 25 at x 1, 2 and 3: the own axis spans them and the line passes (2.5, 20) on it.
    assertTrue(drawsAverage(chart, indicatorAxis, 2.5, 20));
    DoubleRange range = indicatorAxis.getVisibleRange();
    // The axis must start above 0 and at most at 10, and reach at least 25, so it was fitted to
    // the averages rather than anchored at zero.
    assertTrue(range.getStart() <= 10 && range.getStart() > 0 && range.getStart() + range.getDelta() >= 25);
    assertEquals(1, average.mGenerations);
    // An unnamed series added later binds nothing.
    series(chart, ohlc(new double[] {1, 2, 0, 1}));
    // Rendering again with a second series present must not regenerate, because the bound series'
    // data did not change.
    render(chart, 600, 400);
    assertEquals(1, average.mGenerations);

    // The trackball on the series' bar at x 2 gives the average with the series' values, not the unnamed
    // series' point at x 1.
    ChartTrackballBehavior trackball = new ChartTrackballBehavior();
    chart.getBehaviors().add(trackball);
    List<String> labels = new ArrayList<>();
    chart.setOnLabelsGeneratedListener((sfChart, infos) -> {
      for (ChartPointInfo info : infos) {
        labels.add(info.getLabel());
      }
    });
    // The trackball is placed 5 px left of x 2, at the height of 15 on the indicator axis.
    trackball.show(chart.valueToPoint(chart.getPrimaryAxis(), 2) - 5, chart.valueToPoint(indicatorAxis, 15));
    render(chart, 600, 400);
    assertTrue(labels.contains("Close : 20") && labels.contains("Average : 15.0"));
    trackball.hide();

    stock.setVisibility(Visibility.Gone);
    // Hiding the series carries its visibility over to the indicator, which then draws no blue at
    // all.
    assertEquals(Visibility.Gone, average.getVisibility());
    assertFalse(drawsAnyBlue(chart));
    stock.setVisibility(Visibility.Visible);
    assertTrue(drawsAverage(chart, indicatorAxis, 2.5, 20));

    // New data is handed on and the points generated again: averages 30 and 10.
    stock.setDataSource(ohlc(new double[] {30, 31, 29, 30}, new double[] {30, 31, 29, 30},
        new double[] {30, 31, -11, -10}));
    // Closes 30, 30 and −10 give averages 30, 30 and 10. Halfway from x 2 to x 3 the line is back
    // at 20.
    assertTrue(drawsAverage(chart, indicatorAxis, 2.5, 20));
    // The new data source triggers exactly one more generation.
    assertEquals(2, average.mGenerations);

    chart.getTechnicalIndicators().remove(average);
    // Removing the indicator also removes its axis from the chart.
    assertFalse(chart.getAxes().contains(indicatorAxis));
    assertFalse(drawsAnyBlue(chart));
  }

  @Test
  public void indicatorWaitsForASeriesOfItsName() {
    SfChart chart = chart();
    AverageIndicator average = new AverageIndicator();
    average.setSeriesName("Later");
    chart.getTechnicalIndicators().add(average);
    HiLoOpenCloseSeries stock = series(chart, ohlc(new double[] {10, 12, 8, 10}, new double[] {10, 22, 9, 20},
        new double[] {20, 31, 19, 30}));
    assertFalse(drawsAnyBlue(chart));
    assertEquals(0, average.mGenerations);

    stock.setName("Later");
    // Without an axis of its own, the indicator is drawn against the chart's secondary axis.
    assertTrue(drawsAverage(chart, chart.getSecondaryAxis(), 2.5, 20));
    // Renamed away from the series, the indicator is unbound.
    average.setSeriesName("Other");
    assertFalse(drawsAnyBlue(chart));
  }
}
