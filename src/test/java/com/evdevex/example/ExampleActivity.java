package com.evdevex.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evdevex.charts.ChartDataPoint;
import com.evdevex.charts.FastLineSeries;
import com.evdevex.charts.NumericalAxis;
import com.evdevex.charts.SfChart;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's example: an Activity that lays out a chart with data.
 */
public class ExampleActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);

    SfChart chart = new SfChart(this);
    chart.getTitle().setText("Monthly sales");
    chart.setPrimaryAxis(new NumericalAxis());
    chart.setSecondaryAxis(new NumericalAxis());
    FastLineSeries series = new FastLineSeries();
    List<ChartDataPoint> data = new ArrayList<>();
    double[] sales = {42, 55, 48, 70, 66, 81, 77, 90};
    for (int month = 0; month < sales.length; month++) {
      data.add(new ChartDataPoint(month + 1, sales[month]));
    }
    series.setDataSource(data);
    chart.getSeries().add(series);
    layout.addView(chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

    setContentView(layout);
  }
}
