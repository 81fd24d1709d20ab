/*
 * Starts the example Activity under Robolectric with native graphics on a 400 by 640 dp xhdpi
 * screen. It then draws the window's decor view onto a white bitmap and writes it as a PNG to
 * target/example.png. The check passes only if the written file is non-empty.
 */
package com.evdevex.example;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the example Activity and saves what its window draws to target/example.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h640dp-xhdpi")
public class ExampleTest {

  @Test
  public void runsTheExample() throws Exception {
    ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
    View root = activity.getWindow().getDecorView();
    // The bitmap takes the decor view's laid-out size. createBitmap rejects a zero width or
    // height, so the view must already be laid out here.
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // The white fill goes first, so areas the views leave transparent come out white in the PNG.
    canvas.drawColor(Color.WHITE);
    root.draw(canvas);
    File file = new File("target/example.png");
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    assertTrue(file.length() > 0);
  }
}
