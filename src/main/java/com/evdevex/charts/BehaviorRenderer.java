package com.evdevex.charts;

import android.content.Context;
import android.widget.RelativeLayout;

public class BehaviorRenderer extends RelativeLayout {

  public BehaviorRenderer(Context context, SfChart sfChart) {
    super(context);
  }
}
