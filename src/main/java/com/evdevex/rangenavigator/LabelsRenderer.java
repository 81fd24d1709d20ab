/*
 * Builds and draws one row of date-time scale labels for a range navigator: the finer minor row or
 * the coarser major row, as chosen by loadLayout. On measure, the chosen LabelsLayout steps a
 * Calendar from the navigator's minimum to its maximum at a year, quarter, month, week, day or
 * hour interval. It tries longer text formats first and moves to shorter ones while the widest
 * label times the label count exceeds the available width. The minor layout records the interval
 * it settles on in minorIntervalType, and the major layout reads that value from the navigator's
 * minor renderer to pick a coarser or equal interval, so major labels appear only after the minor
 * renderer has measured. Each label then gets a bound from its own position to the next label's
 * position. onDraw fills those bounds and draws the text, using the selected style for labels that
 * overlap the span between the two thumbs.
 */
package com.evdevex.rangenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.evdevex.charts.R;
import com.evdevex.rangenavigator.enums.DateTimeIntervalType;
import com.evdevex.rangenavigator.enums.LabelAlignment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Class for calculating and drawing the labels.
 */

public class LabelsRenderer extends View {

    /**
     * The owning navigator, assigned from outside this class. Every label computation reads its
     * minimum, maximum, interval list and scale styles, so it must be set before the first
     * measure.
     */
    SfDateTimeRangeNavigator mDateTimeRangeNavigator;
    /**
     * The minor layout writes it on its own renderer, and the major layout reads it from its
     * navigator's minor renderer.
     */
    DateTimeIntervalType minorIntervalType;
    /**
     * Scratch bounds reused by drawLabelText for each string it measures, so drawing allocates no
     * Rect per label. It holds only the most recent measurement.
     */
    private Rect mLabelBound = new Rect();
    /**
     * Height and width from the last measure that rebuilt the visible row. measure compares the
     * new size with these to skip rebuilding, and onLayout sets both to 0.
     */
    int preHeight;
    int preWidth;
    /**
     * Size passed to onMeasure. The width is the budget in the overflow test of isOverFlow and
     * closes the last label bound in insertLabelRect.
     */
    double mAvailableWidth, mAvailableHeight;
    /**
     * Major or minor strategy set by loadLayout. It is null until loadLayout runs, so onMeasure
     * and onDraw must not run before that call.
     */
    LabelsLayout labelsLayout;
    /**
     * Supplies the left and right thumb positions that decide whether a label is drawn in the
     * selected style.
     */
    ThumbRenderer mThumbRenderer;
    GridLinesRenderer mGridLinesRenderer;
    /**
     * Height of the current row including the top and bottom margins. The active layout writes it
     * when it rebuilds and returns it again while the size is unchanged; it is set to 0 while the
     * row is hidden.
     */
    float maximumLabelHeight;

    public LabelsRenderer(Context context) {
        super(context);
    }

    public LabelsRenderer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LabelsRenderer(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * isTop selects the major row and false selects the minor row. Calling it again replaces the
     * layout, and the previous layout's labels go with it.
     */
    void loadLayout(boolean isTop) {
        if (isTop) {
            labelsLayout = new MajorLabelsLayout(this);
        } else {
            labelsLayout = new MinorLabelsLayout(this);
        }
    }

    /**
     * Takes the full width offered and lets the layout decide the height, so the view is exactly
     * one label row tall, or 0 when that row is hidden. MeasureSpec.getSize reads the size
     * whatever the spec mode, and setMeasuredDimension replaces the result of super.onMeasure.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mAvailableWidth = MeasureSpec.getSize(widthMeasureSpec);
        mAvailableHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) mAvailableWidth, (int) labelsLayout.measure((int) mAvailableWidth, (int) mAvailableHeight));
    }

    /**
     * Clearing the cached size after layout makes the next measure with a non-zero size rebuild
     * the labels instead of reusing the cached ones.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        preHeight = preWidth = 0;
    }

    /**
     * Drawing is delegated to the active layout, which paints the labels and bounds it built
     * during measure.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        labelsLayout.onDraw(canvas);
    }

    /**
     * Draws the labels background.
     */
    private void drawLabelBackground(Canvas canvas, RectF rectF, Paint backGroundPaint, Paint strokePaint, double strokeWidth) {
        // The fill covers the whole bound. The stroke rectangle is inset by half the stroke width
        // so that a line centred on its edge ends at the bound's border: a width of 4 insets each
        // side by 2. A width of 0 or less draws no stroke.
        canvas.drawRect(rectF, backGroundPaint);
        if (strokeWidth > 0) {
            final float halfStrokeWidth = (float) (strokeWidth / 2);
            canvas.drawRect(rectF.left + halfStrokeWidth, rectF.top + halfStrokeWidth
                    , rectF.right - halfStrokeWidth,
                    rectF.bottom - halfStrokeWidth, strokePaint);
        }
    }

    /**
     * Draws the labels text.
     */
    void drawLabelText(Canvas canvas, String text, RectF rectF, Paint textPaint, LabelAlignment alignment, float marginLeft, float marginTop, float marginRight) {
        // textLeft starts as NaN, so an alignment other than CENTER, LEFT or RIGHT fails the fit
        // test below and nothing is drawn. The text bounds go into the shared mLabelBound, and
        // their width is the ink width of the string.
        double textLeft = Double.NaN;
        textPaint.getTextBounds(text, 0, text.length(), mLabelBound);
        double textWidth = mLabelBound.width();
        if (alignment == LabelAlignment.CENTER) {
            // Centres the text in the bound, then shifts it by the left margin minus the right
            // margin. Example: a bound from 100 to 200, text width 40 and margins 5 and 3 give 150
            // - 20 + 5 - 3 = 132.
            textLeft = ((rectF.left + rectF.right) / 2) - (textWidth / 2) + marginLeft - marginRight;
        } else if (alignment == LabelAlignment.LEFT) {
            textLeft = rectF.left + marginLeft;
        } else if (alignment == LabelAlignment.RIGHT) {
            textLeft = rectF.right - textWidth - marginRight;
        }
        // Text is drawn only when it lies strictly inside the bound horizontally, so a label too
        // wide for its slot is skipped rather than clipped. The baseline is the bound's top, minus
        // the bounds' top (negative above the baseline), plus the top margin. Example: a top of
        // -20 and a margin of 4 put the baseline 24 below the bound's top.
        if (textLeft > rectF.left && (textLeft + textWidth) < rectF.right) {
            canvas.drawText(text, (float) textLeft, rectF.top - mLabelBound.top + marginTop, textPaint);
        }
    }

    /**
     * Adds a label only for instants strictly before the navigator maximum, so a step that lands
     * exactly on the maximum makes no label. The point from valueToPoint is passed as both
     * position arguments of the label.
     */
    private void addDateTime(double dateTime, String label, ArrayList<RangeNavigatorLabel> labels) {
        if (dateTime < mDateTimeRangeNavigator.mMaximum.getTime()) {
            double position = mDateTimeRangeNavigator.valueToPoint(dateTime);
            labels.add(new RangeNavigatorLabel(position, position, label));
        }
    }

    /**
     * Treats labels as equal slots, each as wide as the widest text plus the larger of the two
     * left margins and the larger of the two right margins. Text is measured with the larger
     * paint. Example: a widest text of 40 and margins of 5 and 5 give 50 per slot, and ten labels
     * need 500, which overflows a width of 480. An empty list needs 0 and never overflows a
     * non-negative width.
     */
    private boolean isOverFlow(ArrayList<RangeNavigatorLabel> rulerLabels, ScaleStyle rangeNavigatorStyle) {
        Rect textBound = new Rect();
        double maxLabelWidth = 0;
        Paint textPaint = null;
        // The larger margins are used because selection decides which margin set a label is drawn
        // with.
        float leftMarginMax = Math.max(rangeNavigatorStyle.getLabelMarginLeft(), rangeNavigatorStyle.getSelectedLabelMarginLeft());
        float rightMarginMax = Math.max(rangeNavigatorStyle.getLabelMarginRight(), rangeNavigatorStyle.getSelectedLabelMarginRight());
        for (RangeNavigatorLabel label : rulerLabels) {
            textPaint = getLargerPaint(rangeNavigatorStyle);
            textPaint.getTextBounds(label.getLabelContent().toString(), 0, label.getLabelContent().toString().length(), textBound);
            maxLabelWidth = Math.max(textBound.width(), maxLabelWidth);
        }
        // The slot width is written back to the style as maximumLabelWidth, so after a format
        // search it holds the value from the last format tested.
        rangeNavigatorStyle.maximumLabelWidth = (float) (leftMarginMax + maxLabelWidth + rightMarginMax);
        return (rangeNavigatorStyle.maximumLabelWidth * rulerLabels.size()) > mAvailableWidth;
    }

    /**
     * Format 0 labels four-digit years and format 1 two-digit years. Any other number returns
     * null, which callers read as the formats having run out. The list is cleared first, so it
     * holds only this attempt's labels.
     */
    private Boolean canSetYearInterval(int yearType, ArrayList<RangeNavigatorLabel> yearLabels, ScaleStyle rangeNavigatorStyle) {
        yearLabels.clear();
        // Calendar.getInstance and the formatters use the default time zone and locale, so
        // boundaries and label text follow the device settings.
        Calendar calendar = Calendar.getInstance();
        Date minimumDate = mDateTimeRangeNavigator.mMinimum;
        // The first label sits at the minimum itself, even in mid-year, so the row starts at the
        // left edge of the range.
        calendar.setTime(minimumDate);
        switch (yearType) {
            // Year Format: 2010
            case 0:
                SimpleDateFormat fullYearFormat = new SimpleDateFormat("yyyy");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {

                    String labelText = fullYearFormat.format(calendar.getTime());
                    addDateTime(calendar.getTimeInMillis(), labelText, yearLabels);
                    // Only the first step snaps to 1 January of the next year at 00:00:00. Later
                    // steps already start on that boundary and just add a year. Example: a minimum
                    // of 15 June 2010 and a maximum of 1 March 2013 give labels at the minimum and
                    // on 1 January of 2011, 2012 and 2013.
                    if (calendar.getTimeInMillis() == minimumDate.getTime()) {
                        calendar.add(Calendar.YEAR, 1);
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
                    } else {
                        calendar.add(Calendar.YEAR, 1);
                    }
                }
                // Format 0 reports an overflow without clearing the list; the caller's next
                // attempt clears it at the start.
                return !isOverFlow(yearLabels, rangeNavigatorStyle);
            // Year Format: 10
            case 1:
                SimpleDateFormat shortYearFormat = new SimpleDateFormat("yy");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    String labelText = shortYearFormat.format(calendar.getTime());
                    addDateTime(calendar.getTimeInMillis(), labelText, yearLabels);
                    if (calendar.getTimeInMillis() == mDateTimeRangeNavigator.mMinimum.getTime()) {
                        calendar.add(Calendar.YEAR, 1);
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
                    } else {
                        calendar.add(Calendar.YEAR, 1);
                    }
                }
                // The last format empties the list when it overflows, so the caller gets no labels
                // rather than overlapping ones.
                boolean isOverFlow = isOverFlow(yearLabels, rangeNavigatorStyle);
                if (isOverFlow) {
                    yearLabels.clear();
                }
                return !isOverFlow;
        }
        return null;
    }

    /**
     * Formats 0 and 1 use the quarter resource with a four-digit or two-digit year, format 2 uses
     * the q resource with a four-digit year, and format 3 uses the q resource alone. Any other
     * number returns null, and only format 3 empties the list on overflow.
     */
    private Boolean canSetQuarterInterval(int quarterType, ArrayList<RangeNavigatorLabel> quarterLabels, ScaleStyle rangeNavigatorStyle) {
        quarterLabels.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(mDateTimeRangeNavigator.mMinimum.getTime()));
        switch (quarterType) {
            case 0:
                SimpleDateFormat fullYearFormat = new SimpleDateFormat("yyyy");
                // Each pass labels the current instant with the quarter its month falls in, then
                // jumps to the first day of the next quarter at 00:00:00, so only the first label
                // can be off a boundary. The four month ranges cover all twelve months, so every
                // pass advances. Example: a minimum of 10 February 2020 gives labels at that date,
                // then on 1 April, 1 July, 1 October and 1 January 2021.
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    if (calendar.get(Calendar.MONTH) >= Calendar.JANUARY && calendar.get(Calendar.MONTH) <= Calendar.MARCH) {
                        String labelText = getResources().getString(R.string.quarter) + " 1, " + fullYearFormat.format(calendar.getTime());
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.APRIL, 1, 0, 0, 0);
                    } else if (calendar.get(Calendar.MONTH) >= Calendar.APRIL && calendar.get(Calendar.MONTH) <= Calendar.JUNE) {
                        String labelText = getResources().getString(R.string.quarter) + " 2, " + fullYearFormat.format(calendar.getTime());
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.JULY, 1, 0, 0, 0);
                    } else if (calendar.get(Calendar.MONTH) >= Calendar.JULY && calendar.get(Calendar.MONTH) <= Calendar.SEPTEMBER) {
                        String labelText = getResources().getString(R.string.quarter) + " 3, " + fullYearFormat.format(calendar.getTime());
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.OCTOBER, 1, 0, 0, 0);
                    } else if (calendar.get(Calendar.MONTH) >= Calendar.OCTOBER && calendar.get(Calendar.MONTH) <= Calendar.DECEMBER) {
                        String labelText = getResources().getString(R.string.quarter) + " 4, " + fullYearFormat.format(calendar.getTime());
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        // The fourth quarter rolls over into January of the following year.
                        calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1, 0, 0, 0);
                    }
                }
                return !isOverFlow(quarterLabels, rangeNavigatorStyle);
            case 1:
                SimpleDateFormat shortYearFormat = new SimpleDateFormat("yy");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    if (calendar.get(Calendar.MONTH) >= Calendar.JANUARY && calendar.get(Calendar.MONTH) <= Calendar.MARCH) {
                        String labelText = getResources().getString(R.string.quarter) + " 1, " + shortYearFormat.format(calendar.getTime());
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.APRIL, 1, 0, 0, 0);
                    } else if (calendar.get(Calendar.MONTH) >= Calendar.APRIL && calendar.get(Calendar.MONTH) <= Calendar.JUNE) {
                        String labelText = getResources().getString(R.string.quarter) + " 2, " + shortYearFormat.format(calendar.getTime());
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.JULY, 1, 0, 0, 0);
                    } else if (calendar.get(Calendar.MONTH) >= Calendar.JULY && calendar.get(Calendar.MONTH) <= Calendar.SEPTEMBER) {
                        String labelText = getResources().getString(R.string.quarter) + " 3, " + shortYearFormat.format(calendar.getTime());
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.OCTOBER, 1, 0, 0, 0);
                    } else if (calendar.get(Calendar.MONTH) >= Calendar.OCTOBER && calendar.get(Calendar.MONTH) <= Calendar.DECEMBER) {
                        String labelText = getResources().getString(R.string.quarter) + " 4, " + shortYearFormat.format(calendar.getTime());
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1, 0, 0, 0);
                    }
                }
                return !isOverFlow(quarterLabels, rangeNavigatorStyle);
            case 2:
                SimpleDateFormat qLabelYearFormat = new SimpleDateFormat("yyyy");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    if (calendar.get(Calendar.MONTH) >= Calendar.JANUARY && calendar.get(Calendar.MONTH) <= Calendar.MARCH) {
                        String labelText = getResources().getString(R.string.q) + "1, " + qLabelYearFormat.format(calendar.getTime());
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.APRIL, 1, 0, 0, 0);
                    } else if (calendar.get(Calendar.MONTH) >= Calendar.APRIL && calendar.get(Calendar.MONTH) <= Calendar.JUNE) {
                        String labelText = getResources().getString(R.string.q) + "2, " + qLabelYearFormat.format(calendar.getTime());
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.JULY, 1, 0, 0, 0);
                    } else if (calendar.get(Calendar.MONTH) >= Calendar.JULY && calendar.get(Calendar.MONTH) <= Calendar.SEPTEMBER) {
                        String labelText = getResources().getString(R.string.q) + "3, " + qLabelYearFormat.format(calendar.getTime());
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.OCTOBER, 1, 0, 0, 0);
                    } else if (calendar.get(Calendar.MONTH) >= Calendar.OCTOBER && calendar.get(Calendar.MONTH) <= Calendar.DECEMBER) {
                        String labelText = getResources().getString(R.string.q) + "4, " + qLabelYearFormat.format(calendar.getTime());
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1, 0, 0, 0);
                    }
                }
                return !isOverFlow(quarterLabels, rangeNavigatorStyle);
            case 3:
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    if (calendar.get(Calendar.MONTH) >= Calendar.JANUARY && calendar.get(Calendar.MONTH) <= Calendar.MARCH) {
                        String labelText = getResources().getString(R.string.q) + "1";
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.APRIL, 1, 0, 0, 0);
                    } else if (calendar.get(Calendar.MONTH) >= Calendar.APRIL && calendar.get(Calendar.MONTH) <= Calendar.JUNE) {
                        String labelText = getResources().getString(R.string.q) + "2";
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.JULY, 1, 0, 0, 0);
                    } else if (calendar.get(Calendar.MONTH) >= Calendar.JULY && calendar.get(Calendar.MONTH) <= Calendar.SEPTEMBER) {
                        String labelText = getResources().getString(R.string.q) + "3";
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR), Calendar.OCTOBER, 1, 0, 0, 0);
                    } else if (calendar.get(Calendar.MONTH) >= Calendar.OCTOBER && calendar.get(Calendar.MONTH) <= Calendar.DECEMBER) {
                        String labelText = getResources().getString(R.string.q) + "4";
                        addDateTime(calendar.getTimeInMillis(), labelText, quarterLabels);
                        calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1, 0, 0, 0);
                    }
                }
                // As with the other last formats, an overflow here empties the list before failure
                // is reported.
                boolean isOverFlow = isOverFlow(quarterLabels, rangeNavigatorStyle);

                if (isOverFlow) {
                    quarterLabels.clear();
                }
                return !isOverFlow;
        }
        return null;
    }

    /**
     * Bind the month interval with the labels collection
     */
    private Boolean canSetMonthInterval(int formatNumber, ArrayList<RangeNavigatorLabel> monthLabels, ScaleStyle rangeNavigatorStyle) {
        // Formats 0 to 3 go from month name with year to the month name alone, then its
        // abbreviated form, then its first letter. Any other number returns null, and only format
        // 3 empties the list on overflow. The list is cleared first.
        monthLabels.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(mDateTimeRangeNavigator.mMinimum.getTime()));
        switch (formatNumber) {
            // Month Format: November, 2001
            case 0:
                SimpleDateFormat monthYearFormat = new SimpleDateFormat("MMMM, y");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    String labelText = monthYearFormat.format(calendar.getTime());
                    addDateTime(calendar.getTimeInMillis(), labelText, monthLabels);
                    // The first step goes to the first day of the next month at 00:00:00, with
                    // December rolling over to January of the next year. After that the calendar
                    // is on a month boundary and adds one month per pass. Example: a minimum of 20
                    // November 2001 gives labels at that date, then on 1 December 2001 and 1
                    // January 2002.
                    if (calendar.getTimeInMillis() == mDateTimeRangeNavigator.mMinimum.getTime()) {
                        if (calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
                            calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1, 0, 0, 0);
                        } else {
                            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1, 0, 0, 0);
                        }
                    } else {
                        calendar.add(Calendar.MONTH, 1);
                    }
                }
                return !isOverFlow(monthLabels, rangeNavigatorStyle);
            // Month Format: November
            case 1:
                SimpleDateFormat monthNameFormat = new SimpleDateFormat("MMMM");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    String labelText = monthNameFormat.format(calendar.getTime());
                    addDateTime(calendar.getTimeInMillis(), labelText, monthLabels);
                    if (calendar.getTimeInMillis() == mDateTimeRangeNavigator.mMinimum.getTime()) {
                        if (calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
                            calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1, 0, 0, 0);
                        } else {
                            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1, 0, 0, 0);
                        }
                    } else {
                        calendar.add(Calendar.MONTH, 1);
                    }
                }
                return !isOverFlow(monthLabels, rangeNavigatorStyle);
            // Month Format: Nov
            case 2:
                SimpleDateFormat shortMonthFormat = new SimpleDateFormat("MMM");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    String labelText = shortMonthFormat.format(calendar.getTime());
                    addDateTime(calendar.getTimeInMillis(), labelText, monthLabels);
                    if (calendar.getTimeInMillis() == mDateTimeRangeNavigator.mMinimum.getTime()) {
                        if (calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
                            calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1, 0, 0, 0);
                        } else {
                            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1, 0, 0, 0);
                        }
                    } else {
                        calendar.add(Calendar.MONTH, 1);
                    }
                }
                return !isOverFlow(monthLabels, rangeNavigatorStyle);
            // Month Format: N
            case 3:
                SimpleDateFormat monthInitialFormat = new SimpleDateFormat("MMM");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    // Keeps only the first character of the abbreviated name, so months that share
                    // an initial get the same label.
                    String labelText = monthInitialFormat.format(calendar.getTime()).substring(0, 1);
                    addDateTime(calendar.getTimeInMillis(), labelText, monthLabels);
                    if (calendar.getTimeInMillis() == mDateTimeRangeNavigator.mMinimum.getTime()) {
                        if (calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
                            calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1, 0, 0, 0);
                        } else {
                            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1, 0, 0, 0);
                        }
                    } else {
                        calendar.add(Calendar.MONTH, 1);
                    }
                }
                boolean isOverFlow = isOverFlow(monthLabels, rangeNavigatorStyle);

                if (isOverFlow) {
                    monthLabels.clear();
                }
                return !isOverFlow;
        }
        return null;
    }

    /**
     * Bind the week interval with the labels collection
     */
    private Boolean canSetWeekInterval(int formatNumber, ArrayList<RangeNavigatorLabel> weekLabels, ScaleStyle rangeNavigatorStyle) {
        // Formats 0 to 2 use the week resource with the number, month and year, then the week
        // resource with the number, then the w resource with the number. Any other number returns
        // null, and only format 2 empties the list on overflow. Numbers come from WEEK_OF_YEAR,
        // which follows the default locale's week rules.
        weekLabels.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(mDateTimeRangeNavigator.mMinimum.getTime()));
        switch (formatNumber) {
            case 0:
                // The pattern's leading space separates the week number from the month name in the
                // joined label.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(" MMMM, y");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    int weekIndex = calendar.get(Calendar.WEEK_OF_YEAR);
                    String labelText = simpleDateFormat.format(calendar.getTime());
                    addDateTime(calendar.getTimeInMillis(), getResources().getString(R.string.week) + weekIndex + labelText, weekLabels);
                    // A start that is not a Monday moves day by day to the next Monday and snaps
                    // to midnight. A Monday start snaps to its own midnight and adds seven days.
                    // Either way later passes begin on a Monday at 00:00:00. Example: a Wednesday
                    // minimum gives a label there, then one on each following Monday.
                    if (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                    } else {
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                        calendar.add(Calendar.DATE, 7);
                    }
                }
                return !isOverFlow(weekLabels, rangeNavigatorStyle);
            case 1:
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    int weekIndex = calendar.get(Calendar.WEEK_OF_YEAR);
                    addDateTime(calendar.getTimeInMillis(), getResources().getString(R.string.week) + weekIndex, weekLabels);
                    if (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                    } else {
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                        calendar.add(Calendar.DATE, 7);
                    }
                }
                return !isOverFlow(weekLabels, rangeNavigatorStyle);
            case 2:
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    int weekIndex = calendar.get(Calendar.WEEK_OF_YEAR);
                    addDateTime(calendar.getTimeInMillis(), getResources().getString(R.string.w) + weekIndex, weekLabels);
                    if (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
                            calendar.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                    } else {
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                        calendar.add(Calendar.DATE, 7);
                    }
                }
                boolean isOverFlow = isOverFlow(weekLabels, rangeNavigatorStyle);

                if (isOverFlow) {
                    weekLabels.clear();
                }
                return !isOverFlow;
        }
        return null;
    }

    /**
     * Bind the day interval with the labels collection
     */
    private Boolean canSetDayInterval(int formatNumber, ArrayList<RangeNavigatorLabel> dayLabels, ScaleStyle rangeNavigatorStyle) {
        // Formats 0 to 3 go from weekday, month, day and year in full, through abbreviated names,
        // to the weekday with the day number, and finally the day number alone. Any other number
        // returns null, and only format 3 empties the list on overflow.
        dayLabels.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(mDateTimeRangeNavigator.mMinimum.getTime()));
        switch (formatNumber) {
            case 0:
                SimpleDateFormat longDayFormat = new SimpleDateFormat("EEEE, MMMM d, y");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    String labelText = longDayFormat.format(calendar.getTime());
                    addDateTime(calendar.getTimeInMillis(), labelText, dayLabels);
                    // The first step moves to the next day and snaps to midnight. Later passes add
                    // one day to a midnight instant, so every label after the first marks the
                    // start of a day.
                    if (calendar.getTimeInMillis() == mDateTimeRangeNavigator.mMinimum.getTime()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                    } else {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                return !isOverFlow(dayLabels, rangeNavigatorStyle);
            case 1:
                SimpleDateFormat mediumDayFormat = new SimpleDateFormat("EEE, MMM d, y");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    String labelText = mediumDayFormat.format(calendar.getTime());
                    addDateTime(calendar.getTimeInMillis(), labelText, dayLabels);
                    if (calendar.getTimeInMillis() == mDateTimeRangeNavigator.mMinimum.getTime()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                    } else {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                return !isOverFlow(dayLabels, rangeNavigatorStyle);
            case 2:
                SimpleDateFormat weekdayDayFormat = new SimpleDateFormat("EEEE, d");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    String labelText = weekdayDayFormat.format(calendar.getTime());
                    addDateTime(calendar.getTimeInMillis(), labelText, dayLabels);
                    if (calendar.getTimeInMillis() == mDateTimeRangeNavigator.mMinimum.getTime()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                    } else {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                return !isOverFlow(dayLabels, rangeNavigatorStyle);
            case 3:
                SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("d");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    String labelText = dayOfMonthFormat.format(calendar.getTime());
                    addDateTime(calendar.getTimeInMillis(), labelText, dayLabels);
                    if (calendar.getTimeInMillis() == mDateTimeRangeNavigator.mMinimum.getTime()) {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0, 0);
                    } else {
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    }
                }
                boolean isOverFlow = isOverFlow(dayLabels, rangeNavigatorStyle);

                if (isOverFlow) {
                    dayLabels.clear();
                }
                return !isOverFlow;
        }
        return null;
    }

    /**
     * Bind the hour interval with the labels collection
     */
    private Boolean canSetHourInterval(int formatNumber, ArrayList<RangeNavigatorLabel> hourLabels, ScaleStyle rangeNavigatorStyle) {
        // All three formats print the hour as h a and differ only in step: 1, 2 or 4 hours. A
        // wider step is how this method shortens the row. Any other number returns null, and
        // format 2 empties the list on overflow.
        hourLabels.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(mDateTimeRangeNavigator.mMinimum.getTime()));
        switch (formatNumber) {
            // Hour Format: 7 AM
            case 0:
                SimpleDateFormat oneHourFormat = new SimpleDateFormat("h a");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    String labelText = oneHourFormat.format(calendar.getTime());
                    addDateTime(calendar.getTimeInMillis(), labelText, hourLabels);
                    // The first step adds the hour step and then zeroes the minutes and seconds,
                    // so later labels fall on whole hours. Example: a 7:30 minimum with a 2-hour
                    // step gives labels at 7:30, 9:00 and 11:00.
                    if (calendar.getTimeInMillis() == mDateTimeRangeNavigator.mMinimum.getTime()) {
                        calendar.add(Calendar.HOUR_OF_DAY, 1);
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), 0, 0);
                    } else {
                        calendar.add(Calendar.HOUR_OF_DAY, 1);
                    }
                }
                return !isOverFlow(hourLabels, rangeNavigatorStyle);
            // Hour Format: 7 AM
            case 1:
                SimpleDateFormat twoHourFormat = new SimpleDateFormat("h a");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    String labelText = twoHourFormat.format(calendar.getTime());
                    addDateTime(calendar.getTimeInMillis(), labelText, hourLabels);
                    if (calendar.getTimeInMillis() == mDateTimeRangeNavigator.mMinimum.getTime()) {
                        calendar.add(Calendar.HOUR_OF_DAY, 2);
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), 0, 0);
                    } else {
                        calendar.add(Calendar.HOUR_OF_DAY, 2);
                    }
                }
                return !isOverFlow(hourLabels, rangeNavigatorStyle);
            // Hour Format: 7 AM
            case 2:
                SimpleDateFormat fourHourFormat = new SimpleDateFormat("h a");
                while (calendar.getTimeInMillis() < mDateTimeRangeNavigator.mMaximum.getTime()) {
                    String labelText = fourHourFormat.format(calendar.getTime());
                    addDateTime(calendar.getTimeInMillis(), labelText, hourLabels);
                    if (calendar.getTimeInMillis() == mDateTimeRangeNavigator.mMinimum.getTime()) {
                        calendar.add(Calendar.HOUR_OF_DAY, 4);
                        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), calendar.get(Calendar.HOUR_OF_DAY), 0, 0);
                    } else {
                        calendar.add(Calendar.HOUR_OF_DAY, 4);
                    }
                }
                boolean isOverFlow = isOverFlow(hourLabels, rangeNavigatorStyle);
                if (isOverFlow) {
                    hourLabels.clear();
                }
                return !isOverFlow;
        }
        return null;
    }

    /**
     * Returns the unselected paint only when its text size is strictly larger; a tie picks the
     * selected paint. Measuring with the larger paint keeps widths and heights valid whether a
     * label is later drawn selected or not.
     */
    Paint getLargerPaint(ScaleStyle scaleStyle) {
        Paint largerPaint;
        if (scaleStyle.getLabelTextSize() > scaleStyle.getSelectedLabelTextSize()) {
            largerPaint = scaleStyle.getLabelTextPaint();
        } else {
            largerPaint = scaleStyle.getSelectedLabelTextPaint();
        }
        return largerPaint;
    }

    /**
     * Row height is the tallest text bounds among the labels plus the unselected top and bottom
     * margins. An empty list yields just the two margins.
     */
    float getMaximumHeight(ArrayList<RangeNavigatorLabel> labels, ScaleStyle scaleStyle) {
        Rect textBound = new Rect();
        Paint textPaint = null;
        float maxHeight = 0;
        for (RangeNavigatorLabel rulerLabel : labels) {
            textPaint = getLargerPaint(scaleStyle);
            textPaint.getTextBounds(rulerLabel.getLabelContent().toString(), 0, rulerLabel.getLabelContent().toString().length(), textBound);
            maxHeight = Math.max(maxHeight, textBound.height());
        }
        return scaleStyle.getLabelMarginTop() + maxHeight + scaleStyle.getLabelMarginBottom();
    }

    /**
     * Calculate and bind the label bound
     */
    void insertLabelRect(ArrayList<RangeNavigatorLabel> labels,
                         ArrayList<RectF> labelBounds, ScaleStyle rangeNavigatorStyle) {
        // Each label's bound runs from its own position to the next label's position, and the last
        // one runs to the available width. All bounds run from 0 to the common row height.
        // Example: positions 0, 120 and 240 in a width of 300 give bounds 0–120, 120–240 and
        // 240–300. The list is rebuilt, so afterwards it has one bound per label, which the
        // index-based loops in onDraw rely on.
        labelBounds.clear();
        float labelHeight = getMaximumHeight(labels, rangeNavigatorStyle);
        for (int i = 0; i < labels.size(); i++) {
            if (i == labels.size() - 1) {
                labelBounds.add(new RectF((float) labels.get(i).getLabelPosition(), 0, (float) mAvailableWidth, labelHeight));
            } else {
                labelBounds.add(new RectF((float) labels.get(i).getLabelPosition(), 0, (float) labels.get(i + 1).getLabelPosition(), labelHeight));
            }
        }
    }

    /**
     * Strategy for one label row. measure builds the labels and bounds and returns the row height,
     * onDraw paints them, and getLabels exposes the list that those bounds were built from.
     */
    interface LabelsLayout {
        float measure(int availableWidth, int availableHeight);

        void onDraw(Canvas canvas);

        ArrayList<RangeNavigatorLabel> getLabels();
    }

    /**
     * Builds the coarser row from the interval the minor layout settled on. labels and labelBounds
     * are filled together during measure and read by onDraw.
     */
    class MajorLabelsLayout implements LabelsLayout {
        ArrayList<RangeNavigatorLabel> labels;
        ArrayList<RectF> labelBounds;
        LabelsRenderer labelsRenderer;

        MajorLabelsLayout(LabelsRenderer labelsRenderer) {
            this.labelsRenderer = labelsRenderer;
            labels = new ArrayList<RangeNavigatorLabel>();
            labelBounds = new ArrayList<RectF>();
        }

        /**
         * Starts from the minor row's interval type and uses the next coarser type listed in the
         * navigator's intervals, or the minor type itself when none is listed; for YEAR the major
         * row is also yearly. The minor type must be non-null, because a switch on a null enum
         * throws NullPointerException, and measure checks this before calling.
         */
        private void calculateMajorInterval() {
            int formatNumber = 0;
            switch (mDateTimeRangeNavigator.minorScaleLabelsRenderer.minorIntervalType) {
                case YEAR:
                    // The format number only grows. A shorter format is tried each time the
                    // previous one overflows the width, until the formats run out (null), which
                    // leaves the labels empty.
                    while (Boolean.FALSE.equals(canSetYearInterval(formatNumber, labels
                            , mDateTimeRangeNavigator.mMajorScaleStyle))) {
                        formatNumber++;
                    }
                    break;
                case QUARTER:
                    // mIntervals does not change inside the loop, so each pass calls the same
                    // method with a higher format number until it reports a fit or returns null.
                    while (Boolean.FALSE.equals(mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.YEAR)
                            ? canSetYearInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                            canSetQuarterInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle))) {
                        formatNumber++;
                    }
                    break;
                case MONTH:
                    while (Boolean.FALSE.equals(mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.QUARTER)
                            ? canSetQuarterInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                            mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.YEAR)
                                    ? canSetYearInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                                    canSetMonthInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle))) {
                        formatNumber++;
                    }
                    break;
                case WEEK:
                    while (Boolean.FALSE.equals(mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.MONTH)
                            ? canSetMonthInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                            mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.QUARTER)
                                    ? canSetQuarterInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                                    mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.YEAR)
                                            ? canSetYearInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                                            canSetWeekInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle))) {
                        formatNumber++;
                    }
                    break;
                case DAY:
                    // Example: with a DAY minor row and intervals of YEAR, MONTH and DAY, WEEK is
                    // skipped and month formats are tried from 0 upwards.
                    while (Boolean.FALSE.equals(mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.WEEK)
                            ? canSetWeekInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                            mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.MONTH)
                                    ? canSetMonthInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                                    mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.QUARTER)
                                            ? canSetQuarterInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                                            mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.YEAR)
                                                    ? canSetYearInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                                                    canSetDayInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle))) {
                        formatNumber++;
                    }
                    break;
                case HOUR:
                    while (Boolean.FALSE.equals(mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.DAY)
                            ? canSetDayInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                            mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.WEEK)
                                    ? canSetWeekInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                                    mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.MONTH)
                                            ? canSetMonthInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                                            mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.QUARTER)
                                                    ? canSetQuarterInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                                                    mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.YEAR)
                                                            ? canSetYearInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle) :
                                                            canSetHourInterval(formatNumber, labels, mDateTimeRangeNavigator.mMajorScaleStyle))) {
                        formatNumber++;
                    }
                    break;
            }
        }

        /**
         * When the row is visible, labels are rebuilt only if the size differs from the cached one
         * and the minor row already has an interval. Otherwise the height from the last rebuild is
         * returned.
         */
        @Override
        public float measure(int availableWidth, int availableHeight) {
            float maxHeight = 0;
            if (mDateTimeRangeNavigator.mMajorScaleStyle.mVisibility) {
                if (preHeight != availableHeight || preWidth != availableWidth) {
                    if (mDateTimeRangeNavigator.minorScaleLabelsRenderer.minorIntervalType != null) {
                        // The cached size is updated only inside a rebuild, so a measure made
                        // before the minor row has an interval is retried on the next pass.
                        preHeight = availableHeight;
                        preWidth = availableWidth;
                        final ScaleStyle scaleStyle = labelsRenderer.mDateTimeRangeNavigator.mMajorScaleStyle;
                        calculateMajorInterval();
                        // The navigator gets the list before bounds and height are computed, and
                        // both are then computed from that same list object.
                        mDateTimeRangeNavigator.raiseOnMajorScaleLabelsCreateListener(labels);
                        labelsRenderer.insertLabelRect(labels, labelBounds, scaleStyle);
                        maximumLabelHeight = getMaximumHeight(labels, scaleStyle);
                    }
                }
                maxHeight = maximumLabelHeight;
            } else {
                // A hidden major scale still builds its labels, once the minor layout has picked
                // an interval, but it reports a height of zero.
                maximumLabelHeight = 0;
                if (mDateTimeRangeNavigator.minorScaleLabelsRenderer.minorIntervalType != null) {
                    calculateMajorInterval();
                }
            }
            return maxHeight;
        }

        @Override
        public ArrayList<RangeNavigatorLabel> getLabels() {
            return labels;
        }

        /**
         * Each visible label is drawn in the selected style when its bound overlaps the open span
         * between the two thumbs, and in the normal style otherwise. Example: with thumbs at 180
         * and 400, a bound from 100 to 200 is selected, but one from 400 to 500 is not, because
         * its left edge is not below 400.
         */
        @Override
        public void onDraw(Canvas canvas) {
            if (mDateTimeRangeNavigator.mMajorScaleStyle.isVisible()) {
                // labelBounds is indexed by label index, which relies on insertLabelRect having
                // built one bound per label in the last rebuild.
                for (int i = 0; i < labels.size(); i++) {
                    if (getLabels().get(i).isVisible()) {
                        Paint labelBackgroundPaint, labelStrokePaint, labelTextPaint;
                        double labelStrokeWidth;
                        float labelMarginLeft, labelMarginTop, labelMarginRight;
                        if (labelBounds.get(i).right > (float) mThumbRenderer.mLeftThumbPosition && labelBounds.get(i).left < (float) mThumbRenderer.mRightThumbPosition) {
                            labelBackgroundPaint = mDateTimeRangeNavigator.mMajorScaleStyle.getSelectedLabelBackgroundPaint();
                            labelStrokePaint = mDateTimeRangeNavigator.mMajorScaleStyle.getSelectedLabelStrokePaint();
                            labelStrokeWidth = mDateTimeRangeNavigator.mMajorScaleStyle.getSelectedLabelStrokeWidth();
                            labelTextPaint = mDateTimeRangeNavigator.mMajorScaleStyle.getSelectedLabelTextPaint();
                            labelMarginLeft = mDateTimeRangeNavigator.mMajorScaleStyle.getSelectedLabelMarginLeft();
                            labelMarginTop = mDateTimeRangeNavigator.mMajorScaleStyle.getSelectedLabelMarginTop();
                            labelMarginRight = mDateTimeRangeNavigator.mMajorScaleStyle.getSelectedLabelMarginRight();
                        } else {
                            labelBackgroundPaint = mDateTimeRangeNavigator.mMajorScaleStyle.getLabelBackgroundPaint();
                            labelStrokePaint = mDateTimeRangeNavigator.mMajorScaleStyle.getLabelStrokePaint();
                            labelStrokeWidth = mDateTimeRangeNavigator.mMajorScaleStyle.getLabelStrokeWidth();
                            labelTextPaint = mDateTimeRangeNavigator.mMajorScaleStyle.getLabelTextPaint();
                            labelMarginLeft = mDateTimeRangeNavigator.mMajorScaleStyle.getLabelMarginLeft();
                            labelMarginTop = mDateTimeRangeNavigator.mMajorScaleStyle.getLabelMarginTop();
                            labelMarginRight = mDateTimeRangeNavigator.mMajorScaleStyle.getLabelMarginRight();
                        }
                        drawLabelBackground(canvas, labelBounds.get(i), labelBackgroundPaint, labelStrokePaint, labelStrokeWidth);
                        drawLabelText(canvas, getLabels().get(i).getLabelContent().toString(), labelBounds.get(i),
                                labelTextPaint, mDateTimeRangeNavigator.mMajorScaleStyle.getLabelAlignment(),
                                labelMarginLeft, labelMarginTop, labelMarginRight);
                    }
                }
            }
        }
    }

    /**
     * Builds the finer row and records its interval type in minorIntervalType for the major row.
     * labels is a scratch list that each format attempt refills, and labelsStorage holds a copy of
     * the last accepted attempt; that copy is what gets exposed, measured and drawn.
     */
    class MinorLabelsLayout implements LabelsLayout {
        LabelsRenderer labelsRenderer;
        ArrayList<RangeNavigatorLabel> labels;
        ArrayList<RangeNavigatorLabel> labelsStorage;
        ArrayList<RectF> labelBounds;

        MinorLabelsLayout(LabelsRenderer labelsRenderer) {
            this.labelsRenderer = labelsRenderer;
            labels = new ArrayList<RangeNavigatorLabel>();
            labelsStorage = new ArrayList<RangeNavigatorLabel>();
            labelBounds = new ArrayList<RectF>();
        }

        /**
         * A visible minor row needs more than one configured interval type, and with one or none
         * it reports zero height like a hidden row. An interval is still computed in that branch
         * when both the width and height differ from the cached ones, so the major row gets a
         * minorIntervalType. That branch does not update the cache.
         */
        @Override
        public float measure(int availableWidth, int availableHeight) {
            float maxHeight = 0;
            if (mDateTimeRangeNavigator.mMinorScaleStyle.mVisibility && mDateTimeRangeNavigator.mIntervals.size() > 1) {
                if (preHeight != availableHeight || preWidth != availableWidth) {
                    final ScaleStyle scaleStyle = labelsRenderer.mDateTimeRangeNavigator.mMinorScaleStyle;
                    preHeight = availableHeight;
                    preWidth = availableWidth;
                    calculateMinorInterval();
                    // The navigator gets the accepted copy rather than the scratch list, before
                    // bounds and height are computed from it.
                    mDateTimeRangeNavigator.raiseOnMinorScaleLabelsCreateListener(labelsStorage);
                    labelsRenderer.insertLabelRect(labelsStorage, labelBounds, scaleStyle);
                    maximumLabelHeight = getMaximumHeight(labelsStorage, scaleStyle);
                }
                maxHeight = maximumLabelHeight;
            } else {
                maximumLabelHeight = 0;
                if (preHeight != availableHeight && preWidth != availableWidth) {
                    calculateMinorInterval();
                }
            }
            return maxHeight;
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (mDateTimeRangeNavigator.mMinorScaleStyle.isVisible()) {
                // The loop runs over the bounds and reads labels by the same index through
                // getLabels, relying on both having been built together in the visible branch of
                // measure.
                for (int i = 0; i < labelBounds.size(); i++) {
                    if (getLabels().get(i).isVisible()) {
                        Paint labelBackgroundPaint, labelStrokePaint, labelTextPaint;
                        double labelStrokeWidth;
                        float labelMarginLeft, labelMarginTop, labelMarginRight;
                        // The overlap test is the same as in the major row and strict on both
                        // sides, so a bound that only touches a thumb keeps the normal style.
                        if (labelBounds.get(i).right > (float) mThumbRenderer.mLeftThumbPosition && labelBounds.get(i).left < (float) mThumbRenderer.mRightThumbPosition) {
                            labelBackgroundPaint = mDateTimeRangeNavigator.mMinorScaleStyle.getSelectedLabelBackgroundPaint();
                            labelStrokePaint = mDateTimeRangeNavigator.mMinorScaleStyle.getSelectedLabelStrokePaint();
                            labelStrokeWidth = mDateTimeRangeNavigator.mMinorScaleStyle.getSelectedLabelStrokeWidth();
                            labelTextPaint = mDateTimeRangeNavigator.mMinorScaleStyle.getSelectedLabelTextPaint();
                            labelMarginLeft = mDateTimeRangeNavigator.mMinorScaleStyle.getSelectedLabelMarginLeft();
                            labelMarginTop = mDateTimeRangeNavigator.mMinorScaleStyle.getSelectedLabelMarginTop();
                            labelMarginRight = mDateTimeRangeNavigator.mMinorScaleStyle.getSelectedLabelMarginRight();
                        } else {
                            labelBackgroundPaint = mDateTimeRangeNavigator.mMinorScaleStyle.getLabelBackgroundPaint();
                            labelStrokePaint = mDateTimeRangeNavigator.mMinorScaleStyle.getLabelStrokePaint();
                            labelStrokeWidth = mDateTimeRangeNavigator.mMinorScaleStyle.getLabelStrokeWidth();
                            labelTextPaint = mDateTimeRangeNavigator.mMinorScaleStyle.getLabelTextPaint();
                            labelMarginLeft = mDateTimeRangeNavigator.mMinorScaleStyle.getLabelMarginLeft();
                            labelMarginTop = mDateTimeRangeNavigator.mMinorScaleStyle.getLabelMarginTop();
                            labelMarginRight = mDateTimeRangeNavigator.mMinorScaleStyle.getLabelMarginRight();
                        }
                        drawLabelBackground(canvas, labelBounds.get(i), labelBackgroundPaint, labelStrokePaint, labelStrokeWidth);
                        drawLabelText(canvas, getLabels().get(i).getLabelContent().toString(), labelBounds.get(i),
                                labelTextPaint, mDateTimeRangeNavigator.mMinorScaleStyle.getLabelAlignment(),
                                labelMarginLeft, labelMarginTop, labelMarginRight);
                    }
                }
            }
        }

        /**
         * Returns the accepted copy rather than the scratch list, so callers see the labels that
         * were measured and drawn.
         */
        @Override
        public ArrayList<RangeNavigatorLabel> getLabels() {
            return labelsStorage;
        }

        // Tries each interval type from coarse to fine; moves on to a finer type only while the first format fits.
        private void calculateMinorInterval() {
            // Types missing from mIntervals are skipped. When a type's first format fits, its
            // labels are copied, the type is accepted, and canGoDown stays true so the next finer
            // type may replace it. When the first format overflows, canGoDown turns false and
            // shorter formats are tried until one fits or null ends the search; with nothing
            // fitting, the last accepted coarser type stays. minorIntervalType is assigned only on
            // acceptance, so otherwise it keeps its earlier value.
            int formatNumber = 0;
            Boolean fits;
            boolean canGoDown = true;
            boolean canSetInterval = false;
            // With no type fitting, no labels are kept from an earlier size.
            labelsStorage = new ArrayList<RangeNavigatorLabel>();

            // Example: intervals of YEAR, MONTH and DAY over three years. Three year labels fit,
            // so YEAR is accepted. Thirty-six "MMMM, y" labels overflow, so descent stops and
            // shorter month formats are tried. If even the initials overflow, YEAR stays and DAY
            // is never tried.
            if (mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.YEAR)) {
                formatNumber = 0;
                fits = canSetYearInterval(formatNumber, labels, mDateTimeRangeNavigator.mMinorScaleStyle);
                // Format 0 is handled by every canSet method, so fits is non-null here and
                // unboxing it with ! cannot throw.
                if (!fits) {
                    canGoDown = false;
                    formatNumber++;
                    while (fits != null) {
                        fits = canSetYearInterval(formatNumber, labels, mDateTimeRangeNavigator.mMinorScaleStyle);
                        // A null result means the formats ran out. The loop condition then ends
                        // the search with canSetInterval still false.
                        if (fits != null && fits) {
                            canSetInterval = true;
                            break;
                        } else {
                            formatNumber++;
                        }
                    }
                }
                // After the formats run out, fits is null and the outcome comes from whether any
                // shorter format fitted. Otherwise it is the format 0 result.
                if (fits != null ? fits : canSetInterval) {
                    // A copy is stored because the next attempt clears and refills labels.
                    labelsStorage = new ArrayList<RangeNavigatorLabel>(labels);
                    minorIntervalType = DateTimeIntervalType.YEAR;
                }
            }
            // canSetInterval being true means a shorter format was accepted, and canGoDown being
            // false means a first format overflowed. Either one stops the descent to finer types.
            if (!canSetInterval) {
                if (canGoDown) {
                    if (mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.QUARTER)) {
                        formatNumber = 0;
                        fits = canSetQuarterInterval(formatNumber, labels, mDateTimeRangeNavigator.mMinorScaleStyle);
                        if (!fits) {
                            canGoDown = false;
                            formatNumber++;
                            while (fits != null) {
                                fits = canSetQuarterInterval(formatNumber, labels, mDateTimeRangeNavigator.mMinorScaleStyle);
                                if (fits != null && fits) {
                                    canSetInterval = true;
                                    break;
                                } else {
                                    formatNumber++;
                                }
                            }
                        }
                        if (fits != null ? fits : canSetInterval) {
                            labelsStorage = new ArrayList<RangeNavigatorLabel>(labels);
                            minorIntervalType = DateTimeIntervalType.QUARTER;
                        }
                    }
                    if (!canSetInterval) {
                        if (canGoDown) {
                            if (mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.MONTH)) {
                                formatNumber = 0;
                                fits = canSetMonthInterval(formatNumber, labels, mDateTimeRangeNavigator.mMinorScaleStyle);
                                if (!fits) {
                                    canGoDown = false;
                                    formatNumber++;
                                    while (fits != null) {
                                        fits = canSetMonthInterval(formatNumber, labels, mDateTimeRangeNavigator.mMinorScaleStyle);
                                        if (fits != null && fits) {
                                            canSetInterval = true;
                                            break;
                                        } else {
                                            formatNumber++;
                                        }
                                    }
                                }
                                if (fits != null ? fits : canSetInterval) {
                                    labelsStorage = new ArrayList<RangeNavigatorLabel>(labels);
                                    minorIntervalType = DateTimeIntervalType.MONTH;
                                }
                            }
                            if (!canSetInterval) {
                                if (canGoDown) {
                                    if (mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.WEEK)) {
                                        formatNumber = 0;
                                        fits = canSetWeekInterval(formatNumber, labels, mDateTimeRangeNavigator.mMinorScaleStyle);
                                        if (!fits) {
                                            canGoDown = false;
                                            formatNumber++;
                                            while (fits != null) {
                                                fits = canSetWeekInterval(formatNumber, labels, mDateTimeRangeNavigator.mMinorScaleStyle);
                                                if (fits != null && fits) {
                                                    canSetInterval = true;
                                                    break;
                                                } else {
                                                    formatNumber++;
                                                }
                                            }
                                        }
                                        if (fits != null ? fits : canSetInterval) {
                                            labelsStorage = new ArrayList<RangeNavigatorLabel>(labels);
                                            minorIntervalType = DateTimeIntervalType.WEEK;
                                        }
                                    }
                                    if (!canSetInterval) {
                                        if (canGoDown) {
                                            if (mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.DAY)) {
                                                formatNumber = 0;
                                                fits = canSetDayInterval(formatNumber, labels, mDateTimeRangeNavigator.mMinorScaleStyle);
                                                if (!fits) {
                                                    canGoDown = false;
                                                    formatNumber++;
                                                    while (fits != null) {
                                                        fits = canSetDayInterval(formatNumber, labels, mDateTimeRangeNavigator.mMinorScaleStyle);
                                                        if (fits != null && fits) {
                                                            canSetInterval = true;
                                                            break;
                                                        } else {
                                                            formatNumber++;
                                                        }
                                                    }
                                                }
                                                if (fits != null ? fits : canSetInterval) {
                                                    labelsStorage = new ArrayList<RangeNavigatorLabel>(labels);
                                                    minorIntervalType = DateTimeIntervalType.DAY;
                                                }
                                            }
                                            if (!canSetInterval) {
                                                if (canGoDown) {
                                                    if (mDateTimeRangeNavigator.mIntervals.contains(DateTimeIntervalType.HOUR)) {
                                                        formatNumber = 0;
                                                        fits = canSetHourInterval(formatNumber, labels, mDateTimeRangeNavigator.mMinorScaleStyle);
                                                        // HOUR is the finest type, so canGoDown is not
                                                        // cleared here.
                                                        if (!fits) {
                                                            formatNumber++;
                                                            while (fits != null) {
                                                                fits = canSetHourInterval(formatNumber, labels, mDateTimeRangeNavigator.mMinorScaleStyle);
                                                                if (fits != null && fits) {
                                                                    canSetInterval = true;
                                                                    break;
                                                                } else {
                                                                    formatNumber++;
                                                                }
                                                            }
                                                        }
                                                        if (fits != null ? fits : canSetInterval) {
                                                            labelsStorage = new ArrayList<RangeNavigatorLabel>(labels);
                                                            minorIntervalType = DateTimeIntervalType.HOUR;
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }
}
