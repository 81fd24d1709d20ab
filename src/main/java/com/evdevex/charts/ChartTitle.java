/*
 * A TextView built from a context and XML attributes that keeps its chart in area.
 */
package com.evdevex.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ChartTitle extends TextView {
  SfChart area;

  public ChartTitle(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
