package com.evdevex.charts;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the legend items out in a row, in the order of the series in the chart.
 */
public class ChartLegendLayout extends LinearLayout {
  /** The items shown, in display order. */
  List<ChartLegendItem> legendItems = new ArrayList<ChartLegendItem>();

  /**
   * Creates an empty legend layout.
   *
   * @param context the context of the legend
   */
  ChartLegendLayout(Context context) {
    super(context);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
  }

  /** Adds an item at the given position among the items. */
  void addItem(int position, ChartLegendItem item) {
    // The list and the child views are kept in the same order. position must be within 0..size.
    legendItems.add(position, item);
    addView(item, position);
  }

  /** Removes an item. */
  void removeItem(ChartLegendItem item) {
    legendItems.remove(item);
    removeView(item);
  }

  /** Paints the item's icon in the current colour of its series or data point. */
  void updateLegendIconColor(ChartLegendItem item) {
    ((GradientDrawable) item.legendIcon.getBackground()).setColor(item.getIconColor());
    // Setting the drawable colour alone may not redraw the view.
    item.legendIcon.invalidate();
  }

  /** Shows the current label of the series on its items. */
  void updateLegendLabel(ChartSeries series) {
    for (ChartLegendItem item : legendItems) {
      if (item.mSeries == series) {
        item.mLabel.setText(item.getText());
      }
    }
  }
}
