package com.evdevex.charts;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * One entry of the chart legend: an icon in the series colour followed by a label. A series gets
 * one item; an accumulation series gets one item per data point.
 */
public class ChartLegendItem extends LinearLayout {
  /** Size of the icon in density-independent units. */
  static final float ICON_SIZE = 10;

  /** The icon drawn in the series colour; hidden when the series' legend icon is None. */
  View legendIcon;

  /** The label shown beside the icon. */
  TextView mLabel;

  /** The series this item stands for. */
  ChartSeries mSeries;

  /** Index of the data point the item stands for; 0 for a whole series. */
  int mIndex;

  /**
   * Creates an item for the given series and data point index.
   *
   * @param context the context of the legend
   * @param series the series the item stands for
   * @param index the data point index (accumulation series) or 0
   */
  ChartLegendItem(Context context, ChartSeries series, int index) {
    super(context);
    mSeries = series;
    mIndex = index;
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    // Sizes are in density-independent units. At density 2 the padding is 10 px and the icon 20
    // px. The cast truncates.
    float density = getResources().getDisplayMetrics().density;
    int padding = (int) (5 * density);
    setPadding(padding, padding, padding, padding);

    legendIcon = new View(context);
    GradientDrawable icon = new GradientDrawable();
    // updateLegendIconColor relies on this GradientDrawable background.
    icon.setShape(GradientDrawable.OVAL);
    legendIcon.setBackground(icon);
    int size = (int) (ICON_SIZE * density);
    LayoutParams iconParams = new LayoutParams(size, size);
    // The same gap as the padding separates the icon from the label.
    iconParams.rightMargin = padding;
    addView(legendIcon, iconParams);

    mLabel = new TextView(context);
    mLabel.setTextColor(Color.BLACK);
    // The size is in scaled pixels, the TextView default unit.
    mLabel.setTextSize(12);
    addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  /** Returns the text the item shows: the series label, or the x value of its data point. */
  String getText() {
    if (mSeries instanceof AccumulationSeries) {
      // An accumulation item is labelled with its data point's x value, not the series label.
      Object xValue = mSeries.getActualXValues(mIndex);
      // A null value or label shows as empty text, never as "null".
      return xValue == null ? "" : xValue.toString();
    }
    return mSeries.mLabel == null ? "" : mSeries.mLabel;
  }

  /** Returns the colour of the icon: the selected colour for a selected point, else the series colour. */
  int getIconColor() {
    // Integer.MAX_VALUE in mSelectedDataPointColor counts as no selected colour, so the palette
    // colour is used.
    if (mSeries instanceof AccumulationSeries && mSeries.mDataPointSelectionEnabled
        && mSeries.mSelectedDataPointIndex == mIndex && mSeries.mSelectedDataPointColor != Integer.MAX_VALUE) {
      return mSeries.mSelectedDataPointColor;
    }
    return mSeries.getSeriesColor(mIndex);
  }
}
