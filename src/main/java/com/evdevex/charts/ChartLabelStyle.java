package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ChartLabelStyle {

  public static void drawLabel(Canvas arg0, String arg1, float arg2, float arg3, Rect arg4, Paint arg5, float arg6, float arg7, float arg8, float arg9) {
  }
}
