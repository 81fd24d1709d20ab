package com.evdevex.charts;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * An axis of dates. Values are the dates' milliseconds since the epoch; labels fall on whole
 * years, months, days, hours, minutes or seconds, as many as fit.
 */
public class DateTimeAxis extends RangeAxisBase {
  private static final long SECOND = 1000;
  private static final long MINUTE = 60 * SECOND;
  private static final long HOUR = 60 * MINUTE;
  private static final long DAY = 24 * HOUR;

  /** The calendar fields of the steps, from the longest to the shortest. */
  private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
      Calendar.MINUTE, Calendar.SECOND};
  /**
   * Years and months are fixed at 365 and 30 days here. That only picks the step; the labels fall
   * on real calendar boundaries.
   */
  private static final long[] FIELD_LENGTHS = {365 * DAY, 30 * DAY, DAY, HOUR, MINUTE, SECOND};
  private static final int[][] STEPS = {{1, 2, 5, 10, 20, 50, 100}, {1, 2, 3, 6}, {1, 2, 7, 14}, {1, 2, 3, 6, 12},
      {1, 2, 5, 10, 15, 30}, {1, 2, 5, 10, 15, 30}};
  private static final String[] FORMATS = {"yyyy", "MMM yyyy", "dd MMM", "HH:mm", "HH:mm", "HH:mm:ss"};

  /** The calendar field and the count of the current label step. */
  int mIntervalField = Calendar.DAY_OF_MONTH;
  int mIntervalCount = 1;

  public DateTimeAxis() {
  }

  @Override
  double calculateInterval(DoubleRange range, float length) {
    int desired = getDesiredIntervalsCount(length);
    // The shortest step that gives no more labels than fit.
    for (int field = FIELDS.length - 1; field >= 0; field--) {
      for (int step : STEPS[field]) {
        // E.g. a range of 10 days with 5 labels wanted: 12 hours gives 20 labels, 1 day 10 and 2
        // days 5, so the step is 2 days.
        double interval = (double) step * FIELD_LENGTHS[field];
        if (range.mDelta / interval <= desired) {
          mIntervalField = FIELDS[field];
          mIntervalCount = step;
          return interval;
        }
      }
    }
    // Only when even 100 years gives too many labels. E.g. 1000 years with 5 labels wanted gives a
    // step of 200 years.
    mIntervalField = Calendar.YEAR;
    mIntervalCount = (int) Math.ceil(range.mDelta / FIELD_LENGTHS[0] / desired);
    return (double) mIntervalCount * FIELD_LENGTHS[0];
  }

  @Override
  void generateVisibleLabels() {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis((long) mVisibleRange.mStart);
    // Starts at the step boundary at or before the range start, then walks by the step.
    int fieldValue = calendar.get(mIntervalField);
    // Months and hours count from 0, days of the month from 1. E.g. day 17 with a step of 7 goes
    // back to day 15, in the series 1, 8, 15, 22.
    int base = mIntervalField == Calendar.DAY_OF_MONTH ? 1 : 0;
    calendar.set(mIntervalField, fieldValue - (fieldValue - base) % mIntervalCount);
    boolean reached = false;
    // Every field shorter than the step's is reset, so the first value lies on a whole boundary.
    for (int field : FIELDS) {
      if (reached) {
        calendar.set(field, field == Calendar.DAY_OF_MONTH ? 1 : 0);
      }
      reached |= field == mIntervalField;
    }
    calendar.set(Calendar.MILLISECOND, 0);
    while (calendar.getTimeInMillis() <= mVisibleRange.mEnd) {
      double value = calendar.getTimeInMillis();
      // The snapped start can lie before the range, and such values get no label.
      if (value >= mVisibleRange.mStart) {
        mVisibleLabels.add(new ChartAxisLabel(value, getLabelContent(value)));
      }
      calendar.add(mIntervalField, mIntervalCount);
    }
  }

  @Override
  Object getLabelContent(double value) {
    int index = 0;
    while (FIELDS[index] != mIntervalField) {
      index++;
    }
    // Minute and hour steps share HH:mm. The formatter uses the default locale and time zone.
    return new SimpleDateFormat(FORMATS[index]).format(new Date((long) value));
  }
}
