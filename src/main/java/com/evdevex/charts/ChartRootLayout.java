/*
 * A RelativeLayout built from a context and XML attributes, with no behaviour of its own.
 */
package com.evdevex.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ChartRootLayout extends RelativeLayout {

  public ChartRootLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
