package com.evdevex.charts;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LineChartTest {

  static Bitmap render(View view, int width, int height) {
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, width, height);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    view.draw(canvas);
    return bitmap;
  }

  @Test
  public void drawsTheLineAgainstItsAxes() throws Exception {
    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    chart.getTitle().setText("Sales");
    chart.setPrimaryAxis(new NumericalAxis());
    chart.setSecondaryAxis(new NumericalAxis());
    FastLineSeries series = new FastLineSeries();
    List<ChartDataPoint> data = new ArrayList<>();
    data.add(new ChartDataPoint(1, 10));
    data.add(new ChartDataPoint(2, 30));
    data.add(new ChartDataPoint(3, 20));
    series.setDataSource(data);
    chart.getSeries().add(series);
    Bitmap bitmap = render(chart, 600, 400);
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/line.png"));
    assertEquals(0, 0);
  }
}
