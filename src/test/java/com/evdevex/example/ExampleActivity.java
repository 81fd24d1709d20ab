/*
 * Builds a screen of two equally tall views stacked in a vertical LinearLayout. The upper view is
 * a chart that plots eight sales figures as a fast line on numeric axes. The lower view is a
 * date-time range navigator whose embedded chart plots 366 daily sine-shaped values, with a
 * three-month window selected. Each view gets height 0 and weight 1, so the two split the height
 * evenly.
 */
package com.evdevex.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.evdevex.charts.ChartDataPoint;
import com.evdevex.charts.FastLineSeries;
import com.evdevex.charts.NumericalAxis;
import com.evdevex.charts.SfChart;
import com.evdevex.rangenavigator.SfDateTimeRangeNavigator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The library's example: an Activity that lays out a chart and a date-time range navigator with data.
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
      // Months are numbered from 1, so the eight figures sit at x 1 to 8 rather than 0 to 7.
      data.add(new ChartDataPoint(month + 1, sales[month]));
    }
    series.setDataSource(data);
    chart.getSeries().add(series);
    layout.addView(chart, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

    // A date-time range navigator over a year of daily values, showing one quarter.
    SfDateTimeRangeNavigator navigator = new SfDateTimeRangeNavigator(this);
    // One calendar is read for the minimum before the loop, advanced once per point inside it, and
    // read again for the maximum afterwards.
    GregorianCalendar calendar = new GregorianCalendar(2024, Calendar.JANUARY, 1);
    navigator.setMinimum(calendar.getTime());
    List<ChartDataPoint> daily = new ArrayList<>();
    for (int day = 0; day < 366; day++) {
      // Values swing between 20 and 80 around 50, and one full cycle takes about 126 days (2π ×
      // 20).
      daily.add(new ChartDataPoint(calendar.getTime(), 50 + 30 * Math.sin(day / 20.0)));
      calendar.add(Calendar.DAY_OF_MONTH, 1);
    }
    // After 366 steps the calendar is one day past the last point, so the maximum lies a day
    // beyond the data.
    navigator.setMaximum(calendar.getTime());
    navigator.setViewRangeStart(new GregorianCalendar(2024, Calendar.APRIL, 1).getTime());
    navigator.setViewRangeEnd(new GregorianCalendar(2024, Calendar.JULY, 1).getTime());
    FastLineSeries trend = new FastLineSeries();
    trend.setDataSource(daily);
    ((SfChart) navigator.getContent()).getSeries().add(trend);
    layout.addView(navigator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

    setContentView(layout);
  }
}
