package com.evdevex.charts;

import static com.evdevex.charts.LineChartTest.hasColorNear;
import static com.evdevex.charts.LineChartTest.pixel;
import static com.evdevex.charts.LineChartTest.render;
import static com.evdevex.charts.OhlcChartTest.chart;
import static com.evdevex.charts.OhlcChartTest.ohlc;
import static com.evdevex.charts.OhlcChartTest.series;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.evdevex.charts.enums.Visibility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IndicatorTest {

  /** Averages each close with the one before and draws the averages as a blue line. */
  static class AverageIndicator extends FinancialTechnicalIndicator {
    double[] mAverages;
    int mGenerations;

    @Override
    protected void generatePoints() {
      mGenerations++;
      double[] close = mChartDataManager.closeValues;
      mAverages = new double[registeredSeries.mDataCount];
      for (int i = 0; i < mAverages.length; i++) {
        mAverages[i] = i == 0 ? close[0] : (close[i - 1] + close[i]) / 2;
      }
    }

    @Override
    protected void onDraw(Canvas canvas) {
      Paint paint = new Paint();
      paint.setColor(Color.BLUE);
      paint.setStrokeWidth(3);
      double[] x = registeredSeries.getXValues();
      for (int i = 1; i < mAverages.length; i++) {
        canvas.drawLine(registeredSeries.transformToVisibleX(x[i - 1], mAverages[i - 1]),
            registeredSeries.transformToVisibleY(x[i - 1], mAverages[i - 1]),
            registeredSeries.transformToVisibleX(x[i], mAverages[i]),
            registeredSeries.transformToVisibleY(x[i], mAverages[i]), paint);
      }
    }
  }

  static boolean drawsAverage(SfChart chart, double x, double y) {
    Bitmap bitmap = render(chart, 600, 400);
    float[] point = pixel(chart, x, y);
    return hasColorNear(bitmap, point[0], point[1], 2, Color.BLUE);
  }

  static boolean drawsAnyBlue(SfChart chart) {
    Bitmap bitmap = render(chart, 600, 400);
    return hasColorNear(bitmap, 300, 200, 195, Color.BLUE);
  }

  @Test
  public void indicatorBindsToTheNamedSeriesGeneratesDrawsAndUnbinds() {
    SfChart chart = chart();
    HiLoOpenCloseSeries stock = series(chart, ohlc(new double[] {10, 12, 8, 10}, new double[] {10, 22, 9, 20},
        new double[] {20, 31, 19, 30}));
    stock.setName("Stock");
    AverageIndicator average = new AverageIndicator();
    average.setSeriesName("Stock");
    NumericalAxis indicatorAxis = new NumericalAxis();
    average.setYAxis(indicatorAxis);
    chart.getTechnicalIndicators().add(average);
    // An unnamed series added later binds nothing.
    series(chart, ohlc(new double[] {1, 2, 0, 1}));

    assertTrue(stock.registeredTechnicalIndicator.contains(average));
    assertTrue(chart.getAxes().contains(indicatorAxis));
    // Averages 15 and 25 at x 2 and 3: the line passes (2.5, 20).
    assertTrue(drawsAverage(chart, 2.5, 20));
    assertEquals(1, average.mGenerations);
    render(chart, 600, 400);
    assertEquals(1, average.mGenerations);

    stock.setVisibility(Visibility.Gone);
    assertEquals(Visibility.Gone, average.getVisibility());
    assertFalse(drawsAnyBlue(chart));
    stock.setVisibility(Visibility.Visible);
    assertTrue(drawsAverage(chart, 2.5, 20));

    // New data is handed on and the points generated again: averages 30 and 10.
    stock.setDataSource(ohlc(new double[] {30, 31, 29, 30}, new double[] {30, 31, 29, 30},
        new double[] {30, 31, -11, -10}));
    assertTrue(drawsAverage(chart, 2.5, 20));
    assertEquals(2, average.mGenerations);

    chart.getTechnicalIndicators().remove(average);
    assertFalse(stock.registeredTechnicalIndicator.contains(average));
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
    assertNull(average.registeredSeries);
    assertFalse(drawsAnyBlue(chart));
    assertEquals(0, average.mGenerations);

    stock.setName("Later");
    assertTrue(stock.registeredTechnicalIndicator.contains(average));
    assertTrue(drawsAverage(chart, 2.5, 20));
    // Renamed away from the series, the indicator is unbound.
    average.setSeriesName("Other");
    assertFalse(stock.registeredTechnicalIndicator.contains(average));
    assertFalse(drawsAnyBlue(chart));
  }
}
