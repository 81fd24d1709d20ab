package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import com.evdevex.charts.enums.DataMarkerLabelPosition;

public class ChartDataMarkerLabelStyle extends ChartLabelStyle {
  Paint backgroundPaint;
  boolean isBackgroundColorUpdated;
  boolean isTextColorUpdated;
  String labelFormat;
  DataMarkerLabelPosition labelPosition;

  boolean canDraw() {
    return false;
  }

  void drawBackground(Canvas arg0, float arg1, float arg2) {
  }

  void drawLabel(Canvas arg0, String arg1, float arg2, float arg3) {
  }

  float getAngle() {
    return 0;
  }

  float getLabelPaddingWithDensity() {
    return 0;
  }

  DataMarkerLabelPosition getLabelPosition() {
    return null;
  }

  float getOffsetX() {
    return 0;
  }

  float getOffsetY() {
    return 0;
  }

  Paint getTextPaint() {
    return null;
  }

  Size getViewSize(View arg0) {
    return null;
  }

  Size measureLabel(String arg0) {
    return null;
  }
}
