package com.evdevex.charts.utils;

import android.graphics.Path;

public final class ChartShapeUtils {

  public static void drawCross(Path arg0, float arg1, float arg2, float arg3, float arg4) {
  }

  public static void drawDiamond(Path arg0, float arg1, float arg2, float arg3, float arg4) {
  }

  public static void drawHexagon(Path arg0, float arg1, float arg2, float arg3, float arg4) {
  }

  public static void drawInvertedTriangle(Path arg0, float arg1, float arg2, float arg3, float arg4) {
  }

  public static void drawPentagon(Path arg0, float arg1, float arg2, float arg3, float arg4) {
  }

  public static void drawPlus(Path arg0, float arg1, float arg2, float arg3, float arg4) {
  }

  public static void drawTriangle(Path arg0, float arg1, float arg2, float arg3, float arg4) {
  }
}
