package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import com.evdevex.charts.enums.ChartLabelAlignment;

public class ChartTrackballAxisLabelStyle extends ChartLabelStyle {
  String labelFormat;
  ChartLabelAlignment mLabelAlignment;
  float marginBottom;
  float marginLeft;
  float marginRight;
  float marginTop;

  void drawLabel(Canvas arg0, String arg1, float arg2, float arg3) {
  }

  Paint getBackgroundPaint() {
    return null;
  }

  Paint getStrokePaint() {
    return null;
  }

  Size measureLabel(String arg0) {
    return null;
  }

  PointF updateLabelAlignment(float arg0, float arg1) {
    return null;
  }
}
