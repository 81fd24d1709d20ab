package com.evdevex.charts;

import android.content.Context;
import android.view.View;

public class TooltipView extends View {

  public TooltipView(Context context) {
    super(context);
  }
}
