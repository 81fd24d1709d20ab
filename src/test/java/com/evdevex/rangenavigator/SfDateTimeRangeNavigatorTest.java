/*
 * Tests the date-time range navigator under Robolectric with native graphics. It covers interval
 * choice and label text, the layout of content and scales, pixel-level drawing, and touch handling
 * of thumbs, the selected range and label cells. Helpers build a navigator from four bounds,
 * measure and lay it out at exactly 800 by 300, draw it onto black, synthesize touch sequences and
 * count matching pixels in a rectangle. Positions read from the renderers are content coordinates,
 * so x() adds the root layout's left padding before they are used as touch points or pixel
 * columns.
 */
package com.evdevex.rangenavigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import com.evdevex.charts.ChartDataPoint;
import com.evdevex.charts.FastLineSeries;
import com.evdevex.charts.SfChart;
import com.evdevex.rangenavigator.enums.DateTimeIntervalType;
import com.evdevex.rangenavigator.enums.LabelAlignment;
import com.evdevex.rangenavigator.enums.ScalePosition;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.IntPredicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SfDateTimeRangeNavigatorTest {
  /**
   * Milliseconds in a day, 86,400,000; used to step the daily points and as a one-day tolerance in
   * assertions.
   */
  private static final long DAY = 24 * 3600 * 1000L;

  private static Date date(int year, int month, int day) {
    Calendar calendar = Calendar.getInstance();
    // clear() drops the current time of day and the milliseconds, so equal arguments give equal
    // Dates, which the date assertions rely on. The month is zero-based, as in Calendar.
    calendar.clear();
    calendar.set(year, month, day);
    return calendar.getTime();
  }

  /**
   * Null bounds are passed through unchanged, which leaves the navigator to choose its own
   * defaults.
   */
  private static SfDateTimeRangeNavigator navigator(Date min, Date max, Date start, Date end) {
    SfDateTimeRangeNavigator navigator =
        new SfDateTimeRangeNavigator(RuntimeEnvironment.getApplication());
    navigator.setMinimum(min);
    navigator.setMaximum(max);
    navigator.setViewRangeStart(start);
    navigator.setViewRangeEnd(end);
    return navigator;
  }

  private static void layout(View view) {
    // EXACTLY specs force 800 by 300 whatever the content asks for, which matches the bitmap that
    // render() draws into.
    view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 800, 300);
  }

  private static Bitmap render(View view) {
    Bitmap bitmap = Bitmap.createBitmap(800, 300, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // A black background makes blends predictable: uncovered content stays pure black, and the
    // overlay's blend has a known value.
    canvas.drawColor(Color.BLACK);
    view.draw(canvas);
    return bitmap;
  }

  private static void touch(View view, int action, float x, float y) {
    // Down time, event time and meta state are all 0, and each event is recycled once dispatched.
    MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
    view.dispatchTouchEvent(event);
    event.recycle();
  }

  /** Presses at (x, y), moves by dx in the given steps and releases. */
  private static void drag(View view, float x, float y, float... steps) {
    // With no steps this is a tap: a down and an up at the same point.
    touch(view, MotionEvent.ACTION_DOWN, x, y);
    for (float step : steps) {
      // Steps accumulate, so steps of 50 and 50 move to x + 50 and then to x + 100.
      x += step;
      touch(view, MotionEvent.ACTION_MOVE, x, y);
    }
    touch(view, MotionEvent.ACTION_UP, x, y);
  }

  private static ThumbRenderer thumbs(SfDateTimeRangeNavigator navigator) {
    return navigator.majorScaleLabelsRenderer.mThumbRenderer;
  }

  /** Navigator x of a content position (the content is padded by half a thumb). */
  private static float x(SfDateTimeRangeNavigator navigator, double position) {
    return (float) position + navigator.rootLayout.getPaddingLeft();
  }

  private static int count(Bitmap bitmap, RectF area, IntPredicate colors) {
    int count = 0;
    // Left and top are truncated to ints, and right and bottom are exclusive.
    for (int x = (int) area.left; x < area.right; x++) {
      for (int y = (int) area.top; y < area.bottom; y++) {
        count += colors.test(bitmap.getPixel(x, y)) ? 1 : 0;
      }
    }
    return count;
  }

  private static int count(Bitmap bitmap, RectF area, int color) {
    return count(bitmap, area, pixel -> pixel == color);
  }

  private static List<String> texts(List<RangeNavigatorLabel> labels) {
    List<String> texts = new ArrayList<>();
    for (RangeNavigatorLabel label : labels) {
      texts.add(label.getLabelContent().toString());
    }
    return texts;
  }

  @Test
  public void quarterOfTwoYearsRendersAndRightThumbDragMovesViewRangeEnd() {
    SfDateTimeRangeNavigator navigator =
        navigator(date(2015, 0, 1), date(2017, 0, 1), date(2015, 3, 1), date(2015, 6, 1));
    SfChart chart = (SfChart) navigator.getContent();
    FastLineSeries series = new FastLineSeries();
    List<ChartDataPoint> data = new ArrayList<>();
    for (int day = 0; day < 731; day++) {
      // 731 points, one a day starting at the minimum, cover every day before the maximum; the
      // values cycle from 100 to 129.
      data.add(new ChartDataPoint(new Date(date(2015, 0, 1).getTime() + day * DAY), 100 + day % 30));
    }
    series.setDataSource(data);
    chart.getSeries().add(series);
    List<RangeNavigatorLabel> major = new ArrayList<>();
    List<RangeNavigatorLabel> minor = new ArrayList<>();
    navigator.setOnMajorScaleLabelsCreateListener(major::addAll);
    navigator.setOnMinorScaleLabelsCreateListener(minor::addAll);
    List<Date[]> changes = new ArrayList<>();
    navigator.setOnRangeChangedListener((start, end) -> changes.add(new Date[] {start, end}));
    layout(navigator);
    Bitmap bitmap = render(navigator);

    // Eight major labels are the quarters of the two years, and 24 minor labels are their months.
    assertEquals(8, major.size());
    assertEquals(24, minor.size());
    RectF clip = navigator.mContentClipRect;
    ThumbRenderer thumbs = thumbs(navigator);
    // The selected "Quarter 2, 2015" cell (April to July) shows dark text on white.
    RectF quarter2 = new RectF(x(navigator, minor.get(3).getLabelPosition()), 0,
        x(navigator, minor.get(6).getLabelPosition()), clip.top);
    // Red below 0x80 singles out dark text pixels against the white selected cell.
    assertTrue(count(bitmap, quarter2, pixel -> Color.red(pixel) < 0x80) > 20);
    // Outside the view range the content is under the overlay (0xA0F9F9FB on black gives
    // 0x9C), inside it is not.
    int y = (int) (clip.top + 20);
    // Content x 50 and 300 fall before and after the selected quarter, and 110 falls within it.
    assertEquals(0x9C, Color.green(bitmap.getPixel((int) x(navigator, 300), y)), 2);
    assertEquals(0x9C, Color.green(bitmap.getPixel((int) x(navigator, 50), y)), 2);
    assertEquals(Color.BLACK, bitmap.getPixel((int) x(navigator, 110), y));
    // The right thumb's white grip is centred on its position.
    RectF grip = new RectF(thumbs.mRightThumb);
    // Thumb rectangles are in content coordinates, so the grip is shifted by the padding and
    // shrunk 3 px per side to stay inside the white fill.
    grip.offset(navigator.rootLayout.getPaddingLeft(), 0);
    grip.inset(3, 3);
    assertTrue(count(bitmap, grip, Color.WHITE) > 20);

    // This is the pixel width that maps the whole minimum-to-maximum span, used below to turn the
    // 100 px drag into time.
    double width = navigator.minorScaleLabelsRenderer.mAvailableWidth;
    float thumbX = x(navigator, thumbs.mRightThumb.centerX());
    // Pressing on the right thumb's centre grabs that thumb rather than the range between the
    // thumbs.
    touch(navigator, MotionEvent.ACTION_DOWN, thumbX, thumbs.mRightThumb.centerY());
    touch(navigator, MotionEvent.ACTION_MOVE, thumbX + 50, thumbs.mRightThumb.centerY());
    touch(navigator, MotionEvent.ACTION_MOVE, thumbX + 100, thumbs.mRightThumb.centerY());
    // While a thumb is held, its tooltip (a white bubble) shows below the top labels.
    RectF tooltips = new RectF(0, clip.top + 2, 800, clip.top + 40);
    assertTrue(count(render(navigator), tooltips, Color.WHITE) > 200);
    touch(navigator, MotionEvent.ACTION_UP, thumbX + 100, thumbs.mRightThumb.centerY());
    // After release no white remains in the tooltip band.
    assertEquals(0, count(render(navigator), tooltips, Color.WHITE));

    // A 100 px drag adds 100/width of the span to the old end. At a width of 780 that is about
    // 12.8% of 731 days, some 94 days.
    long expectedEnd = date(2015, 6, 1).getTime()
        + (long) (100 / width * (date(2017, 0, 1).getTime() - date(2015, 0, 1).getTime()));
    // One day of slack covers pixel rounding.
    assertEquals(expectedEnd, navigator.getViewRangeEnd().getTime(), DAY);
    // Dragging the right thumb leaves the start where it was.
    assertEquals(date(2015, 3, 1), navigator.getViewRangeStart());
    // The listener is deferred by 500 ms after the last change.
    ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    assertEquals(0, changes.size());
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    // The whole drag produces one callback, and it carries the final end.
    assertEquals(1, changes.size());
    assertEquals(navigator.getViewRangeEnd(), changes.get(0)[1]);
  }

  @Test
  public void intervalsGoAsFineAsTheirLongestFormatFitsAndMajorTakesTheNextCoarser() {
    // Two years: quarters fit as "Quarter 1, 2015", months only as their initial.
    SfDateTimeRangeNavigator navigator =
        navigator(date(2015, 0, 1), date(2017, 0, 1), null, null);
    layout(navigator);
    assertEquals(DateTimeIntervalType.MONTH, navigator.minorScaleLabelsRenderer.minorIntervalType);
    assertEquals("[J, F, M, A]",
        texts(navigator.minorScaleLabelsRenderer.labelsLayout.getLabels()).subList(0, 4).toString());
    assertEquals("[Quarter 1, 2015, Quarter 2, 2015]",
        texts(navigator.majorScaleLabelsRenderer.labelsLayout.getLabels()).subList(0, 2).toString());

    // Without quarters, the major scale falls to years.
    navigator = navigator(date(2015, 0, 1), date(2017, 0, 1), null, null);
    // Dropping QUARTER from the allowed intervals makes YEAR the next coarser interval after
    // MONTH.
    navigator.setIntervals(EnumSet.of(DateTimeIntervalType.YEAR, DateTimeIntervalType.MONTH));
    layout(navigator);
    assertEquals("[2015, 2016]",
        texts(navigator.majorScaleLabelsRenderer.labelsLayout.getLabels()).toString());

    // Two days: hours fit only every 4 hours, under full day names.
    navigator = navigator(date(2015, 0, 1), date(2015, 0, 3), null, null);
    layout(navigator);
    assertEquals(DateTimeIntervalType.HOUR, navigator.minorScaleLabelsRenderer.minorIntervalType);
    assertEquals("[12 AM, 4 AM, 8 AM]",
        texts(navigator.minorScaleLabelsRenderer.labelsLayout.getLabels()).subList(0, 3).toString());
    // The major scale takes the next coarser interval, days, in its longest format, with one label
    // for each of the two days.
    assertEquals("[Thursday, January 1, 2015, Friday, January 2, 2015]",
        texts(navigator.majorScaleLabelsRenderer.labelsLayout.getLabels()).toString());
  }

  @Test
  public void thumbStepsPastAnEdgeOrTheOtherThumbAreDropped() {
    SfDateTimeRangeNavigator navigator =
        navigator(date(2015, 0, 1), date(2017, 0, 1), date(2015, 3, 1), date(2015, 6, 1));
    layout(navigator);
    ThumbRenderer thumbs = thumbs(navigator);
    float y = thumbs.mRightThumb.centerY();
    // Thumb positions are content x in pixels, and each assertion below allows 1 px.
    double left = thumbs.mLeftThumbPosition;
    double right = thumbs.mRightThumbPosition;
    // Right thumb past the right edge.
    drag(navigator, x(navigator, thumbs.mRightThumb.centerX()), y, 700);
    // The 700 px step would carry the thumb past the content's edge, so the step is dropped whole
    // rather than clamped.
    assertEquals(right, thumbs.mRightThumbPosition, 1);
    // Left thumb past the right thumb.
    drag(navigator, x(navigator, thumbs.mLeftThumb.centerX()), y, 150);
    // Moving the left thumb past the right one is refused in the same way.
    assertEquals(left, thumbs.mLeftThumbPosition, 1);
    // The range between the thumbs: a step past the left edge is dropped, a smaller one moves
    // both thumbs and keeps the range's width.
    float middle = x(navigator, (left + right) / 2);
    drag(navigator, middle, y, -120);
    // The 120 px step is larger than the left thumb's distance from the edge, so neither thumb
    // moves.
    assertEquals(left, thumbs.mLeftThumbPosition, 1);
    drag(navigator, middle, y, -40);
    assertEquals(left - 40, thumbs.mLeftThumbPosition, 1);
    assertEquals(right - 40, thumbs.mRightThumbPosition, 1);
    render(navigator);
    // Moving 40 px left takes the start back by 40/width of the span, about 37 days at a width of
    // 780.
    assertEquals(date(2015, 3, 1).getTime() - 40 * (date(2017, 0, 1).getTime()
        - date(2015, 0, 1).getTime()) / navigator.minorScaleLabelsRenderer.mAvailableWidth,
        navigator.getViewRangeStart().getTime(), DAY);
  }

  @Test
  public void tapOnALabelCellSnapsTheRangeToIt() {
    SfDateTimeRangeNavigator navigator =
        navigator(date(2015, 0, 1), date(2017, 0, 1), date(2015, 3, 1), date(2015, 6, 1));
    // With deferral off, the listener fires on each change, so it can be counted right after each
    // tap.
    navigator.setDeferredUpdateEnabled(false);
    List<Date[]> changes = new ArrayList<>();
    navigator.setOnRangeChangedListener((start, end) -> changes.add(new Date[] {start, end}));
    layout(navigator);
    List<RangeNavigatorLabel> months = navigator.minorScaleLabelsRenderer.labelsLayout.getLabels();
    List<RangeNavigatorLabel> quarters = navigator.majorScaleLabelsRenderer.labelsLayout.getLabels();

    // August 2015 in the bottom (month) scale.
    float x = x(navigator, (months.get(7).getLabelPosition() + months.get(8).getLabelPosition()) / 2);
    // A tap at y 295 of 300 lands in the bottom, minor row.
    drag(navigator, x, 295);
    render(navigator);
    // The range snaps to that month cell's bounds, within 1 ms.
    assertEquals(date(2015, 7, 1).getTime(), navigator.getViewRangeStart().getTime(), 1);
    assertEquals(date(2015, 8, 1).getTime(), navigator.getViewRangeEnd().getTime(), 1);
    assertEquals(1, changes.size());
    assertEquals(navigator.getViewRangeStart(), changes.get(0)[0]);

    // The last quarter in the top scale: the range runs to the maximum.
    drag(navigator, x(navigator, quarters.get(7).getLabelPosition() + 20), 5);
    render(navigator);
    assertEquals(date(2016, 9, 1).getTime(), navigator.getViewRangeStart().getTime(), 1);
    assertEquals(date(2017, 0, 1).getTime(), navigator.getViewRangeEnd().getTime(), 1);
    // Each tap fired the listener exactly once.
    assertEquals(2, changes.size());
  }

  @Test
  public void missingBoundsCoverTheLastDayAndReversedBoundsAreSwapped() {
    SfDateTimeRangeNavigator navigator = navigator(null, null, null, null);
    long now = System.currentTimeMillis();
    layout(navigator);
    // The defaulted maximum is compared with this clock reading, within 60 seconds.
    assertEquals(now, navigator.getMaximum().getTime(), 60000);
    // The default minimum is exactly one day before the maximum, and the view range defaults to
    // the whole span.
    assertEquals(navigator.getMaximum().getTime() - DAY, navigator.getMinimum().getTime());
    assertEquals(navigator.getMinimum(), navigator.getViewRangeStart());
    assertEquals(navigator.getMaximum(), navigator.getViewRangeEnd());

    navigator =
        navigator(date(2017, 0, 1), date(2015, 0, 1), date(2015, 6, 1), date(2015, 3, 1));
    layout(navigator);
    assertEquals(date(2015, 0, 1), navigator.getMinimum());
    assertEquals(date(2017, 0, 1), navigator.getMaximum());
    assertEquals(date(2015, 3, 1), navigator.getViewRangeStart());
    assertEquals(date(2015, 6, 1), navigator.getViewRangeEnd());
    // After the swap the left thumb lies left of the right one.
    assertTrue(thumbs(navigator).mLeftThumbPosition < thumbs(navigator).mRightThumbPosition);
  }

  @Test
  public void anInsideMajorScaleWithoutGridLinesAndLeftAlignedLabelsIsDrawnOverTheContent() {
    SfDateTimeRangeNavigator navigator =
        navigator(date(2015, 0, 1), date(2017, 0, 1), date(2015, 9, 1), date(2016, 3, 1));
    // With years as the major interval and months as the minor, the major grid lines mark year
    // boundaries.
    navigator.setIntervals(EnumSet.of(DateTimeIntervalType.YEAR, DateTimeIntervalType.MONTH));
    layout(navigator);
    // The year line inside the view range, its "2016" cell, and the left thumb's line above the
    // content.
    float year = x(navigator, navigator.majorScaleLabelsRenderer.labelsLayout.getLabels().get(1)
        .getGridLinePosition());
    float thumb = x(navigator, thumbs(navigator).mLeftThumbPosition);
    // A 5 px wide strip runs through the middle of the content at the year line.
    RectF line = new RectF(year - 2, 100, year + 3, 200);
    RectF text = new RectF(year + 3, 0, year + 40, 20);
    RectF top = new RectF(thumb - 1, 0, thumb + 2, 4);
    // The year's grid line is 0xBDBDBD, a month's 0xE3E3E3.
    IntPredicate major = pixel -> Color.red(pixel) > 0xA0 && Color.red(pixel) < 0xD0;
    Bitmap bitmap = render(navigator);
    assertTrue(count(bitmap, line, major) > 50);
    assertEquals(0, count(bitmap, text, pixel -> Color.red(pixel) < 0x80));
    // With an outside major scale, the top 4 px above the left thumb show no thumb line.
    assertEquals(0, count(bitmap, top, pixel -> Color.red(pixel) < 0xC0));

    ScaleStyle style = navigator.getMajorScaleStyle();
    style.setPosition(ScalePosition.INSIDE);
    style.setShowGridLines(false);
    style.setLabelAlignment(LabelAlignment.LEFT);
    // Style changes take effect on the next layout.
    layout(navigator);
    bitmap = render(navigator);
    // Only the month's lighter line is left; the text starts at the cell's left margin; the
    // content, and the thumb's line with it, runs up to the top.
    assertEquals(0, count(bitmap, line, major));
    assertTrue(count(bitmap, line, pixel -> Color.red(pixel) > 0xD8) > 50);
    assertTrue(count(bitmap, text, pixel -> Color.red(pixel) < 0x80) > 20);
    assertTrue(count(bitmap, top, pixel -> Color.red(pixel) < 0xC0) > 0);
    // An inside major scale takes no room, so the content starts at 0 and ends above the minor
    // labels.
    assertEquals(0, navigator.contentLayout.getTop());
    assertEquals(navigator.getHeight() - navigator.minorScaleLabelsRenderer.maximumLabelHeight,
        navigator.contentLayout.getBottom(), 1);

    // Outside again, the content starts below the labels; a hidden minor scale gives its room to it.
    style.setPosition(ScalePosition.OUTSIDE);
    navigator.getMinorScaleStyle().setVisible(false);
    layout(navigator);
    assertEquals(navigator.majorScaleLabelsRenderer.maximumLabelHeight, navigator.contentLayout.getTop(), 1);
    assertTrue(navigator.contentLayout.getTop() > 0);
    assertEquals(navigator.getHeight(), navigator.contentLayout.getBottom());
    // The clip rectangle follows the content down to the full height.
    assertEquals(navigator.getHeight(), navigator.mContentClipRect.bottom, 1);
  }

  @Test
  public void majorLabelsThatFitInNoFormatAreLeftOut() {
    // Eight quarter cells 200 px wide (the left margin alone) cannot fit 800 px, even as "Q1".
    SfDateTimeRangeNavigator navigator =
        navigator(date(2015, 0, 1), date(2017, 0, 1), null, null);
    navigator.getMajorScaleStyle().setLabelMarginLeft(200);
    layout(navigator);
    // With no fitting format the major scale is left empty, while the minor scale still lays out
    // its 24 month labels.
    assertEquals(0, navigator.majorScaleLabelsRenderer.labelsLayout.getLabels().size());
    assertEquals(24, navigator.minorScaleLabelsRenderer.labelsLayout.getLabels().size());
  }

  @Test
  public void aNavigatorsMajorScaleDoesNotFollowTheNavigatorLaidOutBeforeIt() {
    // A 300 px minor margin fits no minor interval over 30 years, after a navigator of two days
    // (hours) as after one of two years (months).
    List<List<String>> majors = new ArrayList<>();
    for (Date end : new Date[] {date(2015, 0, 3), date(2017, 0, 1)}) {
      // A navigator of a different span is laid out first, and the assertion below requires that
      // the next navigator's major labels do not depend on it.
      layout(navigator(date(2015, 0, 1), end, null, null));
      SfDateTimeRangeNavigator navigator =
          navigator(date(2015, 0, 1), date(2045, 0, 1), null, null);
      navigator.setIntervals(EnumSet.of(DateTimeIntervalType.YEAR, DateTimeIntervalType.MONTH));
      navigator.getMinorScaleStyle().setLabelMarginLeft(300);
      layout(navigator);
      majors.add(texts(navigator.majorScaleLabelsRenderer.labelsLayout.getLabels()));
    }
    // Both rounds must give identical major label texts.
    assertEquals(majors.get(0), majors.get(1));
  }

  @Test
  public void aHiddenMajorScaleIsLaidOutWhenNoMinorIntervalFits() {
    // Five centuries fit in no interval, not even as two-digit years.
    SfDateTimeRangeNavigator navigator =
        navigator(date(1600, 0, 1), date(2100, 0, 1), null, null);
    navigator.getMajorScaleStyle().setVisible(false);
    layout(navigator);
    assertEquals(0, navigator.minorScaleLabelsRenderer.labelsLayout.getLabels().size());
    // With the major scale hidden, no room is taken above the content.
    assertEquals(0, navigator.contentLayout.getTop());
  }
}
