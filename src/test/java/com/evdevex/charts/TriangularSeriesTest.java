/*
 * Tests a minimal triangular series on a chart with no axes, checking that data labels,
 * connectors, tooltips, hit-testing and exploding all follow the positions the subclass reports.
 * StackSeries makes one segment per data point and puts point i in the middle of the area, one
 * band of the height per point down. hitTest maps a touch's y band back to that index. Each test
 * renders once to lay the chart out, then reads positions from the series or taps through
 * SelectionTest and renders again to check pixels.
 */
package com.evdevex.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TriangularSeriesTest {

  /**
   * A caller's triangular series: one segment a point, stacked from the top of the area down; the
   * exploded point stands right of the others by the explode offset.
   */
  static class StackSeries extends TriangularSeries {
    @Override
    protected void createSegments() {
      // Segments are added in index order; createSegment reads the list's size, so each one must
      // be added before the next is made.
      for (int i = 0; i < mDataCount; i++) {
        mChartSegments.add(createSegment());
      }
    }

    @Override
    protected ChartSegment createSegment() {
      // Captured once, at creation, so a segment's index is its place in the list: 0, 1 and 2 for
      // the three points that stack adds.
      final int index = mChartSegments.size();
      return new TriangularSegment() {
        @Override
        public void onLayout() {
          setTooltipPosition(getMarkerXPos(index, 0), getMarkerYPos(index, 0));
        }

        @Override
        protected int hitTest(float x, float y) {
          // Splits the area's height into mDataCount equal bands and answers only for its own
          // band. For a 400 px high area with three points, y = 360 gives 360 * 3 / 400 = 2.7,
          // truncated to 2, the third segment.
          return (int) (y * mDataCount / mArea.mSeriesClipRect.height()) == index ? index : -1;
        }
      };
    }

    @Override
    protected float getMarkerXPos(int index, double xValue) {
      // Only the exploded index is shifted, by getExplodeOffset, so every other point stays at the
      // horizontal middle.
      return mArea.mSeriesClipRect.width() / 2 + (index == getExplodeIndex() ? getExplodeOffset() : 0);
    }

    @Override
    protected float getMarkerYPos(int index, double yValue) {
      // Index 0 sits on the top edge at y = 0, which the clamping test relies on.
      return index * mArea.mSeriesClipRect.height() / mDataCount;
    }
  }

  static StackSeries stack(SfChart chart) {
    StackSeries series = new StackSeries();
    List<ChartDataPoint> data = new ArrayList<>();
    data.add(new ChartDataPoint("A", 10));
    data.add(new ChartDataPoint("B", 20));
    data.add(new ChartDataPoint("C", 30));
    series.setDataSource(data);
    // With labels shown, dataMarkerLabels is filled, and the tests read from it.
    series.getDataMarker().setShowLabel(true);
    chart.getSeries().add(series);
    return series;
  }

  @Test
  public void labelsAndConnectorsStandAtTheSubclassPlacesWithNoAxes() {
    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    StackSeries series = stack(chart);
    series.getDataMarker().getConnectorLineStyle().setConnectorHeight(30);
    series.getDataMarker().getConnectorLineStyle().setConnectorRotationAngle(0);
    series.getDataMarker().getConnectorLineStyle().setStrokeColor(Color.RED);
    series.getDataMarker().getConnectorLineStyle().setStrokeWidth(3);
    Bitmap bitmap = LineChartTest.render(chart, 600, 400);

    // No axes, and the series area is the whole area.
    assertEquals(View.GONE, chart.mAxisRenderer.getVisibility());
    assertEquals(new RectF(0, 0, chart.mActualSize.mWidth, chart.mActualSize.mHeight), chart.mSeriesClipRect);

    RectF bounds = chart.getSeriesBounds();
    // Series bounds do not include the chart's padding, so it is added to get bitmap pixels. The
    // tooltip positions below are compared without it.
    float left = bounds.left + chart.getPaddingLeft();
    float top = bounds.top + chart.getPaddingTop();
    DataMarkerLabel second = series.dataMarkerLabels.get(1);
    assertEquals("20.0", second.getLabel());
    // The connector runs 30 px right of the point, and the label stands at its end.
    float x = series.getMarkerXPos(1, 0);
    float y = series.getMarkerYPos(1, 0);
    // A connector 30 px long at rotation angle 0 ends 30 px to the right, on the same row.
    assertEquals(x + 30, second.mXLblPos, 0.01);
    assertEquals(y, second.mYLblPos, 0.01);
    // 10 px along the connector, inside its 3 px red stroke.
    assertTrue(LineChartTest.hasColorNear(bitmap, left + x + 10, top + y, 1, Color.RED));
    assertTrue(LineChartTest.hasTextIn(bitmap, new RectF(left + x + 30 - 8, top + y - 6, left + x + 30 + 8, top + y + 6)));

    // A tap on the third segment shows its value at the segment's tooltip point.
    series.setTooltipEnabled(true);
    // 0.9 of the height falls in band 0.9 * 3 = 2.7, so hitTest picks index 2, whose value is 30.
    SelectionTest.tap(chart, new float[] {left + 20, top + chart.mSeriesClipRect.height() * 0.9f});
    TooltipInfo info = ((ChartTooltipBehavior) chart.getBehaviors().get(0)).mTooltipInfo;
    assertEquals("30.0", info.mLabel);
    assertEquals(bounds.left + series.getMarkerXPos(2, 0), info.mXPosition, 0.01);
    assertEquals(bounds.top + series.getMarkerYPos(2, 0), info.mYPosition, 0.01);
  }

  @Test
  public void aTapExplodesTheTouchedSegmentAndASecondTapRestoresIt() {
    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    StackSeries series = stack(chart);
    series.setExplodableOnTouch(true);
    LineChartTest.render(chart, 600, 400);
    RectF bounds = chart.getSeriesBounds();
    float left = bounds.left + chart.getPaddingLeft();
    float top = bounds.top + chart.getPaddingTop();
    float x = chart.mSeriesClipRect.width() / 2;
    float y = series.getMarkerYPos(1, 0);
    // Half the height is band 1.5, so the tap hits the second segment, whose label is at
    // getMarkerYPos(1, 0).
    float[] second = {left + x, top + chart.mSeriesClipRect.height() / 2};

    // The second segment is drawn moved right by the explode offset, and no longer where it was.
    SelectionTest.tap(chart, second);
    Bitmap bitmap = LineChartTest.render(chart, 600, 400);
    // The exploded label is expected 26 px right of the middle.
    assertTrue(LineChartTest.hasTextIn(bitmap, new RectF(left + x + 26 - 4, top + y - 6, left + x + 26 + 4, top + y + 6)));
    assertFalse(LineChartTest.hasTextIn(bitmap, new RectF(left + x - 4, top + y - 6, left + x + 4, top + y + 6)));

    // Tapping the same segment again restores it, so its label returns to the middle.
    SelectionTest.tap(chart, second);
    bitmap = LineChartTest.render(chart, 600, 400);
    assertTrue(LineChartTest.hasTextIn(bitmap, new RectF(left + x - 4, top + y - 6, left + x + 4, top + y + 6)));
  }

  @Test
  public void autoLabelsAreClampedInsideThePlotOnlyWithNoGap() {
    SfChart chart = new SfChart(RuntimeEnvironment.getApplication());
    StackSeries series = stack(chart);
    LineChartTest.render(chart, 600, 400);
    // The first point stands at the top edge: its label is moved down to fit.
    DataMarkerLabel first = series.dataMarkerLabels.get(0);
    Size size = series.dataMarker.labelStyle.measureLabel(first.getLabel());
    float padding = series.dataMarker.labelStyle.getLabelPaddingWithDensity();
    // The label is centred on y = 0, so it is moved down by half its height plus the padding to
    // fit inside the plot.
    assertEquals(size.mHeight / 2 + padding, first.mYLblPos, 0.01);

    series.setGapRatio(0.2f);
    // Changing the gap ratio marks the segments for re-creation, and the next render rebuilds
    // them.
    assertFalse(series.mSegmentsCreated);
    LineChartTest.render(chart, 600, 400);
    // With a gap, the label stays at the raw marker position, 0.
    assertEquals(0, series.dataMarkerLabels.get(0).mYLblPos, 0.01);
  }
}
