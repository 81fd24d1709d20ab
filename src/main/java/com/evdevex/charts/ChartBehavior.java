package com.evdevex.charts;

import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The base of the chart's touch behaviors. SfChart binds each added behavior (sfChart, then
 * init()) and hands it every touch event; the behavior turns them into touch down, move and up,
 * long press, scroll and double tap calls, and draws itself through the chart's BehaviorRenderer.
 */
public abstract class ChartBehavior {
  SfChart sfChart;
  BehaviorRenderer behaviorRenderer;
  boolean isDoubleTapActivated;
  private GestureDetector mGestureDetector;

  /**
   * Called once the behavior is bound to its chart.
   */
  void init() {
    behaviorRenderer = sfChart.mBehaviorRenderer;
    mGestureDetector = new GestureDetector(sfChart.getContext(), new GestureDetector.SimpleOnGestureListener() {
      @Override
      public void onLongPress(MotionEvent e) {
        ChartBehavior.this.onLongPress(e.getX(), e.getY());
      }

      @Override
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ChartBehavior.this.onScroll(distanceX, distanceY, e2.getX(), e2.getY());
        // Returning true marks the scroll as consumed by this behavior.
        return true;
      }

      @Override
      public boolean onDoubleTap(MotionEvent e) {
        onDoubleTapDown(e.getX(), e.getY());
        return true;
      }

      @Override
      public boolean onDoubleTapEvent(MotionEvent e) {
        // onDoubleTap runs only on the second tap's lift, and only once per double tap, because
        // the flag that onDoubleTapDown sets is cleared here. An override of onDoubleTapDown that
        // does not set the flag suppresses onDoubleTap.
        if (e.getActionMasked() == MotionEvent.ACTION_UP && isDoubleTapActivated) {
          ChartBehavior.this.onDoubleTap(e.getX(), e.getY());
          isDoubleTapActivated = false;
        }
        return true;
      }
    });
  }

  /**
   * Receives each touch event of the chart, in the chart's coordinates.
   */
  protected void onTouchEvent(MotionEvent event) {
    // The detector must exist, so this may only run after init(). It sees each event first, so on
    // the lift that ends a double tap onDoubleTap runs before onTouchUp.
    mGestureDetector.onTouchEvent(event);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        onTouchDown(event.getX(), event.getY());
        break;
      case MotionEvent.ACTION_MOVE:
        onTouchMove(event.getX(), event.getY());
        break;
      case MotionEvent.ACTION_UP:
        onTouchUp(event.getX(), event.getY());
        break;
      default:
        break;
    }
  }

  /**
   * Redraws the behavior.
   */
  void invalidate() {
    // behaviorRenderer is only set by init(), so this does nothing before the behavior is bound.
    if (behaviorRenderer != null) {
      behaviorRenderer.invalidate();
    }
  }

  /**
   * Draws the behavior over the chart.
   */
  protected void onDraw(Canvas canvas) {
  }

  /**
   * Called after the chart has laid out its series.
   */
  protected void onLayoutUpdated() {
  }

  /**
   * Called when a finger touches the chart.
   */
  protected void onTouchDown(float x, float y) {
  }

  /**
   * Called when a finger moves on the chart.
   */
  protected void onTouchMove(float x, float y) {
  }

  /**
   * Called when the finger is lifted.
   */
  protected void onTouchUp(float x, float y) {
  }

  /**
   * Called on a long press.
   */
  protected void onLongPress(float x, float y) {
  }

  /**
   * Called while a finger drags: dx and dy are the distance scrolled since the last call (last
   * position less the new one), x and y the finger's current position.
   */
  protected void onScroll(float dx, float dy, float x, float y) {
  }

  /**
   * Called when the second tap of a double tap goes down.
   */
  void onDoubleTapDown(float x, float y) {
    isDoubleTapActivated = true;
  }

  /**
   * Called when the second tap of a double tap is lifted.
   */
  protected void onDoubleTap(float x, float y) {
  }
}
