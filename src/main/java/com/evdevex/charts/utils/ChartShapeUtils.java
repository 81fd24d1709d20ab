package com.evdevex.charts.utils;

import android.graphics.Path;

/**
 * Adds marker shapes to a path. Every shape is centred on (x, y) and fits a box of the given
 * width and height.
 */
public final class ChartShapeUtils {

  private ChartShapeUtils() {
  }

  /**
   * Adds an X: the two diagonals of the box, as open strokes.
   */
  public static void drawCross(Path path, float x, float y, float width, float height) {
    float halfWidth = width / 2;
    float halfHeight = height / 2;
    // Each stroke starts with its own moveTo, so the shape has two open lines and needs a stroke
    // paint to show.
    path.moveTo(x - halfWidth, y - halfHeight);
    path.lineTo(x + halfWidth, y + halfHeight);
    path.moveTo(x + halfWidth, y - halfHeight);
    path.lineTo(x - halfWidth, y + halfHeight);
  }

  /**
   * Adds a diamond whose corners touch the middles of the box's sides.
   */
  public static void drawDiamond(Path path, float x, float y, float width, float height) {
    // The corners go clockwise from the top: top, right, bottom, left.
    path.moveTo(x, y - height / 2);
    path.lineTo(x + width / 2, y);
    path.lineTo(x, y + height / 2);
    path.lineTo(x - width / 2, y);
    path.close();
  }

  /**
   * Adds a hexagon with corners on the box's left and right sides and flat top and bottom edges.
   */
  public static void drawHexagon(Path path, float x, float y, float width, float height) {
    // A start angle of 0 puts corners at the middles of the left and right sides. Steps of 60
    // degrees then leave the top and bottom edges flat.
    addPolygon(path, x, y, width, height, 6, 0);
  }

  /**
   * Adds a triangle with its base on the top of the box and its apex at the middle of the
   * bottom.
   */
  public static void drawInvertedTriangle(Path path, float x, float y, float width, float height) {
    path.moveTo(x - width / 2, y - height / 2);
    path.lineTo(x + width / 2, y - height / 2);
    path.lineTo(x, y + height / 2);
    path.close();
  }

  /**
   * Adds a pentagon with one corner at the middle of the top of the box.
   */
  public static void drawPentagon(Path path, float x, float y, float width, float height) {
    // The canvas y grows downward, so -90 degrees points straight up.
    addPolygon(path, x, y, width, height, 5, -90);
  }

  /**
   * Adds a +: the horizontal and vertical middle lines of the box, as open strokes.
   */
  public static void drawPlus(Path path, float x, float y, float width, float height) {
    // Like the cross, these are two open strokes with nothing to fill.
    path.moveTo(x - width / 2, y);
    path.lineTo(x + width / 2, y);
    path.moveTo(x, y - height / 2);
    path.lineTo(x, y + height / 2);
  }

  /**
   * Adds a triangle with its apex at the middle of the top of the box and its base on the
   * bottom.
   */
  public static void drawTriangle(Path path, float x, float y, float width, float height) {
    path.moveTo(x, y - height / 2);
    path.lineTo(x + width / 2, y + height / 2);
    path.lineTo(x - width / 2, y + height / 2);
    path.close();
  }

  /**
   * Adds a closed polygon whose corners lie on the ellipse inscribed in the box, the first at
   * startAngle degrees (0 is to the right, -90 straight up).
   */
  private static void addPolygon(Path path, float x, float y, float width, float height, int sides,
      double startAngle) {
    for (int i = 0; i < sides; i++) {
      // 360.0 keeps the division in floating point. With 7 sides the step is 51.43 degrees, where
      // integer division would give 51.
      double angle = Math.toRadians(startAngle + 360.0 * i / sides);
      float px = (float) (x + Math.cos(angle) * width / 2);
      // The corners lie on the ellipse, not the box. For the pentagon, the lowest corners sit at
      // sin 54 degrees (about 0.81) of the half height, so a height of 20 reaches only 8.09 below
      // the centre.
      float py = (float) (y + Math.sin(angle) * height / 2);
      if (i == 0) {
        path.moveTo(px, py);
      } else {
        path.lineTo(px, py);
      }
    }
    path.close();
  }
}
