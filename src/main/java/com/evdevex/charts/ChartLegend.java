package com.evdevex.charts;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evdevex.charts.enums.ChartLegendIcon;

import java.util.ArrayList;

/**
 * The legend of a chart: one item per series (one per data point for accumulation series), each an
 * icon in the series colour and the series label. Items of hidden series are shown dimmed.
 */
public class ChartLegend extends FrameLayout {
  /** Alpha of the items of a hidden series. */
  static final float HIDDEN_SERIES_ALPHA = 0.4f;

  /** The chart the legend belongs to. */
  SfChart area;

  /** Holds and lays out the items. */
  ChartLegendLayout legendLayout;

  /** Whether the legend shows its items. */
  com.evdevex.charts.enums.Visibility mVisibility = com.evdevex.charts.enums.Visibility.Visible;

  /**
   * Creates an empty legend.
   *
   * @param context the context of the chart
   */
  public ChartLegend(Context context) {
    // The layout is centred in the legend and sized to its items, so a short legend stays in the
    // middle.
    super(context);
    legendLayout = new ChartLegendLayout(context);
    addView(legendLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
  }

  /**
   * Adds the items of a series, placed after the items of the series before it in the chart.
   *
   * @param index the index of the series in the chart's series
   * @param series the series to add
   */
  void addLegendItem(int index, ChartSeries series) {
    // Counts the items of series that come before this one in the chart. For example, an
    // accumulation series 0 with 3 points and series 2 with one item give position 3 when series 1
    // is added.
    int position = 0;
    for (ChartLegendItem item : legendLayout.legendItems) {
      if (area.mSeries.indexOf(item.mSeries) < index) {
        position++;
      }
    }
    // An accumulation series adds one item per data point, and none when it has no data.
    int count = series instanceof AccumulationSeries ? series.mDataCount : 1;
    for (int i = 0; i < count; i++) {
      legendLayout.addItem(position + i, new ChartLegendItem(getContext(), series, i));
    }
    // Sets the label, alpha and icon colour of the new items.
    updateLegendItem(series);
    // Palette colours go by series index, which adding or removing shifts: every icon is repainted.
    area.updateLegendColor(null);
  }

  /** Removes every item. */
  void clear() {
    // Iterates over a copy, because removeItem changes legendItems and would break the iteration.
    for (ChartLegendItem item : new ArrayList<ChartLegendItem>(legendLayout.legendItems)) {
      legendLayout.removeItem(item);
    }
  }

  /**
   * Removes the items of a series.
   *
   * @param series the series whose items go
   */
  void removeLegendItem(ChartSeries series) {
    // Iterates over a copy, because removeItem changes the list being walked.
    for (ChartLegendItem item : new ArrayList<ChartLegendItem>(legendLayout.legendItems)) {
      if (item.mSeries == series) {
        legendLayout.removeItem(item);
      }
    }
    area.updateLegendColor(null);
  }

  /**
   * Brings the items of a series up to date: label, icon, colour, and dimmed while the series is
   * hidden.
   *
   * @param series the series whose items change
   */
  void updateLegendItem(ChartSeries series) {
    legendLayout.updateLegendLabel(series);
    for (ChartLegendItem item : legendLayout.legendItems) {
      if (item.mSeries == series) {
        // 1 when the series is visible, 0.4 when it is hidden.
        item.setAlpha(series.mVisibility == com.evdevex.charts.enums.Visibility.Visible ? 1f : HIDDEN_SERIES_ALPHA);
        // GONE rather than INVISIBLE, so the label moves up to the item's edge.
        item.legendIcon.setVisibility(series.mLegendIcon == ChartLegendIcon.None ? View.GONE : View.VISIBLE);
        legendLayout.updateLegendIconColor(item);
      }
    }
  }
}
