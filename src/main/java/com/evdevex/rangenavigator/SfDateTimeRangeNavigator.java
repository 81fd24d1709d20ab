package com.evdevex.rangenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evdevex.charts.DateTimeAxis;
import com.evdevex.charts.NumericalAxis;
import com.evdevex.charts.R;
import com.evdevex.charts.SfChart;
import com.evdevex.rangenavigator.enums.DateTimeIntervalType;
import com.evdevex.rangenavigator.enums.ScalePosition;
import com.evdevex.rangenavigator.enums.TooltipDisplayMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;

/**
 * Slider type controller that is used to visualize the range of data, and
 * allows the user to select a different range through range overlays and
 * sliders.
 */

public class SfDateTimeRangeNavigator extends FrameLayout
{
	private ThumbRenderer mThumbRenderer;
	FrameLayout contentLayout;
	View rangeNavigatorRootView;
	private View mRangeNavigatorContent;
	boolean mIsDeferredUpdateEnabled = true;
	RectF mContentClipRect;
	Date mMinimum;
	Date mMaximum;
	EnumSet<DateTimeIntervalType> mIntervals;
	boolean mEnableTooltip = true;
	private boolean mIsScheduled;
	TooltipDisplayMode mTooltipDisplayMode = TooltipDisplayMode.ON_DEMAND;
	TooltipStyle mLeftTooltipStyle;
	TooltipStyle mRightTooltipStyle;
	Paint mOverlayPaint;
	SimpleDateFormat mToolTipFormat;
	ScaleStyle mMajorScaleStyle;
	ScaleStyle mMinorScaleStyle;
	ThumbStyle mLeftThumbStyle;
	ThumbStyle mRightThumbStyle;
	final static float TOUCH_DELTA = 10;
	static float DENSITY = -1;
	private float mPositionX;
	private float mPositionY;
	private float mDownXPosition;
	private float mDownYPosition;
	private float mDeltaX;
	private float mPrevX;
	boolean mIsLeftThumbCaptured;
	boolean mIsRightThumbCaptured;
	private RectF leftRect;
	private RectF rightRect;
	boolean mIsRangeCaptured;
	float mLeftThumbWidth;
	float mRightThumbWidth;
	RelativeLayout rootLayout;
	private RectF mLeftToolTip;
	private GridLinesRenderer mGridLinesRenderer;
	LabelsRenderer majorScaleLabelsRenderer;
	LabelsRenderer minorScaleLabelsRenderer;

	// listeners
	private OnRangeChangedListener mOnRangeChangedListener;

	private OnMajorScaleLabelsCreateListener mOnMajorScaleLabelsCreateListener;

	private OnMinorScaleLabelsCreateListener mOnMinorScaleLabelsCreateListener;

	// visible range
	Date mViewRangeStart;
	Date mViewRangeEnd;

	public SfDateTimeRangeNavigator(Context context)
	{
		super(context);
		init();
	}

	public SfDateTimeRangeNavigator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public SfDateTimeRangeNavigator(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Gets or sets the minimum value of the overall range.
	 * 
	 * @return Date - minimum value of range
	 */
	public Date getMinimum()
	{
		return mMinimum;
	}

	/**
	 * Gets or sets the minimum value of the overall range.
	 * 
	 * @param minimumDate
	 *            - minimum value of range
	 */
	public void setMinimum(Date minimumDate)
	{
		this.mMinimum = minimumDate;
		scheduleUpdate();
	}

	/**
	 * Gets the maximum value of overall range.
	 * 
	 * @return Date - Maximum value of overall range
	 */
	public Date getMaximum()
	{
		return mMaximum;
	}

	/**
	 * Gets or sets the maximum value of overall range.
	 * 
	 * @param maximumDate
	 *            - Maximum value of overall range.
	 */
	public void setMaximum(Date maximumDate)
	{
		this.mMaximum = maximumDate;
		scheduleUpdate();
	}

	/**
	 * Gets or sets the start position of the range of data where the navigator
	 * sliders are placed.
	 * 
	 * @return Date
	 */
	public Date getViewRangeStart()
	{
		return mViewRangeStart;
	}

	/**
	 * Sets the start position of the range of data where the navigator sliders
	 * are placed.
	 * 
	 * @param viewRangeStart
	 *            - Start position of the range of data.
	 */
	public void setViewRangeStart(Date viewRangeStart)
	{
		this.mViewRangeStart = viewRangeStart;
		scheduleUpdate();
	}

	/**
	 * Gets or sets the end position of the range of data where the navigator
	 * sliders are placed.
	 * 
	 * @return Date - End position of range of data
	 */
	public Date getViewRangeEnd()
	{
		return mViewRangeEnd;
	}

	/**
	 * Sets the end position of the range of data where the navigator sliders
	 * are placed.
	 * 
	 * @param viewRangeEnd
	 *            - End position of the range of data.
	 */
	public void setViewRangeEnd(Date viewRangeEnd)
	{
		this.mViewRangeEnd = viewRangeEnd;
		scheduleUpdate();
	}

	/**
	 * Gets or sets the interval type of labels.
	 * 
	 * @return EnumSet
	 */
	public EnumSet<DateTimeIntervalType> getIntervals()
	{
		return mIntervals;
	}

	/**
	 * Sets the interval type of labels.
	 * 
	 * @param intervals
	 *            - Interval type of labels
	 */
	public void setIntervals(EnumSet<DateTimeIntervalType> intervals)
	{
		this.mIntervals = intervals;
		scheduleUpdate();
	}

	/**
	 * Registers a OnRangeChangedListener to be invoked when the view range
	 * changes.
	 * 
	 * @param onRangeChangedListener
	 *            - Listener invoked when range changes.
	 */
	public void setOnRangeChangedListener(OnRangeChangedListener onRangeChangedListener)
	{
		this.mOnRangeChangedListener = onRangeChangedListener;
	}

	/**
	 * Registers a OnMajorScaleLabelsCreateListener to be invoked every time the
	 * major scale labels are built.
	 * 
	 * @param onMajorScaleLabelsCreateListener
	 *            - Listener invoked when major scale labels are generated.
	 * 
	 */
	public void setOnMajorScaleLabelsCreateListener(OnMajorScaleLabelsCreateListener onMajorScaleLabelsCreateListener)
	{
		this.mOnMajorScaleLabelsCreateListener = onMajorScaleLabelsCreateListener;
	}

	/**
	 * Registers a OnMinorScaleLabelsCreateListener to be invoked every time the
	 * minor scale labels are built.
	 * 
	 * @param onMinorScaleLabelsCreateListener
	 *            - Listener invoked when minor scale labels are generated.
	 * 
	 */
	public void setOnMinorScaleLabelsCreateListener(OnMinorScaleLabelsCreateListener onMinorScaleLabelsCreateListener)
	{
		this.mOnMinorScaleLabelsCreateListener = onMinorScaleLabelsCreateListener;
	}

	/**
	 * Gets the content to be displayed on SfDateTimeRangeNavigator.
	 * 
	 * @return View
	 * 
	 */
	public View getContent()
	{
		// The default content is a chart with both axes hidden and no major grid lines. It is
		// created lazily on first access.
		if (mRangeNavigatorContent == null)
		{
			SfChart sfchart = new SfChart(getContext());
			sfchart.setPrimaryAxis(new DateTimeAxis()
			{
				{
					setVisibility(com.evdevex.charts.enums.Visibility.Gone);
					setShowMajorGridLines(false);
				}
			});

			sfchart.setSecondaryAxis(new NumericalAxis()
			{
				{
					setVisibility(com.evdevex.charts.enums.Visibility.Gone);
					setShowMajorGridLines(false);
				}
			});

			setContent(sfchart);
		}
		return mRangeNavigatorContent;
	}

	/**
	 * Sets the content to be displayed on SfDateTimeRangeNavigator.
	 * 
	 * @param view
	 * 
	 */
	public void setContent(View view)
	{
		// A view that is already a direct child of this navigator is not added to the content
		// layout again. A previous content view is removed first, so only one content view is held
		// at a time.
		boolean hasAdded = false;
		int count = getChildCount();
		for (int i = 0; i < count; i++)
		{
			View child = getChildAt(i);
			if (child.equals(view))
			{
				hasAdded = true;
			}
		}

		if (view instanceof SfChart)
		{
			view.setPadding(0, 0, 0, 0);
		}
		if (mRangeNavigatorContent != null)
		{
			contentLayout.removeView(mRangeNavigatorContent);
		}
		if (!hasAdded)
		{
			contentLayout.addView(view);
		}

		mRangeNavigatorContent = view;
	}

	/**
	 * Gets or sets the color of the region outside the selected range.
	 * 
	 * @return int color code
	 * 
	 */
	public int getOverlayColor()
	{
		return mOverlayPaint.getColor();
	}

	/**
	 * Sets the color of the region outside the selected range.
	 * 
	 * @param overlayColor
	 * 
	 */
	public void setOverlayColor(int overlayColor)
	{
		mOverlayPaint.setColor(overlayColor);
		scheduleUpdate();
	}

	/**
	 * Gets or sets a value indicating whether the tooltip label is enabled or
	 * not.
	 * <p>
	 * The default value is true.
	 * </p>
	 * 
	 * @return boolean
	 * 
	 */
	public boolean getTooltipEnabled()
	{
		return mEnableTooltip;
	}

	/**
	 * Sets a value indicating whether the tooltip label is enabled or not.
	 * <p>
	 * The default value is true.
	 * </p>
	 * 
	 * @param enable
	 * 
	 */
	public void setTooltipEnabled(boolean enable)
	{
		mEnableTooltip = enable;
		scheduleUpdate();
	}

	/**
	 * Gets the display mode of the tooltip.
	 * <p>
	 * The default value is TooltipDisplayMode.ON_DEMAND
	 * </p>
	 * 
	 * @return {@link TooltipDisplayMode}
	 * 
	 */
	public TooltipDisplayMode getTooltipDisplayMode()
	{
		return mTooltipDisplayMode;
	}

	/**
	 * Sets the display mode of the tooltip.
	 * <p>
	 * The default value is TooltipDisplayMode.ON_DEMAND
	 * </p>
	 * 
	 * @param tooltipDisplayMode
	 * 
	 */
	public void setTooltipDisplayMode(TooltipDisplayMode tooltipDisplayMode)
	{
		mTooltipDisplayMode = tooltipDisplayMode;
		scheduleUpdate();
	}

	/**
	 * Gets the text format displays in tooltip.
	 * 
	 * @return
	 */
	public String getTooltipFormat()
	{
		return mToolTipFormat.toPattern();
	}

	/**
	 * Sets the text format displays in tooltip.
	 * 
	 * @param tooltipFormat
	 */
	public void setTooltipFormat(String tooltipFormat)
	{
		mToolTipFormat.applyPattern(tooltipFormat);
		scheduleUpdate();
	}

	/**
	 * Gets or sets a value indicating whether the view range has to be updated
	 * after thumb is moved instead of moving thumb for better performance. This
	 * is used when large volumes of data are present so chart have time to
	 * update.
	 * 
	 * 
	 * @return boolean
	 */
	public boolean isDeferredUpdateEnabled()
	{
		return mIsDeferredUpdateEnabled;
	}

	/**
	 * Sets a value indicating whether the view range has to be updated after
	 * thumb is moved instead of moving thumb for better performance. This is
	 * used when large volumes of data are present so chart have time to update.
	 * 
	 * 
	 * @param isDeferredUpdateEnabled
	 */
	public void setDeferredUpdateEnabled(boolean isDeferredUpdateEnabled)
	{
		mIsDeferredUpdateEnabled = isDeferredUpdateEnabled;
	}

	/**
	 * Gets the Style of the major scale of SfDateTimeRangeNavigator.
	 * 
	 * @return {@link ScaleStyle}
	 */
	public ScaleStyle getMajorScaleStyle()
	{
		return mMajorScaleStyle;
	}

	/**
	 * Gets the Style of the minor scale of SfDateTimeRangeNavigator.
	 * 
	 * @return {@link ScaleStyle}
	 */
	public ScaleStyle getMinorScaleStyle()
	{
		return mMinorScaleStyle;
	}

	/**
	 * Gets the Style of the left thumb of SfDateTimeRangeNavigator.
	 * 
	 * @return {@link ThumbStyle}
	 */
	public ThumbStyle getLeftThumbStyle()
	{
		return mLeftThumbStyle;
	}

	/**
	 * Gets the Style of the right thumb of SfDateTimeRangeNavigator.
	 * 
	 * @return {@link ThumbStyle}
	 */
	public ThumbStyle getRightThumbStyle()
	{
		return mRightThumbStyle;
	}

	/**
	 * Gets the Style of the left tooltip of SfDateTimeRangeNavigator.
	 * 
	 * @return {@link TooltipStyle}
	 */
	public TooltipStyle getLeftTooltipStyle()
	{
		return mLeftTooltipStyle;
	}

	/**
	 * Gets the Style of the right tooltip of SfDateTimeRangeNavigator.
	 * 
	 * @return {@link TooltipStyle}
	 */
	public TooltipStyle getRightTooltipStyle()
	{
		return mRightTooltipStyle;
	}

	/**
	 * Helper method that helps to initializes the member variables.
	 */
	private void init()
	{
		// DENSITY is static, so it is overwritten by the most recently created navigator. Tooltip
		// and thumb corner radii are 3.5 dp scaled by it.
		DENSITY = getContext().getResources().getDisplayMetrics().density;
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		rangeNavigatorRootView = inflater.inflate(R.layout.range_navigator_layout, this, true);
		rootLayout = (RelativeLayout) rangeNavigatorRootView.findViewById(R.id.rootLayout);

		((ViewGroup) rangeNavigatorRootView).setClipToPadding(false);
		((ViewGroup) rangeNavigatorRootView).setClipChildren(false);

		contentLayout = (FrameLayout) rangeNavigatorRootView.findViewById(R.id.content);
		majorScaleLabelsRenderer = (LabelsRenderer) rangeNavigatorRootView
				.findViewById(R.id.top_labels);
		majorScaleLabelsRenderer.loadLayout(true);
		majorScaleLabelsRenderer.bringToFront();

		minorScaleLabelsRenderer = (LabelsRenderer) rangeNavigatorRootView
				.findViewById(R.id.bottom_labels);
		minorScaleLabelsRenderer.loadLayout(false);
		minorScaleLabelsRenderer.bringToFront();
		this.mOverlayPaint = new Paint();
		this.mOverlayPaint.setStyle(Paint.Style.FILL);
		this.mOverlayPaint.setAntiAlias(true);
		this.mOverlayPaint.setColor(0xA0F9F9FB);

		this.mToolTipFormat = new SimpleDateFormat("yyyy/MM/dd");

		mGridLinesRenderer = (GridLinesRenderer) rangeNavigatorRootView
				.findViewById(R.id.gridLinesLayout);
		mGridLinesRenderer.bringToFront();

		mThumbRenderer = (ThumbRenderer) rangeNavigatorRootView.findViewById(R.id.thumbLayout);
		mThumbRenderer.bringToFront();

		// Renderers and style objects keep back-references to this navigator and to each other.
		// They are wired here, before any layout pass reads them.
		majorScaleLabelsRenderer.mDateTimeRangeNavigator = this;
		minorScaleLabelsRenderer.mDateTimeRangeNavigator = this;
		mThumbRenderer.mDateTimeRangeNavigator = this;
		mGridLinesRenderer.mDateTimeRangeNavigator = this;

		mGridLinesRenderer.mMajorScaleLabelsRenderer = majorScaleLabelsRenderer;
		mGridLinesRenderer.mMinorScaleLabelsRenderer = minorScaleLabelsRenderer;
		mThumbRenderer.mGridLinesRenderer = mGridLinesRenderer;
		majorScaleLabelsRenderer.mGridLinesRenderer = mGridLinesRenderer;
		minorScaleLabelsRenderer.mGridLinesRenderer = mGridLinesRenderer;
		mThumbRenderer.mMajorLabelsRenderer = majorScaleLabelsRenderer;
		mThumbRenderer.mMinorLabelsRenderer = minorScaleLabelsRenderer;
		majorScaleLabelsRenderer.mThumbRenderer = mThumbRenderer;
		minorScaleLabelsRenderer.mThumbRenderer = mThumbRenderer;
		mMajorScaleStyle = new ScaleStyle();
		mMajorScaleStyle.mDateTimeRangeNavigator = this;
		mMajorScaleStyle.mMajorScaleLabelsRenderer = majorScaleLabelsRenderer;
		mMajorScaleStyle.mGridLinesRenderer = mGridLinesRenderer;
		mMinorScaleStyle = new ScaleStyle();
		mMinorScaleStyle.mDateTimeRangeNavigator = this;
		mMinorScaleStyle.mMinorScaleLabelsRenderer = minorScaleLabelsRenderer;
		mMinorScaleStyle.mGridLinesRenderer = mGridLinesRenderer;
		mLeftThumbStyle = new ThumbStyle();
		mLeftThumbStyle.mDateTimeRangeNavigator = this;
		mLeftThumbStyle.mThumbRenderer = mThumbRenderer;
		mRightThumbStyle = new ThumbStyle();
		mRightThumbStyle.mDateTimeRangeNavigator = this;
		mRightThumbStyle.mThumbRenderer = mThumbRenderer;
		mLeftTooltipStyle = new TooltipStyle();
		mLeftTooltipStyle.mThumbRenderer = mThumbRenderer;
		mRightTooltipStyle = new TooltipStyle();
		mRightTooltipStyle.mThumbRenderer = mThumbRenderer;
		// By default every interval type is enabled. The tap-to-snap onto minor grid cells needs
		// more than one.
		mIntervals = EnumSet.allOf(DateTimeIntervalType.class);
	}

	/**
	 * Used to schedule an rendering
	 */
	void scheduleUpdate()
	{
		// This only requests layout. The actual recalculation happens in onMeasure, which clears
		// mIsScheduled.
		if (!mIsScheduled)
		{
			mIsScheduled = true;
			refreshLayout();
		}
	}

	/**
	 * Triggers the onMeasure call
	 */
	void refreshLayout()
	{
		majorScaleLabelsRenderer.requestLayout();
		minorScaleLabelsRenderer.requestLayout();
		this.requestLayout();
		mGridLinesRenderer.requestLayout();
		mThumbRenderer.requestLayout();
	}

	/**
	 * Helper method that helps to re-positiones the views
	 */
	private void measure()
	{
		/**
		 * If view range start is null or less than the overall minimum, set it
		 * to the overall minimum
		 */
		if (mViewRangeStart == null || mViewRangeStart.getTime() < mMinimum.getTime())
		{
			mViewRangeStart = mMinimum;
		}

		/**
		 * If view range end is null or greater than the overall maximum, set it
		 * to the overall maximum
		 */
		if (mViewRangeEnd == null || mViewRangeEnd.getTime() > mMaximum.getTime())
		{
			mViewRangeEnd = mMaximum;
		}

		float topLabelHeight = majorScaleLabelsRenderer.maximumLabelHeight;
		float bottomLabelHeight = minorScaleLabelsRenderer.maximumLabelHeight;
		float width = (float) minorScaleLabelsRenderer.mAvailableWidth;
		float height = (float) minorScaleLabelsRenderer.mAvailableHeight;
		// The content clip rectangle excludes the label band of every scale placed OUTSIDE. For
		// example, with a height of 200, OUTSIDE scales and label heights of 20 and 30, the clip
		// runs from y = 20 to y = 170. onMeasure anchors the content to the same label rows.
		if (mMajorScaleStyle.getPosition() == ScalePosition.INSIDE
				&& mMinorScaleStyle.getPosition() == ScalePosition.INSIDE)
		{
			mContentClipRect = new RectF(0, 0, width, height);
		}
		else if (mMajorScaleStyle.getPosition() == ScalePosition.OUTSIDE
				&& mMinorScaleStyle.getPosition() == ScalePosition.OUTSIDE)
		{
			mContentClipRect = new RectF(0, topLabelHeight, width, height - bottomLabelHeight);
		}
		else if (mMajorScaleStyle.getPosition() == ScalePosition.INSIDE
				&& mMinorScaleStyle.getPosition() == ScalePosition.OUTSIDE)
		{
			mContentClipRect = new RectF(0, 0, width, height - bottomLabelHeight);
		}
		else if (mMajorScaleStyle.getPosition() == ScalePosition.OUTSIDE
				&& mMinorScaleStyle.getPosition() == ScalePosition.INSIDE)
		{
			mContentClipRect = new RectF(0, topLabelHeight, width, height);
		}
		mThumbRenderer.initializeSlider();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int paddingTop = rangeNavigatorRootView.getPaddingTop();
		int bottomPadding = rangeNavigatorRootView.getPaddingBottom();
		// The root layout is padded by half of each thumb's width. A thumb centred on the first or
		// last pixel of the content then still fits inside the view.
		int leftPadding = (int) mLeftThumbStyle.mWidth / 2;
		int rightPadding = (int) mRightThumbStyle.mWidth / 2;

		rootLayout.setPadding(leftPadding, paddingTop, rightPadding, bottomPadding);
		// A missing bound defaults relative to now. The maximum becomes the current time and the
		// minimum becomes one day earlier than that. If only the minimum is missing, it is one day
		// before now, not one day before the given maximum.
		if (this.mMinimum == null || this.mMaximum == null)
		{
			Calendar calendar = Calendar.getInstance();
			if (mMaximum == null)
			{
				mMaximum = calendar.getTime();
			}

			if (mMinimum == null)
			{
				calendar.add(Calendar.DATE, -1);
				mMinimum = calendar.getTime();
			}
		}

		// Reversed bounds are swapped instead of rejected, so setting minimum and maximum in
		// either order gives a valid range. The view range is swapped the same way, but only when
		// both ends are set.
		if (this.mMinimum.getTime() > this.mMaximum.getTime())
		{
			Date temp = mMaximum;
			mMaximum = mMinimum;
			mMinimum = temp;
		}
		if (this.mViewRangeStart != null && this.mViewRangeEnd != null
				&& this.mViewRangeStart.getTime() > this.mViewRangeEnd.getTime())
		{
			Date temp = mViewRangeEnd;
			mViewRangeEnd = mViewRangeStart;
			mViewRangeStart = temp;
		}

		// The content is anchored to the label rows of the scales placed OUTSIDE, before the layout
		// is measured, so that a changed position applies in this pass.
		RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout
				.getLayoutParams();
		contentParams.addRule(RelativeLayout.BELOW,
				mMajorScaleStyle.getPosition() == ScalePosition.OUTSIDE ? R.id.top_labels : 0);
		contentParams.addRule(RelativeLayout.ABOVE,
				mMinorScaleStyle.getPosition() == ScalePosition.OUTSIDE ? R.id.bottom_labels : 0);
		// The bounds must be non-null and ordered before measure() runs. measure() clamps the view
		// range against them and dereferences both.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measure();
		if (mTooltipDisplayMode == TooltipDisplayMode.ALWAYS)
		{
			mThumbRenderer.canDrawTooltip = true;
		}
		// Clearing the flag here lets scheduleUpdate request layout again. Property changes made
		// before this measure pass finishes collapse into one relayout.
		mIsScheduled = false;
	}

	void raiseOnMajorScaleLabelsCreateListener(ArrayList<RangeNavigatorLabel> labels)
	{
		if (mOnMajorScaleLabelsCreateListener != null)
			mOnMajorScaleLabelsCreateListener.onMajorScaleLabelsGenerated(labels);
	}

	void raiseOnMinorScaleLabelsCreateListener(ArrayList<RangeNavigatorLabel> labels)
	{
		if (mOnMinorScaleLabelsCreateListener != null)
			mOnMinorScaleLabelsCreateListener.onMinorScaleLabelsGenerated(labels);
	}

	void raiseOnRangeChangedListener(Date start, Date end)
	{
		if (mOnRangeChangedListener != null)
			mOnRangeChangedListener.onRangeChanged(start, end);
	}

	/**
	 * Converts from values to coefficients.
	 * 
	 * @param value
	 * @return
	 */
	private double valueToCoefficient(double value)
	{
		double min = mMinimum.getTime();
		double actualDelta = mMaximum.getTime() - mMinimum.getTime();
		// The result is 0 at the minimum and 1 at the maximum, and values outside the range give
		// results outside 0 to 1. If the minimum equals the maximum, the division is by zero and
		// the double result is NaN or infinite.
		return (value - min) / actualDelta;
	}

	/**
	 * Converts the coefficient into pixel value to determine the position of
	 * slider.
	 * 
	 * @param value
	 * @return
	 */
	double valueToPoint(double value)
	{
		double coefficient = valueToCoefficient(value);
		// For example, with a minimum of 0, a maximum of 1000, a value of 250 and an available
		// width of 400, the result is 0.25 × 400 = 100 px.
		return coefficient * minorScaleLabelsRenderer.mAvailableWidth;
	}

	/**
	 * Draws the tooltip for Left slider.
	 * 
	 * @param canvas
	 * @param labelText
	 * @param x
	 * @param y
	 */
	protected void drawLeftTooltip(Canvas canvas, String labelText, float x, float y)
	{
		drawToolTip(canvas, labelText, mLeftTooltipStyle, x, y, 0);
	}

	/**
	 * Draws the tooltip for right slider.
	 * 
	 * @param canvas
	 * @param labelText
	 * @param x
	 * @param y
	 */
	protected void drawRightTooltip(Canvas canvas, String labelText, float x, float y)
	{
		drawToolTip(canvas, labelText, mRightTooltipStyle, x, y, 1);
	}

	/**
	 * Draws the tooltip for slider.
	 * 
	 * @param canvas
	 * @param rectF
	 * @param backgroundPaint
	 * @param thumbX
	 * @param thumbY
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param strokePaint
	 * @param direction
	 */
	private void drawTooltipBackground(Canvas canvas, RectF rectF, Paint backgroundPaint,
			float thumbX, float thumbY, float x1, float y1, float x2, float y2,
			Paint strokePaint, Path.Direction direction)
	{
		Path path = new Path();
		path.reset();
		// The rounded box and the pointer triangle share one path. The stroke is drawn first and
		// the fill after it, so the fill covers the inner half of the stroke.
		path.addRoundRect(rectF, 3.5f * DENSITY, 3.5f * DENSITY, direction);
		path.moveTo(x1, y1);
		path.lineTo(thumbX, thumbY);
		path.lineTo(x2, y2);
		path.lineTo(x1, y1);
		canvas.drawPath(path, strokePaint);
		canvas.drawPath(path, backgroundPaint);
	}

	/**
	 * Draws the tooltip for sliders.
	 * 
	 * @param canvas
	 * @param labelText
	 * @param tooltipStyle
	 * @param x
	 * @param y
	 * @param type
	 */
	private void drawToolTip(Canvas canvas, String labelText, TooltipStyle tooltipStyle, float x,
			float y, int type)
	{
		float lMargin = tooltipStyle.getMarginLeft();
		float tMargin = tooltipStyle.getMarginTop();
		float rMargin = tooltipStyle.getMarginRight();
		float bMargin = tooltipStyle.getMarginBottom();
		float xMargin = 10;
		float triangleHeight = xMargin;
		// 0 when the tooltip is placed left of the thumb, 1 when placed right of it
		int orientation;
		Rect bounds = new Rect();
		tooltipStyle.getLabelTextPaint().getTextBounds(labelText, 0, labelText.length(), bounds);
		int textWidth = bounds.width();
		int textHeight = bounds.height();
		float thumbX = x;
		float triangleX, triangleY;
		if (type == 0)
		{
			// The left tooltip sits left of its thumb when there is room for the text, both
			// margins and the 10 px gap. Otherwise it flips to the right side. For example, text
			// 60 px wide with 5 px margins needs x greater than 80.
			if (x > textWidth + lMargin + rMargin + xMargin)
			{
				triangleX = x - textWidth - (lMargin + rMargin) - xMargin;
				orientation = 0;
			}
			else
			{
				triangleX = x + xMargin;
				orientation = 1;
			}
		}
		else
		{
			// The right tooltip flips to the left side of its thumb when placing it to the right
			// would run past the available width.
			if (x > minorScaleLabelsRenderer.mAvailableWidth - textWidth - (lMargin + rMargin)
					- xMargin)
			{
				triangleX = x - textWidth - (lMargin + rMargin) - xMargin;
				orientation = 0;
			}
			else
			{
				triangleX = x + xMargin;
				orientation = 1;
			}

			// If the right tooltip would overlap the left tooltip horizontally and vertically, it
			// is pushed 5 px below it. This relies on mLeftToolTip, which is only set by a left
			// tooltip draw, so the left tooltip must be drawn before the right one.
			if (mLeftToolTip.right >= triangleX && mLeftToolTip.bottom > y
					&& mLeftToolTip.top < y + textHeight + tMargin + bMargin)
			{
				y = mLeftToolTip.bottom + 5;
			}
		}
		triangleY = y;
		float right = triangleX + textWidth + lMargin + rMargin;
		float bottom = triangleY + textHeight + tMargin + bMargin;
		RectF rectF = new RectF(triangleX, triangleY, right, bottom);
		if (type == 0)
		{
			mLeftToolTip = rectF;
		}
		// orientation decides which top corner gets the pointer triangle. For orientation 0 it is
		// the right corner, facing a thumb to the right. For orientation 1 it is the left corner.
		if (orientation == 0)
		{
			drawTooltipBackground(canvas, rectF, tooltipStyle.getLabelBackgroundPaint(), thumbX,
					y, rectF.right - triangleHeight, rectF.top, rectF.right, rectF.top
							+ triangleHeight, tooltipStyle.getLabelStrokePaint(), Path.Direction.CW);
		}
		else
		{
			drawTooltipBackground(canvas, rectF, tooltipStyle.getLabelBackgroundPaint(), thumbX,
					y, rectF.left + triangleHeight, rectF.top, rectF.left, rectF.top
							+ triangleHeight, tooltipStyle.getLabelStrokePaint(), Path.Direction.CCW);
		}

		// The text baseline is placed bMargin above the bubble bottom, and its left edge lMargin
		// in from the bubble's left side.
		canvas.drawText(labelText, rectF.left + lMargin, rectF.bottom - bMargin,
				tooltipStyle.getLabelTextPaint());
	}

	/**
	 * Draws the left thumb
	 * 
	 * @param canvas
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	protected void drawLeftThumb(Canvas canvas, float x1, float y1, float x2, float y2)
	{
		drawSlider(canvas, mThumbRenderer.mLeftThumb, mThumbRenderer.mLeftThumbStrokePath,
				mLeftThumbStyle);
	}

	/**
	 * 
	 * Draws the right thumb
	 * 
	 * @param canvas
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	protected void drawRightThumb(Canvas canvas, float x1, float y1, float x2, float y2)
	{
		drawSlider(canvas, mThumbRenderer.mRightThumb, mThumbRenderer.mRightThumbStrokePath,
				mRightThumbStyle);
	}

	protected void setLeftThumbBounds(RectF frame)
	{
		this.leftRect = frame;

	}

	protected void setRightThumbBounds(RectF frame)
	{
		this.rightRect = frame;
	}

	/**
	 * Draws thumb
	 * 
	 * @param canvas
	 * @param thumb
	 * @param thumbStrokePath
	 * @param thumbStyle
	 */
	private void drawSlider(Canvas canvas, RectF thumb, Path thumbStrokePath, ThumbStyle thumbStyle)
	{
		thumbStrokePath.reset();
		// The thumb's vertical line spans only the content clip rectangle, not the label bands.
		thumbStrokePath.moveTo(thumb.centerX(), mContentClipRect.top);
		thumbStrokePath.lineTo(thumb.centerX(), mContentClipRect.bottom);
		canvas.drawPath(thumbStrokePath, thumbStyle.getLinePaint());
		canvas.drawRoundRect(thumb, 3.5f * DENSITY, 3.5f * DENSITY, thumbStyle.getBackgroundPaint());

		if (thumbStyle.getStrokePaint().getStrokeWidth() > 0)
			canvas.drawRoundRect(thumb, 3.5f * DENSITY, 3.5f * DENSITY, thumbStyle.getStrokePaint());
		// The two grip lines sit halfway between the thumb centre and each side edge. They cover
		// the middle 60% of the thumb height.
		float leftGripX = (thumb.left + thumb.centerX()) * 0.5f;
		float gripTop = thumb.top + thumb.height() * 0.2f;
		float rightGripX = (thumb.right + thumb.centerX()) * 0.5f;
		float gripBottom = thumb.bottom - thumb.height() * 0.2f;
		canvas.drawLine(leftGripX, gripTop, leftGripX, gripBottom, thumbStyle.getStrokePaint());
		canvas.drawLine(rightGripX, gripTop, rightGripX, gripBottom, thumbStyle.getStrokePaint());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		// All touches are intercepted, so child views such as the chart content never get touch
		// events. Every gesture is handled by onTouchEvent below.
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touch x is shifted into the coordinate space of the content. It subtracts the root
		// layout padding (half the left thumb width) and the root view's left padding. It is then
		// truncated to whole pixels.
		mPositionX = (int) event.getX() - rootLayout.getPaddingLeft()
				- rangeNavigatorRootView.getPaddingLeft();
		mPositionY = (int) event.getY();
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			mDownXPosition = (int) mPositionX;
			mDownYPosition = (int) mPositionY;
			mIsLeftThumbCaptured = false;
			mIsRightThumbCaptured = false;
			mIsRangeCaptured = false;
			mDeltaX = 0;
			mPrevX = mPositionX;
			// leftRect and rightRect must already be set through setLeftThumbBounds and
			// setRightThumbBounds before the first touch. The left thumb is tested first, so where
			// the two overlap the left one wins.
			if (leftRect.contains(mPositionX, mPositionY))
			{
				mIsLeftThumbCaptured = true;
			}
			else if (rightRect.contains(mPositionX, mPositionY))
			{
				mIsRightThumbCaptured = true;
			}
			else if (mPositionX > mThumbRenderer.mLeftThumb.centerX()
					&& mPositionX < mThumbRenderer.mRightThumb.centerX()
					&& mPositionY > mContentClipRect.top && mPositionY < mContentClipRect.bottom)
			{
				mIsRangeCaptured = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// mDeltaX is the step since the previous event. ACTION_DOWN and ACTION_UP zero it, so
			// the capture blocks below do not apply the previous move's step again.
			mDeltaX = mPositionX - mPrevX;
			mPrevX = mPositionX;
			// While dragging, each move cancels and reposts the callback, so the listener fires
			// once, 500 ms after the last move. The callback reports mViewRangeStart and
			// mViewRangeEnd as they are when it runs.
			if (mOnRangeChangedListener != null && mIsDeferredUpdateEnabled)
			{
				handler.removeCallbacks(updateRangeNavigator);
				handler.postDelayed(updateRangeNavigator, 500);
			}
			break;
		case MotionEvent.ACTION_UP:
			ArrayList<RangeNavigatorLabel> majorLabels = majorScaleLabelsRenderer.labelsLayout
					.getLabels();
			ArrayList<RangeNavigatorLabel> minorLabels = minorScaleLabelsRenderer.labelsLayout
					.getLabels();
			// This is a tap, not a drag: the pointer stayed within TOUCH_DELTA of the down point
			// on both axes and no thumb was captured. A tap on the content area with minor grid
			// lines and more than one interval, or a tap below the content, snaps the selection to
			// a minor label cell. Any other tap snaps it to a major label cell.
			if (mPositionX <= mDownXPosition + TOUCH_DELTA
					&& mPositionX >= mDownXPosition - TOUCH_DELTA
					&& event.getY() <= mDownYPosition + TOUCH_DELTA
					&& event.getY() >= mDownYPosition - TOUCH_DELTA
					&& ((event.getY() > mContentClipRect.top && mMinorScaleStyle.getShowGridLines() && mIntervals
							.size() > 1) || event.getY() > mContentClipRect.bottom)
					&& !mIsLeftThumbCaptured && !mIsRightThumbCaptured)
			{
				// The loop does not break, so the last label whose grid line lies left of the tap
				// wins. For example, with grid lines at 0, 100 and 200 and a tap at 150, the left
				// thumb goes to 100 and the right thumb to 200. If the last label wins, the right
				// edge is the available width minus the right thumb width.
				for (int i = 0; i < minorLabels.size(); i++)
				{
					if (mPositionX > minorLabels.get(i).getGridLinePosition())
					{
						mThumbRenderer.mLeftThumbPosition = minorLabels.get(i)
								.getGridLinePosition();
						if (i == minorLabels.size() - 1)
						{
							mThumbRenderer.mRightThumbPosition = minorScaleLabelsRenderer.mAvailableWidth
									- mRightThumbWidth;
						}
						else
						{
							mThumbRenderer.mRightThumbPosition = minorLabels.get(i + 1)
									.getGridLinePosition();
						}
					}
				}
				mThumbRenderer.invalidate();
			}

			else if (mPositionX <= mDownXPosition + TOUCH_DELTA
					&& mPositionX >= mDownXPosition - TOUCH_DELTA
					&& event.getY() <= mDownYPosition + TOUCH_DELTA
					&& event.getY() >= mDownYPosition - TOUCH_DELTA && !mIsLeftThumbCaptured
					&& !mIsRightThumbCaptured)
			{
				// This is the same snapping as above, but over the major labels. If the tap is
				// left of every grid line, neither thumb moves.
				for (int i = 0; i < majorLabels.size(); i++)
				{
					if (mPositionX > majorLabels.get(i).getGridLinePosition())
					{
						mThumbRenderer.mLeftThumbPosition = majorLabels.get(i)
								.getGridLinePosition();
						if (i == majorLabels.size() - 1)
						{
							mThumbRenderer.mRightThumbPosition = minorScaleLabelsRenderer.mAvailableWidth
									- mRightThumbWidth;
						}
						else
						{
							mThumbRenderer.mRightThumbPosition = majorLabels.get(i + 1)
									.getGridLinePosition();
						}
					}

				}

				mThumbRenderer.invalidate();
			}

			mIsLeftThumbCaptured = false;
			mIsRightThumbCaptured = false;
			mIsRangeCaptured = false;
			mDeltaX = 0;
			break;

		}
		// When the two thumb centres are within TOUCH_DELTA (10 px) of each other, capture flips
		// to the other thumb. A drag that pushes one thumb into the other then keeps going with
		// the opposite thumb instead of getting stuck. If neither thumb was captured, the left
		// thumb takes over, even on a plain range drag.
		if (leftRect.centerX() + TOUCH_DELTA >= rightRect.centerX()
				|| rightRect.centerX() - TOUCH_DELTA <= leftRect.centerX())
		{
			if (mIsLeftThumbCaptured)
			{
				mIsRightThumbCaptured = true;
				mIsLeftThumbCaptured = false;
			}
			else
			{
				mIsLeftThumbCaptured = true;
				mIsRightThumbCaptured = false;
			}
		}
		if (mIsLeftThumbCaptured)
		{
			// The left thumb only moves while its new centre stays at or right of 0 and strictly
			// left of the right thumb's centre. A step that would cross is dropped, but the thumb
			// is still redrawn.
			if (mThumbRenderer.mLeftThumb.centerX() + mDeltaX >= 0
					&& mThumbRenderer.mLeftThumb.centerX() + mDeltaX < mThumbRenderer.mRightThumb
							.centerX())
			{
				mThumbRenderer.mLeftThumbPosition = mThumbRenderer.mLeftThumb.centerX() + mDeltaX;
			}
			mThumbRenderer.invalidate();
		}   

		if (mIsRightThumbCaptured)
		{
			// The right thumb only moves while its new centre stays at or below the available
			// width and strictly right of the left thumb's centre.
			if (mThumbRenderer.mRightThumb.centerX() + mDeltaX <= minorScaleLabelsRenderer.mAvailableWidth
					&& mThumbRenderer.mLeftThumb.centerX() < mThumbRenderer.mRightThumb.centerX()
							+ mDeltaX)
			{
				mThumbRenderer.mRightThumbPosition = mThumbRenderer.mRightThumb.centerX()
						+ mDeltaX;
			}
			mThumbRenderer.invalidate();
		}

		if (mIsRangeCaptured)
		{
			// A range drag moves both thumbs by the same delta, or neither. Near an edge the whole
			// step is rejected rather than clamped, so the selection width never changes while
			// dragging the range.
			if (mThumbRenderer.mLeftThumb.centerX() + mDeltaX >= 0
					&& mThumbRenderer.mRightThumb.centerX() + mDeltaX <= minorScaleLabelsRenderer.mAvailableWidth)
			{
				mThumbRenderer.mLeftThumbPosition = mThumbRenderer.mLeftThumb.centerX() + mDeltaX;
				mThumbRenderer.mRightThumbPosition = mThumbRenderer.mRightThumb.centerX() + mDeltaX;
			}
			mThumbRenderer.invalidate();
		}
		// The thumb rectangles are re-centred on the stored positions after every event. The hit
		// tests on the next ACTION_DOWN read these rectangles, so this step must run on every
		// event.
		mThumbRenderer.mLeftThumb.offsetTo(
				(int) mThumbRenderer.mLeftThumbPosition - mLeftThumbStyle.mWidth / 2,
				mThumbRenderer.mLeftThumb.top);
		mThumbRenderer.mRightThumb.offsetTo(
				(int) mThumbRenderer.mRightThumbPosition - mRightThumbStyle.mWidth / 2,
				mThumbRenderer.mRightThumb.top);
		majorScaleLabelsRenderer.invalidate();
		minorScaleLabelsRenderer.invalidate();

		if (mIsLeftThumbCaptured || mIsRightThumbCaptured || mIsRangeCaptured)
		{
			requestDisallowInterceptTouchEvent(true);
		}

		return true;
	}

	/**
	 * The handler is bound to the thread that creates the view, so the range callback runs on that
	 * thread.
	 */
	Handler handler = new Handler();

	Runnable updateRangeNavigator = new Runnable()
	{
		@Override
		public void run()
		{
			raiseOnRangeChangedListener(mViewRangeStart, mViewRangeEnd);
		}
	};

	/**
	 * The listener interface for receiving onRangeChanged callback events.
	 */

	public interface OnRangeChangedListener
	{
		/**
		 * Invoked when View changed.
		 * 
		 * @param start
		 *            - View Start
		 * @param end
		 *            - View end
		 */

		public void onRangeChanged(Date start, Date end);
	}

	/**
	 * The listener interface for receiving major scale label creation events.
	 */

	public interface OnMajorScaleLabelsCreateListener
	{
		/**
		 * the method raised when major scale labels are generated.
		 * 
		 * @param labels
		 *            ArrayList of {@link RangeNavigatorLabel}
		 */
		public void onMajorScaleLabelsGenerated(ArrayList<RangeNavigatorLabel> labels);
	}

	public interface OnMinorScaleLabelsCreateListener
	{
		/**
		 * the method raised when minor scale labels are generated.
		 * 
		 * @param labels
		 *            ArrayList of {@link RangeNavigatorLabel}
		 */
		public void onMinorScaleLabelsGenerated(ArrayList<RangeNavigatorLabel> labels);
	}

}
