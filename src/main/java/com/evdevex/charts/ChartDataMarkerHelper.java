package com.evdevex.charts;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

public final class ChartDataMarkerHelper {

  public static void drawLineAutoPosition(XyDataSeries arg0, int arg1, DataMarkerLabel arg2, String arg3, float arg4, float arg5, float arg6, float arg7, float arg8, RectF arg9) {
  }

  public static void drawLineInnerPosition(XyDataSeries arg0, int arg1, DataMarkerLabel arg2, String arg3, float arg4, float arg5, float arg6, float arg7, float arg8) {
  }

  public static void drawLineOuterPosition(XyDataSeries arg0, int arg1, DataMarkerLabel arg2, String arg3, float arg4, float arg5, float arg6, float arg7, float arg8) {
  }

  public static PointF getDataMarkerPosition(View arg0, ChartDataMarker arg1, DataMarkerLabel arg2) {
    return null;
  }
}
