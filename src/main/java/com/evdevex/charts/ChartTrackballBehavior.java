/*
 * Runs the chart's trackball gesture: a long press inside a Cartesian chart stores the touch,
 * finds the data points nearest to it in each visible series, and turns them into ChartPointInfo
 * entries with marker positions, formatted labels and label rectangles. Each move repeats the work
 * through updateTrackballPosition → generateAllPoints → the validate filters → onLabelsGenerated →
 * the label layout methods → invalidate, and onDraw then paints the line, axis labels, markers and
 * either one label per point or a grouped box. The fields are shared state across these calls:
 * mTrackballInfo and mFinancialPointInfo hold the current entries, mXPos/mYPos the line position,
 * mXValue the value shown on the axis labels, and mGroupingBackground the grouped box. The prev*
 * lists remember the last point set, so views from getView and getAxisView are only requested
 * again when that set changes. onTouchUp clears all of this state so the next gesture starts
 * empty.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

import com.evdevex.charts.enums.ChartLabelAlignment;
import com.evdevex.charts.enums.EdgeLabelsDrawingMode;
import com.evdevex.charts.enums.Orientation;
import com.evdevex.charts.enums.TrackballLabelDisplayMode;
import com.evdevex.charts.enums.Visibility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Enables the trackball interaction of the chart.
 * <p>
 * The trackball is shown on a long press and tracks the data points nearest
 * to the touch position while the pointer moves. It shows a line, markers and
 * labels with the x-value and y-value of these points, and it is hidden when
 * the pointer is lifted.
 * </p>
 **/

public class ChartTrackballBehavior extends ChartBehavior {

	/**
	 * Bool - stores the value of showing trackball line.
	 **/
	private boolean mShowLine = true;

	/**
	 * Bool - stores the value of showing trackball label.
	 **/
	private boolean mShowLabel = true;

	/**
	 * Line style of tooltip.
	 **/
	private ChartLineStyle mLineStyle;

	/**
	 * Marker style of behavior.
	 **/
	private ChartTrackballMarkerStyle mMarkerStyle;

	/**
	 * Label style of tooltip.
	 **/
	private ChartTrackballLabelStyle mLabelStyle;

	/**
	 * Label display mode of tooltip.
	 **/
	private TrackballLabelDisplayMode mLabelDisplayMode = TrackballLabelDisplayMode.FloatAllPoints;

	/**
	 * X-value of tooltip.
	 **/
	private float mXPos;

	/**
	 * Y-value of tooltip.
	 **/
	private float mYPos;

	/**
	 * X-value of tooltip actual value.
	 **/
	private double mXValue;

	/**
	 * Y-value of tooltip actual value.
	 **/
	private double mYValue;

	/**
	 * Bool - Indicates whether the any of the series is continuous.
	 */
	private boolean isAnyContinuousSeries;

	/**
	 * Gap in pixels between a point and its label box, and the length of the pointer drawn from a
	 * grouped box toward its point; fixed at six density-scaled units by the constructor.
	 */
	private float mConnectorHeight;

	/**
	 * Collection of TrackballInfo.
	 **/
	private ArrayList<ChartPointInfo> mTrackballInfo;

	/***
	 * Collection of financial TrackballInfo.
	 **/
	private ArrayList<ChartPointInfo> mFinancialPointInfo;

	/**
	 * Previous series collection
	 **/
	private ArrayList<CartesianSeries> prevSeriesCollection;

	/**
	 * List for storing the previous collection
	 **/
	private ArrayList<Integer> prevIndexCollection;

	/**
	 * Constructor to initialize a new instance in the
	 * `ChartTrackballBehavior` class.
	 **/
	public ChartTrackballBehavior() {
		super();
		// Scales with screen density, e.g. a density of 2 gives a 12 pixel connector.
		mConnectorHeight = 6 * SfChart.DENSITY;
		mMarkerStyle = new ChartTrackballMarkerStyle();
		mLineStyle = new ChartLineStyle();
		// The default trackball line is black and one pixel wide; getLineStyle returns this same
		// object, so callers change it in place.
		mLineStyle.setStrokeColor(Color.BLACK);
		mLineStyle.setStrokeWidth(1.0f);
		// These lists start empty and onTouchUp clears them again, which is what lets
		// canUpdateTrackballPosition treat the next long press as a new trackball.
		prevSeriesCollection = new ArrayList<CartesianSeries>();
		prevIndexCollection = new ArrayList<Integer>();
		mTrackballInfo = new ArrayList<ChartPointInfo>();
		mFinancialPointInfo = new ArrayList<ChartPointInfo>();
		mGroupingBackground = new RectF();
		prevChartPointInfos = new ArrayList<ChartPointInfo>();
		// An anonymous subclass with an instance initializer sets the default label look: white
		// text on black, 13 units text and 3.5 margins on all four sides.
		mLabelStyle = new ChartTrackballLabelStyle() {
			{
				// Setting the default value for the label tooltip style.
				this.setTextSize(13f);
				this.setStrokeColor(Color.BLACK);
				this.setTextColor(Color.WHITE);
				this.setBackgroundColor(Color.BLACK);
				// Both flags are cleared after the colour setters, so onDraw still treats these
				// colours as defaults: with the flags false it fills each label with its point's
				// colour and picks a contrasting text colour.
				this.isTextColorUpdated = false;
				this.isBackgroundColorUpdated = false;
				this.setStrokeWidth(0.3f);
				this.setMarginBottom(3.5f);
				this.setMarginLeft(3.5f);
				this.setMarginRight(3.5f);
				this.setMarginTop(3.5f);
			}
		};
		// The default pattern keeps at most two decimals and drops trailing zeros, so 3.14159
		// prints as "3.14" and 7.0 as "7".
		mLabelStyle.setLabelFormat("#.##");
	}

	/**
	 * Bool - Indicates whether the trackball can update the view
	 **/
	boolean canUpdateTrackballView;

	/**
	 * Rectf - Stores the rect for the trackball grouping mode background
	 **/
	private RectF mGroupingBackground;

	/**
	 * List for storing the previous chartpoint info collection
	 **/
	private ArrayList<ChartPointInfo> prevChartPointInfos;

	/**
	 * Set when the tracked points change, so generateAxisLabel asks getAxisView for fresh axis
	 * views; generateAxisLabel clears it again at the end of each pass, so views are requested
	 * once per change, not once per frame.
	 */
	private boolean canUpdateTrackballAxisView;

	/**
	 * False until canUpdateTrackballPosition has recorded a full set of points; while false every
	 * point counts as new. onTouchUp sets it back to false.
	 */
	private boolean isTrackballCreated;

	/**
	 * Gets a Label of tooltip.
	 * 
	 * @return ChartTrackballLabelStyle
	 **/
	public ChartTrackballLabelStyle getLabelStyle() {
		// Changes made through the returned style reach point labels on the next position update,
		// because addChartPointInfo copies this style into each new entry.
		return mLabelStyle;
	}

	/**
	 * Gets a Line of tooltip.
	 * 
	 * @return ChartLineStyle
	 **/
	public ChartLineStyle getLineStyle() {
		return mLineStyle;
	}

	/**
	 * Gets a Marker.
	 * 
	 * @return ChartTrackballMarkerStyle
	 **/
	public ChartTrackballMarkerStyle getMarkerStyle() {
		return mMarkerStyle;
	}

	/**
	 * Gets the value that determines the visibility of the trackball line.
	 * 
	 * @return True for enable trackball line.
	 **/
	public boolean getShowLine() {
		return mShowLine;
	}

	/**
	 * Set the value that determines the visibility of the trackball line.
	 * 
	 * @param value
	 *            true for enable trackball line.Default value is true;
	 **/
	public void setShowLine(boolean value) {
		// No redraw is requested here; the new value is read by onDraw the next time the chart
		// draws.
		if (mShowLine != value)
			mShowLine = value;
	}

	/**
	 * Get the value that determines the visibility of the tooltip label.
	 * 
	 * @return True for enable tooltip label.
	 **/
	public boolean getShowLabel() {
		return mShowLabel;
	}

	/**
	 * Set the value that determines the visibility of the tooltip label.
	 * 
	 * @param value
	 *            true for enable tooltip label.default value is true.
	 **/
	public void setShowLabel(boolean value) {
		// Like setShowLine, this only stores the value; onDraw and drawGroupedLabels read it on
		// their next call.
		if (mShowLabel != value)
			mShowLabel = value;
	}

	/**
	 * Get the label display mode of the tooltip. It value can be one of
	 * floatallpoints or groupallpoints or nearestpoint.
	 * 
	 * @return It returns one of the {@link TrackballLabelDisplayMode}.
	 **/
	public TrackballLabelDisplayMode getLabelDisplayMode() {
		return mLabelDisplayMode;
	}

	/**
	 * Set the label display mode of the tooltip. It value can be one of
	 * floatallpoints or groupallpoints or nearestpoint.
	 * 
	 * @param value
	 *            It one of the {@link TrackballLabelDisplayMode}.default value
	 *            is `FloatAllPoints`.
	 **/
	public void setLabelDisplayMode(TrackballLabelDisplayMode value) {
		// The mode is read while points are generated and laid out, so a change shows on the next
		// position update rather than right away.
		if (mLabelDisplayMode != value)
			mLabelDisplayMode = value;
	}

	/**
	 * Invoked when a long press occurs; shows the trackball at that location.
	 */
	@Override
	protected void onLongPress(float x, float y) {
		// A long press does nothing while isDoubleTapActivated is set.
		if (!isDoubleTapActivated) {
			// The trackball is only shown for Cartesian charts. The touch is made relative to the
			// chart content by removing the padding.
			if (sfChart.areaType == SfChart.CARTESIAN_AXES) {
				show(x - sfChart.getPaddingLeft(), y - sfChart.getPaddingTop());
				// Setting handled tells the chart the trackball used this touch.
				sfChart.handled = true;
			}
		}
	}

	/**
	 * Invoked when a pointer input slides across the screen in one direction
	 * until it is lifted.
	 */
	@Override
	protected void onTouchMove(float x, float y) {
		// Moves are tracked only after show has set mTrackballActive; otherwise, when zoom and pan
		// are off, the move is marked unhandled.
		if (sfChart.mTrackballActive) {
			// Converts to the same padding-relative space as onLongPress, so touchXPos and
			// touchYPos keep one coordinate system.
			x -= sfChart.getPaddingLeft();
			y -= sfChart.getPaddingTop();
			updateTrackballPosition(x, y);
			sfChart.handled = true;
		} else if (!sfChart.isZoomPanEnabled) {
			sfChart.handled = false;
		}
	}

	/**
	 * Invoked when the chart's layout gets updated.
	 */
	@Override
	protected void onLayoutUpdated() {
		if (sfChart.mTrackballActive) {
			// Replays the last stored touch so the line and labels follow the new series bounds
			// after a layout pass.
			updateTrackballPosition(touchXPos, touchYPos);
		}
	}

	/**
	 * Invoked when a pointer input no longer touches the screen.
	 */
	@Override
	protected void onTouchUp(float x, float y) {
		// Resets every value that updateTrackballPosition and the layout methods write, so the
		// next long press starts from an empty state.
		super.onTouchUp(x, y);
		sfChart.mTrackballActive = false;
		mXValue = 0;
		mYValue = 0;
		mXPos = 0;
		mYPos = 0;
		mGroupingBackground.set(0, 0, 0, 0);
		isTrackballCreated = false;
		touchXPos = 0;
		touchYPos = 0;
		// Clearing the previous-point lists, together with isTrackballCreated above, makes the
		// next gesture request fresh views from getView.
		prevIndexCollection.clear();
		prevSeriesCollection.clear();
		prevChartPointInfos.clear();
		// onDraw draws nothing now that mTrackballActive is false, so this invalidate erases the
		// trackball, and removing the children drops any custom label views.
		behaviorRenderer.invalidate();
		behaviorRenderer.removeAllViews();
	}

	/**
	 * Occurs after data label generated.
	 * 
	 * @param pointInfos
	 *            List of ChartPointInfos.
	 **/
	protected void onLabelsGenerated(List<ChartPointInfo> pointInfos) {
		// The listener gets the entries before updateUI lays them out, so any change it makes to
		// the entries is seen by the layout.
		sfChart.raiseOnLabelsGeneratedListener(pointInfos);
		updateUI(pointInfos);
	}

	/**
	 * Reports whether the tracked points differ from the last call, recording each entry's data
	 * index and series in prevIndexCollection and prevSeriesCollection. On the first call after a
	 * reset every entry is recorded and the result is true. Later calls insert an entry at
	 * position i wherever the stored index or series differs, and return true in that case. For
	 * example, stored indices [4, 7] and new entries with indices [4, 7] in the same series never
	 * match the mismatch test, so the result is false and existing views are reused. An empty list
	 * clears the index list and returns true.
	 */
	private boolean canUpdateTrackballPosition(List<ChartPointInfo> pointInfos) {
		int i = 0;
		// The flag is reset on each call and read later by updateFloatAllPointLabels and
		// updateRangeSeriesRect, so this call's answer decides whether those methods fetch new
		// views or copy old ones.
		this.canUpdateTrackballView = false;
		// With no entries there is nothing to compare, so the stored indices are dropped and the
		// caller is told to remove views.
		if (pointInfos.size() == 0) {
			prevIndexCollection.clear();
			return true;
		}
		for (ChartPointInfo chartPointInfo : pointInfos) {
			// Before the first full pass, every entry is appended and marked as a change, for
			// points and axis labels alike.
			if (!isTrackballCreated) {
				this.canUpdateTrackballView = true;
				prevIndexCollection.add(chartPointInfo.mDataPointIndex);
				prevSeriesCollection.add((CartesianSeries) chartPointInfo
						.getSeries());
				canUpdateTrackballAxisView = true;
			}
			// An entry counts as changed when nothing is stored yet, or when the stored entry at
			// the same position has another data index or another series; positions past the
			// stored list are not compared.
			if (prevIndexCollection.size() == 0
					|| (prevIndexCollection.size() > i && (prevIndexCollection
							.get(i).intValue() != chartPointInfo.mDataPointIndex || prevSeriesCollection
							.get(i) != chartPointInfo.getSeries()))) {
				// Insertions happen only after the first pass, because the block above has already
				// appended the entries on the first pass.
				if (isTrackballCreated) {
					prevIndexCollection.add(i, chartPointInfo.mDataPointIndex);
					prevSeriesCollection.add(i,
							(CartesianSeries) chartPointInfo.getSeries());
					this.canUpdateTrackballView = true;
					this.canUpdateTrackballAxisView = true;
				}
			}
			i++;
			// isTrackballCreated turns true only after the last entry, so the whole first list is
			// recorded before comparisons begin.
			if (i == pointInfos.size()) {
				isTrackballCreated = true;
			}
		}
		return this.canUpdateTrackballView;
	}

	/**
	 * For floating and nearest-point modes, stale label views are removed when the points changed,
	 * and each label is then positioned. Grouped mode builds only the shared box, and only when an
	 * entry exists, because updateGroupedAllPointLabels reads the first entry.
	 */
	private void updateUI(List<ChartPointInfo> pointInfos) {
		if (mLabelDisplayMode != TrackballLabelDisplayMode.GroupAllPoints) {
			if (canUpdateTrackballPosition(pointInfos)) {
				// Views are removed only when there are some, and only on a change; otherwise the
				// views already added stay in place and are moved.
				if (behaviorRenderer.getChildCount() > 0) {
					behaviorRenderer.removeAllViews();
				}
			}
			updateFloatAllPointLabels(pointInfos);
		} else if (pointInfos.size() > 0) {
			updateGroupedAllPointLabels();
		}
	}

	/**
	 * Show the tooltip at the given location.
	 * 
	 * @param x
	 *            The x location for trackball.
	 * @param y
	 *            The y location for trackball.
	 **/
	public void show(float x, float y) {
		// The flag is set before the update, so the following invalidate draws the trackball; if
		// the point lies outside the series bounds, updateTrackballPosition calls hide and clears
		// the flag again.
		sfChart.mTrackballActive = true;
		touchXPos = x;
		touchYPos = y;
		updateTrackballPosition(touchXPos, touchYPos);
	}

	/**
	 * Hide the tooltip.
	 **/
	public void hide() {
		// Unlike onTouchUp, this keeps the touch position and the previous-point lists, and only
		// removes views and redraws without the trackball.
		sfChart.mTrackballActive = false;
		behaviorRenderer.removeAllViews();
		invalidate();
	}

	/**
	 * Last accepted touch, relative to the chart content (padding removed). onLayoutUpdated
	 * replays it and the nearest-point filters compare against it; onTouchUp sets it to 0.
	 */
	private float touchXPos;
	private float touchYPos;

	/**
	 * Update the position of the tooltip.
	 * 
	 * @param x
	 *            The new x-value of the tooltip.
	 * @param y
	 *            The new y-value of the tooltip.
	 **/
	protected void updateTrackballPosition(float x, float y) {
		// Runs only when the behavior has a chart and that chart uses Cartesian axes; otherwise it
		// does nothing.
		if (sfChart != null) {
			RectF rectF = sfChart.getSeriesBounds();
			if (sfChart.areaType == SfChart.CARTESIAN_AXES) {
				// A touch exactly on the bounds edge also counts, because a 2 pixel box around it
				// is tested for overlap as well.
				if (rectF.contains(x, y) || rectF.intersect(x - 1, y - 1,
						x + 1, y + 1)) {
					touchXPos = x;
					touchYPos = y;
					// Entries and positions from the previous touch are cleared first, so
					// generateAllPoints builds the list from nothing and leaves no stale entry
					// behind.
					mTrackballInfo.clear();
					mFinancialPointInfo.clear();
					mXValue = 0;
					mYValue = 0;
					mXPos = 0;
					mYPos = 0;
					// Order matters: points are generated, then passed to the listener and laid
					// out in onLabelsGenerated, and only then is a redraw requested so onDraw sees
					// finished rectangles.
					generateAllPoints();
					onLabelsGenerated(mTrackballInfo);
					invalidate();
				} else {
					hide();
				}
			}
		}
	}

	/**
	 * Gets the formatted values for the text by specifying the corresponding
	 * precision
	 * 
	 * @param label
	 *            The value that has to be formatted
	 * @return Returns the formatted value
	 */
	String getFormattedValue(double label) {
		// Formats a y value for labels with the style's DecimalFormat pattern, whose decimal
		// separator follows the default locale; with no pattern, String.valueOf is used instead,
		// giving "7.0" for 7.
		String labelText;
		// The pattern is read on each call, so a format set on the label style applies to the next
		// label built.
		if (mLabelStyle.labelFormat != null) {
			DecimalFormat format = new DecimalFormat(mLabelStyle.labelFormat);
			labelText = format.format(label);
		} else {
			labelText = String.valueOf(label);
		}
		return labelText;
	}

	/**
	 * Walks each distinct x axis used by the visible series and, for every series registered on
	 * it, asks findNearestChartPoints for points near the touch. Each point's pixel x is computed,
	 * side-by-side points are moved to the centre of their segment, range and financial series are
	 * handed to their helpers, and other points become entries when they fall inside the series
	 * bounds. leastX keeps the pixel x nearest the touch. After each new axis,
	 * validateNearestXValue keeps only entries at the nearest x; later, the entries are sorted and
	 * filtered further for nearest-point and side-by-side cases.
	 */
	private void generateAllPoints() {
		RectF seriesBounds = sfChart.getSeriesBounds();
		float leastX = 0;
		boolean isSideBySideSeries = false;
		// Axes already scanned. Series that share an x axis are all reached through that axis's
		// mRegisteredSeries, so each axis is scanned once even when several visible series use it.
		ArrayList<ChartAxis> registeredAxes = new ArrayList<ChartAxis>();
		// Counts series that returned a point list; while it is 0, every point overwrites leastX,
		// and from the next series on leastX only moves to a point nearer the touch.
		int j = 0;
		for (ChartSeries visibleSeries : sfChart.mVisibleSeries) {
			CartesianSeries cartesianSeries = (CartesianSeries) visibleSeries;
			ChartAxis registeredAxis = cartesianSeries.getActualXAxis();
			if (registeredAxis != null) {
				if (!registeredAxes.contains(registeredAxis)) {
					registeredAxes.add(registeredAxis);
					for (ChartSeries axisSeries : registeredAxis.mRegisteredSeries) {
						// Series hidden with Gone are skipped, as are series without data unless
						// they are side by side.
						if (axisSeries.mVisibility != Visibility.Gone
								&& (axisSeries.mDataCount > 0 || axisSeries.isSideBySide())) {
							CartesianSeries currentSeries = (CartesianSeries) axisSeries;
							// A side-by-side series with no data passes the test above but adds no
							// points here.
							if (currentSeries.mDataCount > 0) {
								double currentXValue;
								float currentXPos;
								List<ChartDataPoint> nearestPoints = currentSeries
										.findNearestChartPoints(touchXPos,
												touchYPos);
								if (nearestPoints != null) {
									for (ChartDataPoint dataPoint : nearestPoints) {
										int index = dataPoint.index;
										// The chained assignments keep mXValue and mXPos at the
										// last point examined; the axis labels and the line read
										// these fields later.
										currentXValue = mXValue = currentSeries
												.getXValues()[index];
										currentXPos = mXPos = sfChart
												.valueToPoint(
														currentSeries.getXAxis(),
														mXValue);
										if (!Double.isNaN(currentXPos)) {
											// For the first series the assignment below is
											// followed by an equal comparison, so leastX ends at
											// that series' last point before later series can
											// improve it.
											if (j == 0) {
												leastX = currentXPos;
											}
											// leastX moves to a position nearer the touch.
											if (Math.abs(currentXPos - touchXPos) < Math.abs(leastX - touchXPos)) {
												leastX = currentXPos;
											}
											// isSideBySideSeries only matters when the chart
											// places series side by side; every other point sets
											// isAnyContinuousSeries, which
											// validateBehaviorForAllSeries reads.
											if (currentSeries.isSideBySide()
													&& sfChart
															.isSideBySideSeriesPlacement()) {
												isSideBySideSeries = true;
											} else {
												isAnyContinuousSeries = true;
											}
											if (currentSeries.isSideBySide()) {
												// Place the point at the middle of the side-by-side segment.
												currentXValue = (mXValue + currentSeries.sbsInfo.mStart)
														+ (currentSeries.sbsInfo.mEnd - currentSeries.sbsInfo.mStart)
														/ 2;
												// Only the pixel position moves to the centre;
												// mXValue keeps the raw x for the axis label. For
												// example, x 3 with sbsInfo start -0.4 and end -0.1
												// gives 3 - 0.4 + 0.15 = 2.75.
												currentXPos = mXPos = sfChart
														.valueToPoint(
																currentSeries
																		.getXAxis(),
																currentXValue);
											}
											String labelYValue;
											boolean checkChartVisible;
											// Range and financial series add their own entries
											// through the helpers, one per value (high, low, open,
											// close), instead of the single y entry built below.
											if (currentSeries.isRangeSeries()) {
												if (currentSeries instanceof FinancialSeriesBase) {
													updateFinancialSeriesPoint(
															currentSeries, index);
												} else if (currentSeries instanceof RangeSeriesBase) {
													updateRangeSeriesPoint(
															currentSeries, index);
												}
											} else {
												// A point with a null y value adds no entry.
												if (dataPoint.yValue != null) {
													mYValue = dataPoint.yValue.doubleValue();
													// The label is formatted from the point's own y
													// before a stacked series replaces mYValue with the
													// stack top, so a stacked label shows its own value
													// while the marker sits at the top of its stack.
													labelYValue = getFormattedValue(mYValue);
													if (currentSeries instanceof StackingSeriesBase) {
														if (Double
																.isNaN(mYValue)) {
															// A stacked point with a NaN y is skipped, and the
															// next nearest point is examined.
															continue;
														} else {
															mYValue = ((StackingSeriesBase) currentSeries).topValues[index];
														}
													}
													if (!Double.isNaN(mYValue)) {
														mYPos = sfChart
																.valueToPoint(
																		currentSeries
																				.getYAxis(),
																		mYValue);

														// For transposed series the value axis runs
														// horizontally, so the two pixel coordinates are
														// swapped before the bounds test and before the
														// entry is built.
														if (visibleSeries
																.isActualTransposed()) {
															float tempX = mXPos;
															mXPos = mYPos;
															mYPos = tempX;
														}
														// Points outside the series bounds, allowing a 1
														// pixel margin on the edges, add no entry and no
														// label.
														checkChartVisible = seriesBounds
																.contains(
																		mXPos,
																		mYPos)
																|| (seriesBounds
																		.intersect(
																				mXPos - 1,
																				mYPos - 1,
																				mXPos + 1,
																				mYPos + 1));
														if (!checkChartVisible) {
															continue;
														}
														addChartPointInfo(
																currentSeries,
																mXPos,
																mYPos, index,
																labelYValue);
														// In grouped mode the line position snaps to the
														// nearest x found so far, along the vertical pixel
														// axis for transposed series, but only when that x
														// is not left of the bounds.
														if (mLabelDisplayMode == TrackballLabelDisplayMode.GroupAllPoints
																&& leastX >= seriesBounds.left) {
															if (visibleSeries
																	.isActualTransposed()) {
																mYPos = leastX;
															} else {
																mXPos = leastX;
															}
														}
													}
												}
											}
										}
									}
									// j advances once per series that returned a point list, not
									// once per point.
									j++;
								}
							}
						}
					}
					// Runs after each new axis is scanned, so entries from series on that axis at
					// any other x are dropped before the next axis adds its own.
					validateNearestXValue(leastX, visibleSeries);
				}
				// Runs after each visible series, even one whose axis was already scanned.
				if (mTrackballInfo.size() > 0) {
					if (mLabelDisplayMode != TrackballLabelDisplayMode.GroupAllPoints) {
						// Entries are sorted with ChartPointInfo's own ordering, which the
						// neighbour comparisons in validateBehaviorForAllSeries rely on; grouped
						// mode keeps the order in which series were visited.
						Collections.sort(mTrackballInfo);
					}
					// Nearest-point mode always needs the extra filter; floating mode needs it
					// only when side-by-side series share an x, so that just the series under the
					// touch keeps its label.
					if (mLabelDisplayMode == TrackballLabelDisplayMode.NearestPoint
							|| (isSideBySideSeries && mLabelDisplayMode != TrackballLabelDisplayMode.GroupAllPoints)) {
						validateBehaviorForAllSeries(leastX);
					}
				}
			}
		}
	}

	/**
	 * Keeps in mTrackballInfo only the entries whose pixel x is nearest the touch, comparing
	 * vertical pixels for transposed series, then moves the line there. Starting nearestPointX at
	 * the clip rect's edge means any entry at least as close as that edge can replace it. Example
	 * with the touch at 100 and the edge at 20: an entry at 90 is taken (10 <= 80, diff 10). An
	 * entry at 104 replaces it (4 <= 10, diff -4). A second entry at 104 has the same diff and
	 * joins the list, so both 104 entries stay.
	 */
	private void validateNearestXValue(double leastX, ChartSeries series) {
		ArrayList<ChartPointInfo> leastPointInfo = new ArrayList<ChartPointInfo>();
		double xValue;
		double diff = 0;
		double nearestPointX;
		double touchXValue;
		// Transposed series have their category axis vertical, so the clip rect's top edge and the
		// touch's y take the place of left and x.
		if (series.isActualTransposed()) {
			nearestPointX = sfChart.mSeriesClipRect.top;
		} else {
			nearestPointX = sfChart.mSeriesClipRect.left;
		}

		// The touch was already made relative to the padding in onLongPress and onTouchMove.
		if (series.isActualTransposed()) {
			touchXValue = touchYPos;
		} else {
			touchXValue = touchXPos;
		}

		// mXValue is overwritten for each entry, and the block after the removal loop sets it
		// again from the first kept entry.
		for (ChartPointInfo chartPointInfo : mTrackballInfo) {
			ChartAxis xAxis = ((CartesianSeries) chartPointInfo.mSeries)
					.getActualXAxis();
			mXValue = (chartPointInfo.mSeries.getXValues()[chartPointInfo.mDataPointIndex]);
			xValue = sfChart.valueToPoint(xAxis, mXValue);
			// diff starts at 0, so an entry exactly under the touch joins the list without
			// replacing it, and its x becomes the nearest one.
			if (diff == (touchXValue - xValue)) {
				leastPointInfo.add(chartPointInfo);
				nearestPointX = xValue;
			} else if ((Math.abs(touchXValue - xValue) <= (Math
					.abs(touchXValue - nearestPointX)))) {
				nearestPointX = xValue;
				diff = touchXValue - xValue;
				leastPointInfo.clear();
				leastPointInfo.add(chartPointInfo);
			}
		}
		// Removal works on a clone because removing from mTrackballInfo while looping over it
		// would throw a ConcurrentModificationException.
		for (ChartPointInfo chartPointInfo : (List<ChartPointInfo>) mTrackballInfo
				.clone()) {
			if (!leastPointInfo.contains(chartPointInfo)) {
				mTrackballInfo.remove(chartPointInfo);
			}
		}

		// The first kept entry sets the final mXValue, which the axis labels show, and its pixel
		// x, which positions the line; when nothing is kept, the caller's leastX is used.
		if (mTrackballInfo.size() > 0) {
			ChartPointInfo chartPointInfo = mTrackballInfo.get(0);
			ChartAxis xAxis = ((CartesianSeries) chartPointInfo.mSeries)
					.getActualXAxis();
			mXValue = (chartPointInfo.mSeries.getXValues()[chartPointInfo.mDataPointIndex]);
			leastX = sfChart.valueToPoint(xAxis, mXValue);
		}
		// The line runs along the pixel axis matching the series' category axis, so transposed
		// series move mYPos and others move mXPos.
		if (series.isActualTransposed())
			mYPos = (float) leastX;
		else
			mXPos = (float) leastX;
	}

	/**
	 * Filters mTrackballInfo further in three passes per entry: side-by-side series must contain
	 * the touch within their own segment, stacked side-by-side series must contain it within their
	 * column, and nearest or grouped modes keep the entry whose y is closest to the touch. It
	 * loops over a copy so that entries can be removed while neighbours are still looked up by
	 * their original positions.
	 */
	private void validateBehaviorForAllSeries(float leastX) {
		double xEndValue;
		double xStartValue;
		double xStart;
		double xEnd;
		boolean isStartIndex;
		boolean isEndIndex;
		double xPos;
		boolean isYAxisInversed;
		boolean isContainColumnRect;
		boolean isLessThanPointInfoY;
		boolean mustContainTouch;
		// The copy keeps the original sorted order, which the neighbour lookups by index in the
		// last pass depend on.
		List<ChartPointInfo> tempTrackballInfo = (List<ChartPointInfo>) mTrackballInfo
				.clone();
		for (ChartPointInfo chartPointInfo : tempTrackballInfo) {

			ChartAxis xAxis = ((CartesianSeries) chartPointInfo.mSeries)
					.getActualXAxis();
			// Recomputes the raw pixel x without the side-by-side shift, matching how leastX was
			// built in generateAllPoints.
			mXValue = chartPointInfo.mSeries.getXValues()[chartPointInfo.mDataPointIndex];
			mXPos = sfChart.valueToPoint(xAxis, mXValue);
			// In side-by-side placement the touch must fall inside this series' segment, start
			// included and end excluded; the first series in a cluster also accepts a touch before
			// its segment, and the last one a touch after it.
			if (chartPointInfo.mSeries.isSideBySide()
					&& sfChart.isSideBySideSeriesPlacement()
					&& mLabelDisplayMode != TrackballLabelDisplayMode.GroupAllPoints) {
				boolean inversed = ((CartesianSeries) chartPointInfo.mSeries)
						.getActualXAxis().isInversed();
				xStartValue = mXValue
						+ ((CartesianSeries) chartPointInfo.mSeries).sbsInfo.mStart;
				xEndValue = mXValue
						+ ((CartesianSeries) chartPointInfo.mSeries).sbsInfo.mEnd;
				xStart = sfChart.valueToPoint(xAxis, xStartValue);
				xEnd = sfChart.valueToPoint(xAxis, xEndValue);

				// The first and last series in the cluster get the lenient rules below, by their
				// position among the axis' side-by-side series.
				isStartIndex = ((CartesianSeries) chartPointInfo.mSeries).sideBySideIndex == 0;

				isEndIndex = ((CartesianSeries) chartPointInfo.mSeries).sideBySideIndex == xAxis.sideBySideSeriesCount - 1;

				if (chartPointInfo.mSeries.isActualTransposed()) {
					xPos = touchYPos;
				} else {
					xPos = touchXPos;
				}

				// The test holds when exactly one of inversed and transposed is true; then pixel
				// order runs opposite to value order, so start and end, and the first and last
				// roles, are swapped.
				if ((inversed || chartPointInfo.mSeries.isActualTransposed())
						&& ((!inversed || !chartPointInfo.mSeries
								.isActualTransposed()))) {

					double temp = xStart;
					xStart = xEnd;
					xEnd = temp;

					boolean tempBool = isEndIndex;
					isEndIndex = isStartIndex;
					isStartIndex = tempBool;
				}
				// Entries not at the nearest raw x are dropped before any segment test.
				if (leastX != mXPos) {
					mTrackballInfo.remove(chartPointInfo);
				} else if (xPos < leastX && isStartIndex) {
					if (!((xPos < xStart) || (xPos < xEnd) && (xPos >= xStart))) {
						mTrackballInfo.remove(chartPointInfo);
					}
				} else if (xPos > leastX && isEndIndex) {
					// A touch past the cluster's centre keeps the last series when the touch lies
					// past or inside its segment.
					if (!((xPos > xEnd) && (xPos > xStart) || (xPos < xEnd)
							&& (xPos >= xStart)))
						mTrackballInfo.remove(chartPointInfo);
				} else if (!((xPos < xEnd) && (xPos >= xStart))) {
					// Middle series are kept only when the touch is inside their own segment; e.g.
					// a segment from 100 to 120 pixels keeps a touch at 110 and drops one at 125.
					mTrackballInfo.remove(chartPointInfo);
				}
			}

			// For stacked side-by-side columns the touch's value-axis pixel must lie within the
			// column, from its bottom value up to the entry's top position.
			if (((chartPointInfo.mSeries instanceof StackingSeriesBase)
					&& (chartPointInfo.mSeries.isSideBySide()))) {
				isYAxisInversed = ((CartesianSeries) chartPointInfo.mSeries)
						.getActualYAxis().isInversed();

				if (chartPointInfo.mSeries.isActualTransposed()) {
					xPos = touchXPos;
				} else {
					xPos = touchYPos;
				}

				// A NaN bottom skips the remaining checks for this entry, including the line
				// update at the end of the loop.
				double yActualValue = ((StackingSeriesBase) chartPointInfo.mSeries).bottomValues[chartPointInfo.mDataPointIndex];
				if (Double.isNaN(yActualValue)) {
					continue;
				}
				// Converts the stack bottom to pixels on the value axis; together with the entry's
				// position it bounds the column.
				float yPos = sfChart.valueToPoint(
						((StackingSeriesBase) chartPointInfo.mSeries)
								.getActualYAxis(), yActualValue);

				double yValue;
				if (chartPointInfo.mSeries.isActualTransposed()) {
					yValue = chartPointInfo.mXPosition;
				} else {
					yValue = chartPointInfo.mYPosition;
				}

				// With the bottom at 300 px and the top at 200 px, a touch at 250 is inside (250 <
				// 300 and 250 >= 200).
				isContainColumnRect = (xPos < yPos) && (xPos >= yValue);

				isLessThanPointInfoY = (xPos < yPos);

				// Every entry except the first must contain the touch; the first only needs the
				// touch above its bottom, so touches beyond the top of the stack still pick it.
				mustContainTouch = mTrackballInfo.size() > 0 && mTrackballInfo.indexOf(chartPointInfo) != 0;

				// Inversion or transposition flips the pixel direction; when exactly one of them
				// holds the comparisons reverse, and in either case the last entry becomes the
				// lenient one.
				if (isYAxisInversed || chartPointInfo.mSeries.isActualTransposed()) {
					if (!isYAxisInversed || !chartPointInfo.mSeries.isActualTransposed()) {
						isContainColumnRect = (xPos > yPos) && (xPos <= yValue);

						isLessThanPointInfoY = xPos > yPos;
					}
					// The lenient entry becomes the last one, and only when at least two entries
					// remain.
					mustContainTouch = mTrackballInfo.size() - 1 >= 1 && mTrackballInfo.get(mTrackballInfo.size() - 1) != chartPointInfo;
				}
				// The lenient entry only needs the touch on the stack side of its bottom; the
				// others must contain the touch.
				if (!mustContainTouch) {
					if (!isLessThanPointInfoY) {
						mTrackballInfo.remove(chartPointInfo);
					}
				} else {
					if (!isContainColumnRect) {
						mTrackballInfo.remove(chartPointInfo);
					}
				}
			}
			int index;
			// Nearest-point and grouped modes keep only the entry whose y is closest to the touch.
			// This applies when any continuous series is present, or when the series is neither
			// transposed nor placed side by side.
			if ((mLabelDisplayMode != TrackballLabelDisplayMode.FloatAllPoints)
					&& (isAnyContinuousSeries || (!chartPointInfo.mSeries
							.isActualTransposed() && !sfChart
							.isSideBySideSeriesPlacement()))) {

				// Entries off the nearest x are removed first, but the y tests below still run for
				// them.
				if (leastX != mXPos) {
					mTrackballInfo.remove(chartPointInfo);
				}
				// The index is taken from the unmodified copy, so neighbours are the entries from
				// the sorted list even after earlier removals.
				index = tempTrackballInfo.indexOf(chartPointInfo);
				// touchYPos is already relative to the padding.
				float value = touchYPos;
				// Range-area entries come in high/low pairs from the same series; an entry is
				// dropped when the touch is on the far side of the midpoint to its neighbour from
				// another series. For example, this entry at 200 px and the next at 300 px give a
				// midpoint of 250, so a touch at 260 drops it.
				if (chartPointInfo.mSeries instanceof RangeAreaSeries) {
					if (index < tempTrackballInfo.size() - 1) {
						ChartPointInfo pointInfo = tempTrackballInfo
								.get(index + 1);

						if (sfChart.getSeriesIndex(chartPointInfo.mSeries) != sfChart
								.getSeriesIndex(pointInfo.mSeries)) {
							// The midpoint is the next entry's y minus half the gap; a touch below
							// it, where y grows downward, is nearer the next entry.
							if (value > (pointInfo.mYPosition - (pointInfo.mYPosition - chartPointInfo.mYPosition) / 2)) {
								mTrackballInfo.remove(chartPointInfo);
							}
						} else if (index != 0) {
							pointInfo = tempTrackballInfo.get(index - 1);
							if (value < (chartPointInfo.mYPosition - (chartPointInfo.mYPosition - pointInfo.mYPosition) / 2)) {
								mTrackballInfo.remove(chartPointInfo);
							}
						}
					} else if (index != 0) {
						// The last range-area entry is dropped when its earlier neighbour belongs
						// to another series, so the earlier series keeps the label.
						if (index == mTrackballInfo.size() - 1) {
							ChartPointInfo pointInfo = tempTrackballInfo
									.get(index - 1);
							if (sfChart.getSeriesIndex(chartPointInfo.mSeries) != sfChart
									.getSeriesIndex(pointInfo.mSeries)) {
								mTrackballInfo.remove(chartPointInfo);
							}
						}
					}
				} else {
					// Each entry is tested against the midpoints to its neighbours. With entries
					// at 100, 200 and 300 px and a touch at 180: the first fails against 150 and
					// is removed, the second passes both 250 and 150 and is kept, and the last is
					// removed because the touch is above its neighbour at 200.
					if (index < tempTrackballInfo.size() - 1) {
						ChartPointInfo pointInfo = tempTrackballInfo
								.get(index + 1);
						// Entries sharing a y with their next neighbour are all kept, as is a
						// first entry lying below the touch.
						if (pointInfo.mYPosition == chartPointInfo.mYPosition
								|| (chartPointInfo.mYPosition > value && index == 0)) {
							continue;
						}
						// A touch above the midpoint to the next entry keeps this one unless the
						// touch is also above the midpoint to the previous entry; a touch below it
						// removes this one.
						if (value < (pointInfo.mYPosition - (pointInfo.mYPosition - chartPointInfo.mYPosition) / 2)) {
							if (index != 0) {
								pointInfo = tempTrackballInfo
										.get(index - 1);
								if (value < (chartPointInfo.mYPosition - (chartPointInfo.mYPosition - pointInfo.mYPosition) / 2)) {
									mTrackballInfo
											.remove(chartPointInfo);
								}
							}
						} else {
							mTrackballInfo.remove(chartPointInfo);
						}
					} else if (index != 0) {
						// The last entry is removed when the touch is above the previous entry or
						// above the midpoint between them.
						if (index == tempTrackballInfo.size() - 1) {
							ChartPointInfo pointInfo = tempTrackballInfo
									.get(index - 1);
							// Screen y grows downward, so a smaller value means the touch is above
							// the previous entry.
							if (value < pointInfo.mYPosition) {
								mTrackballInfo.remove(chartPointInfo);
							}
							if (value < (chartPointInfo.mYPosition - (chartPointInfo.mYPosition - pointInfo.mYPosition) / 2)) {
								mTrackballInfo.remove(chartPointInfo);
							}
						}
					}
				}
			}
			// For transposed series the line runs horizontally at the nearest category pixel.
			if (chartPointInfo.mSeries.isActualTransposed()) {
				mYPos = leastX;
			}
		}

	}

	/**
	 * Builds one ChartPointInfo for a point. The marker stays on the data point, while bubble and
	 * scatter labels are moved off the symbol by the larger of half the marker and the symbol's
	 * own half-size. The label rectangle is centred on the label position, grown by the style
	 * margins. Range entries are also added to mFinancialPointInfo so they can be drawn as one
	 * grouped box.
	 */
	private void addChartPointInfo(CartesianSeries cartesianSeries,
			float currentXPoint, float currentYPoint, int currentRowIndex,
			String label) {

		// The cast assumes the series' data source is a list of ChartDataPoint; the point at the
		// row index is stored on the entry for getView.
		List<ChartDataPoint> dataPoints = ((List<ChartDataPoint>) cartesianSeries
				.getDataSource());
		ChartPointInfo pointInfo = new ChartPointInfo();

		pointInfo.mSeries = cartesianSeries;
		pointInfo.mMarkerXPos = currentXPoint;
		pointInfo.mMarkerYPos = currentYPoint;
		RectF rect = sfChart.getSeriesBounds();
		// At the left edge the label goes right of the bubble, at the right edge to its left, and
		// otherwise above it. E.g. a 10 px marker (half 5) and an 8 px radius shift the label by
		// 8.
		if (cartesianSeries instanceof BubbleSeries) {
			if (Double.isNaN(mYPos))
				return;
			// Setting the alignment here tells drawLabel to point the label back at the bubble
			// from its side.
			if (currentXPoint <= rect.left) {
				pointInfo.mAlignment = RectAlignment.Right;
				currentXPoint += mMarkerStyle.getMarkerWidthWithDensity() / 2 > ((BubbleSegment) cartesianSeries
						.getChartSegments().get(currentRowIndex)).getRadius() ? mMarkerStyle
						.getMarkerWidthWithDensity() / 2
						: ((BubbleSegment) cartesianSeries.getChartSegments()
								.get(currentRowIndex)).getRadius();
			} else if (currentXPoint >= rect.right) {
				pointInfo.mAlignment = RectAlignment.Left;
				currentXPoint -= mMarkerStyle.getMarkerWidthWithDensity() / 2 > ((BubbleSegment) cartesianSeries
						.getChartSegments().get(currentRowIndex)).getRadius() ? mMarkerStyle
						.getMarkerWidthWithDensity() / 2
						: ((BubbleSegment) cartesianSeries.getChartSegments()
								.get(currentRowIndex)).getRadius();
			} else {
				// Moves the label above the bubble by the larger of half the marker height and the
				// radius.
				currentYPoint -= mMarkerStyle.getMarkerHeightWithDensity() / 2 > ((BubbleSegment) cartesianSeries
						.getChartSegments().get(currentRowIndex)).getRadius() ? mMarkerStyle
						.getMarkerHeightWithDensity() / 2
						: ((BubbleSegment) cartesianSeries.getChartSegments()
								.get(currentRowIndex)).getRadius();
				// When that would leave the bounds, the label moves down twice as far, ending the
				// same distance below the centre; with radius 8 it goes up 8 and then down 16.
				if (currentYPoint < rect.top) {
					currentYPoint += mMarkerStyle.getMarkerHeightWithDensity() / 2 > ((BubbleSegment) cartesianSeries
							.getChartSegments().get(currentRowIndex))
							.getRadius() ? mMarkerStyle
							.getMarkerHeightWithDensity()

							: ((BubbleSegment) cartesianSeries
									.getChartSegments().get(currentRowIndex))
									.getRadius() * 2;
				}
			}
		} else if (cartesianSeries instanceof ScatterSeries) {
			// A NaN mYPos means the point has no position, so no entry is added.
			if (Double.isNaN(mYPos))
				return;
			if (currentXPoint <= rect.left) {
				pointInfo.mAlignment = RectAlignment.Right;
				// The larger of the marker width and the scatter width is compared first, then
				// halved, so the shift clears whichever is wider.
				currentXPoint += mMarkerStyle.getMarkerWidthWithDensity() > ((ScatterSeries) cartesianSeries)
						.getScatterWidth() ? mMarkerStyle
						.getMarkerWidthWithDensity() / 2
						: ((ScatterSeries) cartesianSeries).getScatterWidth() / 2;
			} else if (currentXPoint >= rect.right) {
				pointInfo.mAlignment = RectAlignment.Left;
				currentXPoint -= mMarkerStyle.getMarkerWidthWithDensity() > ((ScatterSeries) cartesianSeries)
						.getScatterWidth() ? mMarkerStyle
						.getMarkerWidthWithDensity() / 2
						: ((ScatterSeries) cartesianSeries).getScatterWidth() / 2;
			} else {
				currentYPoint -= mMarkerStyle.getMarkerHeightWithDensity() > ((ScatterSeries) cartesianSeries)
						.getScatterHeight() ? mMarkerStyle
						.getMarkerHeightWithDensity() / 2
						: ((ScatterSeries) cartesianSeries).getScatterHeight() / 2;

				if (currentYPoint < rect.top) {
					currentYPoint += mMarkerStyle.getMarkerHeightWithDensity() > ((ScatterSeries) cartesianSeries)
							.getScatterHeight() ? mMarkerStyle
							.getMarkerHeightWithDensity()
							: ((ScatterSeries) cartesianSeries)
									.getScatterHeight();

				}
			}
		}

		pointInfo.mXPosition = currentXPoint;
		pointInfo.mYPosition = currentYPoint;
		// The colour comes from the segment at the row index; when there are fewer segments than
		// rows, the last segment's colour is used.
		if (cartesianSeries.getChartSegments().size() > currentRowIndex)
			pointInfo.mColor = cartesianSeries.getChartSegments()
					.get(currentRowIndex).mColor;
		else
			pointInfo.mColor = cartesianSeries.getChartSegments()
					.get(cartesianSeries.getChartSegments().size() - 1).mColor;
		// The data point is stored so updateFloatAllPointLabels can pass it to getView.
		pointInfo.mChartDataPoint = dataPoints.get(currentRowIndex);
		pointInfo.mDataPointIndex = currentRowIndex;
		pointInfo.mLabel = label;
		// Each entry gets its own copy of the style, so onDraw can set per-point colours without
		// changing mLabelStyle or other labels.
		pointInfo.mLabelStyle = new ChartTrackballLabelStyle(mLabelStyle);
		Size size = pointInfo.mLabelStyle.measureLabel(label);
		float left = pointInfo.mLabelStyle.marginLeft;
		float right = pointInfo.mLabelStyle.marginRight;
		float top = pointInfo.mLabelStyle.marginTop;
		float bottom = pointInfo.mLabelStyle.marginBottom;

		// Centred on the label position with margins added; e.g. position (200, 150), a 40 by 20
		// label and margins of 3.5 give (176.5, 136.5, 223.5, 163.5). updateFloatAllPointLabels
		// later sets this rectangle again.
		pointInfo.mLabelRect = new RectF(pointInfo.mXPosition - size.mWidth
				/ 2 - left, pointInfo.mYPosition - size.mHeight / 2 - top,
				pointInfo.mXPosition + size.mWidth / 2 + right,
				pointInfo.mYPosition + size.mHeight / 2 + bottom);

		// Range and financial entries are kept in both lists; the float layout skips financial
		// ones and drawGroupedLabels draws the range list instead.
		if (pointInfo.mSeries.isRangeSeries()) {
			mFinancialPointInfo.add(pointInfo);
		}
		mTrackballInfo.add(pointInfo);
	}

	/**
	 * For each visible axis with mShowTrackballInfo, formats mXValue and draws it in a pointer box
	 * on that axis. On horizontal axes the box is at x beyond the axis elements; on vertical axes
	 * it is at y. The axis' desired size from its element renderer pushes the box past ticks and
	 * labels.
	 */
	private void generateAxisLabel(Canvas canvas, float x, float y) {
		RectF seriesBound = sfChart.getSeriesBounds();
		String labelXValue;
		for (ChartAxis axis : sfChart.mAxes) {
			if (axis.getVisibility() != Visibility.Gone) {
				if (axis.mShowTrackballInfo) {
					// The axis' own format pattern takes precedence over getLabelContent.
					if (axis.mTrackballLabelStyle.labelFormat != null) {
						DecimalFormat format = new DecimalFormat(
								axis.mTrackballLabelStyle.labelFormat);
						labelXValue = format.format(mXValue);
					} else {
						// Without a pattern the axis formats the value itself, so category or date
						// axes show their own text.
						labelXValue = (String) axis.getLabelContent(mXValue);
					}
					// A new axis view is requested only when the points changed; otherwise the
					// view stored on the axis is reused and only moved.
					if (this.canUpdateTrackballAxisView)
						axis.mTrackballAxisView = this
								.getAxisView(labelXValue, axis);
					Size size;
					if (axis.mTrackballAxisView == null)
						size = axis.mTrackballLabelStyle.measureLabel(labelXValue);
					else
						size = this.getAxisViewSize(axis.mTrackballAxisView,
								axis);
					// Horizontal axes place the label at the line's x, above the series for
					// opposed axes and below otherwise; vertical axes use the line's y, to the
					// right when opposed and to the left otherwise.
					if (axis.mOrientation == Orientation.Horizontal) {
						if (axis.isOpposedPosition()) {
							this.drawAxisLabel(canvas, axis, labelXValue, x,
									seriesBound.top
											- axis.mRenderedRect.top
											- axis.mAxisElementRenderer
													.getDesiredSize().mHeight
											- size.mHeight / 2);
						} else {
							this.drawAxisLabel(canvas, axis, labelXValue, x,
									axis.mRenderedRect.top
											+ axis.mAxisElementRenderer
													.getDesiredSize().mHeight
											+ size.mHeight / 2
											+ seriesBound.top);
						}
					} else {
						if (axis.isOpposedPosition()) {
							this.drawAxisLabel(canvas, axis, labelXValue,
									axis.mRenderedRect.left
											+ axis.mAxisElementRenderer
													.getDesiredSize().mWidth
											+ size.mWidth / 2, y);
						} else {
							this.drawAxisLabel(canvas, axis, labelXValue,
									axis.mRenderedRect.right
											- axis.mAxisElementRenderer
													.getDesiredSize().mWidth
											- size.mWidth / 2, y);
						}
					}
				}
			}
		}
		// Cleared after every axis has been drawn, so views are requested at most once per change
		// of points.
		this.canUpdateTrackballAxisView = false;
	}

	/**
	 * Draw the tooltip, line, label and markers of the trackball.
	 * 
	 * @param canvas
	 *            The canvas for draw.
	 **/
	@Override
	protected void onDraw(Canvas canvas) {
		// Nothing is drawn while the trackball is inactive, which is how hide and onTouchUp erase
		// it.
		if (sfChart.mTrackballActive) {
			RectF seriesBound = sfChart.getSeriesBounds();
			boolean hasPointInBounds;
			// With a horizontal primary axis, mXPos must lie between the left and right bounds;
			// otherwise the same mXPos is checked against the top and bottom.
			if (sfChart.getPrimaryAxis().mOrientation == Orientation.Horizontal) {
				hasPointInBounds = seriesBound.left <= mXPos
						&& mXPos <= seriesBound.right;
			} else {
				hasPointInBounds = seriesBound.top <= mXPos
						&& mXPos <= seriesBound.bottom;
			}
			// When the line position is off the series area, neither line, markers nor labels are
			// drawn.
			if (hasPointInBounds) {
				if (mShowLine) {
					// A horizontal primary axis gives a vertical line at mXPos; otherwise the line
					// is horizontal at mYPos.
					if (sfChart.getPrimaryAxis() != null
							&& sfChart.getPrimaryAxis().mOrientation == Orientation.Horizontal)
						drawLine(canvas, mXPos, mXPos, seriesBound.top,
								seriesBound.bottom);
					else
						drawLine(canvas, seriesBound.left, seriesBound.right,
								mYPos, mYPos);
				}
				// Axis labels are painted before markers and point labels, so those paint over
				// them where they overlap.
				generateAxisLabel(canvas, mXPos, mYPos);
				if (mTrackballInfo.size() > 0) {
					for (ChartPointInfo pointInfo : mTrackballInfo) {
						if (pointInfo.isVisible()) {
							if (mMarkerStyle.mShowMarker
									&& ((seriesBound.contains(
											pointInfo.mMarkerXPos,
											pointInfo.mMarkerYPos) || seriesBound
											.intersects(
													pointInfo.mMarkerXPos - 1,
													pointInfo.mMarkerYPos - 1,
													pointInfo.mMarkerXPos + 1,
													pointInfo.mMarkerYPos + 1)))) {
								// A marker colour equal to Integer.MAX_VALUE makes the shared fill
								// take each point's colour in turn.
								if (mMarkerStyle.mColor == Integer.MAX_VALUE) {
									mMarkerStyle.getFillPaint().setColor(
											pointInfo.mColor);
								}
								drawMarker(canvas, pointInfo.mMarkerXPos,
										pointInfo.mMarkerYPos);
							}
							if (mShowLabel) {
								if (mLabelDisplayMode != TrackballLabelDisplayMode.GroupAllPoints) {
									// Financial entries get no individual label here; they are
									// drawn in the grouped box below.
									if (!(pointInfo.mSeries instanceof FinancialSeriesBase)) {
										// Unless a background colour was chosen, the label fills
										// with the point's colour and, unless a text colour was
										// chosen, the text takes a contrasting colour; with a
										// chosen background the text contrasts with that
										// background.
										if (!pointInfo.mLabelStyle.isBackgroundColorUpdated) {
											pointInfo.mLabelStyle
													.getBackgroundPaint()
													.setColor(pointInfo.mColor);
											if (!pointInfo.mLabelStyle.isTextColorUpdated) {
												pointInfo.mLabelStyle
														.getTextPaint()
														.setColor(
																ChartColorModel
																		.getContrastColor(pointInfo.mColor));
											}
										} else {
											if (!pointInfo.mLabelStyle.isTextColorUpdated) {
												pointInfo.mLabelStyle
														.getTextPaint()
														.setColor(
																ChartColorModel
																		.getContrastColor(pointInfo.mLabelStyle
																				.getBackgroundColor()));
											}
										}
										drawLabel(canvas, pointInfo,
												pointInfo.mLabelRect);
									}
								}
							}
						}
					}

					// The first entry decides the box: a financial series draws the range list
					// only when its box lies fully inside the bounds, while grouped mode draws
					// every entry in one box.
					ChartPointInfo textPointInfo = mTrackballInfo.get(0);
					if ((mFinancialPointInfo.size() > 0)
							&& (seriesBound.contains(mGroupingBackground) && mShowLabel)
							&& (textPointInfo.mSeries instanceof FinancialSeriesBase)) {
						drawGroupedLabels(canvas, mFinancialPointInfo,
								mGroupingBackground);
					} else if ((mLabelDisplayMode == TrackballLabelDisplayMode.GroupAllPoints)
							&& mShowLabel) {
						drawGroupedLabels(canvas, mTrackballInfo,
								mGroupingBackground);
					}
				}
			}
		}
	}

	/**
	 * Draw the marker of the tooltip.
	 * 
	 * @param canvas
	 *            The canvas for draw.
	 * @param x
	 *            X location for marker.
	 * @param y
	 *            Y location for marker.
	 **/
	protected void drawMarker(Canvas canvas, float x, float y) {
		mMarkerStyle.drawMarker(canvas, x, y);
	}

	/**
	 * Draw the line of the tooltip.
	 * 
	 * @param canvas
	 *            The canvas for draw.
	 * @param x1
	 *            X location for start the line.
	 * @param x2
	 *            X location for End the line.
	 * @param y1
	 *            Y location for start the line.
	 * @param y2
	 *            Y location for End the line.
	 **/
	protected void drawLine(Canvas canvas, float x1, float x2, float y1,
			float y2) {
		// A new Path is built on each call, from (x1, y1) to (x2, y2), and stroked with the line
		// style's paint.
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		canvas.drawPath(path, mLineStyle.getPaint());
	}

	/**
	 * Draws one axis label box with a 5 pixel triangular pointer toward the trackball line. The
	 * box is centred on the point the style's alignment returns; pointerBase is the box edge
	 * facing the series, and the tip sticks out 5 pixels past it. With Shift edge mode the box is
	 * pushed inside the series bounds, and the pointer's base moves to keep its tip at the line.
	 */
	protected void drawAxisLabel(Canvas canvas, ChartAxis axis, String label,
			float x, float y) {
		PointF point1;
		PointF point2;
		PointF point3;
		PointF align;
		float pointerBase;
		Size size;
		RectF seriesBound = sfChart.getSeriesBounds();
		// The alignment comes from the axis label style and sets where the box centre sits
		// relative to (x, y).
		align = axis.mTrackballLabelStyle.updateLabelAlignment(x, y);
		if (axis.mTrackballAxisView != null) {
			size = this.getAxisViewSize(axis.mTrackballAxisView, axis);
		} else {
			size = axis.mTrackballLabelStyle.measureLabel(label);
		}
		RectF rect = new RectF(align.x - size.mWidth / 2, align.y - size.mHeight
				/ 2, align.x + size.mWidth / 2, align.y + size.mHeight / 2);
		// Horizontal axes put the pointer on the box edge nearest the series: the top edge below
		// the series, or the bottom edge for opposed axes.
		if (axis.mOrientation == Orientation.Horizontal) {
			if (axis.isOpposedPosition()) {
				pointerBase = y + size.mHeight / 2;
			} else {
				pointerBase = y - size.mHeight / 2;
			}
			// Center gives a 4 pixel base centred on x, Near a 5 pixel base ending at x, and Far
			// one starting at x.
			if (axis.mTrackballLabelStyle.mLabelAlignment == ChartLabelAlignment.Center) {
				point1 = new PointF(x - 2, pointerBase);
				point2 = new PointF(x + 2, pointerBase);
			} else if (axis.mTrackballLabelStyle.mLabelAlignment == ChartLabelAlignment.Near) {
				point1 = new PointF(x - 5, pointerBase);
				point2 = new PointF(x, pointerBase);
			} else {
				point1 = new PointF(x, pointerBase);
				point2 = new PointF(x + 5, pointerBase);
			}
			point3 = new PointF(x, axis.mOpposedPosition ? pointerBase + 5
					: pointerBase - 5);
			// Shift the label inside the series bounds at the edges.
			if (axis.mEdgeLabelsDrawingMode == EdgeLabelsDrawingMode.Shift) {
				if (rect.left < seriesBound.left) {
					// E.g. with the bounds' left at 40 and a box from 30 to 70, the box moves to
					// 40 to 80, and the pointer base switches to start at x so its tip still meets
					// the line.
					rect.set(seriesBound.left, rect.top, seriesBound.left
							+ rect.width(), rect.bottom);
					point1 = new PointF(x, pointerBase);
					point2 = new PointF(x + 5, pointerBase);
				} else if (rect.right > seriesBound.right) {
					rect.set(seriesBound.right - rect.width(), rect.top,
							seriesBound.right, rect.bottom);
					point1 = new PointF(x - 5, pointerBase);
					point2 = new PointF(x, pointerBase);
				}
			}
		} else {
			// Vertical axes use the right box edge for axes on the left, or the left edge for
			// opposed axes, with the tip 5 pixels further out at y.
			if (axis.isOpposedPosition()) {
				pointerBase = x - size.mWidth / 2;
			} else {
				pointerBase = x + size.mWidth / 2;
			}
			if (axis.mTrackballLabelStyle.mLabelAlignment == ChartLabelAlignment.Center) {
				point1 = new PointF(pointerBase, y - 2);
				point2 = new PointF(pointerBase, y + 2);
			} else if (axis.mTrackballLabelStyle.mLabelAlignment == ChartLabelAlignment.Near) {
				point1 = new PointF(pointerBase, y);
				point2 = new PointF(pointerBase, y - 5);
			} else {
				point1 = new PointF(pointerBase, y + 5);
				point2 = new PointF(pointerBase, y);
			}
			point3 = new PointF(axis.mOpposedPosition ? pointerBase - 5
					: pointerBase + 5, y);
			// Shift the label inside the series bounds at the edges.
			if (axis.mEdgeLabelsDrawingMode == EdgeLabelsDrawingMode.Shift) {
				if (rect.top < seriesBound.top) {
					rect.set(rect.left, seriesBound.top, rect.right,
							seriesBound.top + rect.height());
					point1 = new PointF(pointerBase, y + 5);
					point2 = new PointF(pointerBase, y);
				} else if (rect.bottom > seriesBound.bottom) {
					rect.set(rect.left, seriesBound.bottom - rect.height(),
							rect.right, seriesBound.bottom);
					point1 = new PointF(pointerBase, y);
					point2 = new PointF(pointerBase, y - 5);
				}
			}
		}
		// The triangle and the rectangle go into one path, so each paint call covers both as a
		// single shape.
		Path backgroundPath = new Path();
		{
			backgroundPath.reset();
			backgroundPath.moveTo(point1.x, point1.y);
			backgroundPath.lineTo(point3.x, point3.y);
			backgroundPath.lineTo(point2.x, point2.y);
			backgroundPath.lineTo(point1.x, point1.y);
			backgroundPath.addRect(rect, Path.Direction.CW);
			backgroundPath.close();
		}
		// The outline is painted first and the background second.
		canvas.drawPath(backgroundPath, axis.mTrackballLabelStyle
				.getStrokePaint());
		canvas.drawPath(backgroundPath, axis.mTrackballLabelStyle
				.getBackgroundPaint());
		// A custom axis view is moved onto the box's top-left corner, with the style margins as
		// padding, and added to the renderer only when not yet a child.
		if (axis.mTrackballAxisView != null) {
			{
				axis.mTrackballAxisView.setX(rect.left);
				axis.mTrackballAxisView.setY(rect.top);
				axis.mTrackballAxisView
						.setPadding((int) axis.mTrackballLabelStyle.marginLeft,
								(int) axis.mTrackballLabelStyle.marginTop,
								(int) axis.mTrackballLabelStyle.marginRight,
								(int) axis.mTrackballLabelStyle.marginBottom);
				if (behaviorRenderer.indexOfChild(axis.mTrackballAxisView) == -1) {
					behaviorRenderer.addView(axis.mTrackballAxisView);
				}

				axis.mTrackballAxisView.bringToFront();
			}
		} else {
			// Without a view, the text is drawn at the centre of the box.
			axis.mTrackballLabelStyle.drawLabel(canvas, label, rect.centerX(),
					rect.centerY());
		}
	}

	/**
	 * Draws a point's label box with a pointer whose tip is the entry's label position and whose
	 * base lies on the box edge facing that position. When markers are shown, except for bubble
	 * and scatter entries already offset in addChartPointInfo, the tip and box move half a marker
	 * away from the point. The tip then moves 2 more density units toward the box, so it stops
	 * short of the marker.
	 */
	protected void drawLabel(Canvas canvas, ChartPointInfo pointInfo,
			RectF rect) {
		// The pointer base is 6 density units wide, centred on the facing edge.
		float pointerHalfWidth = 3 * SfChart.DENSITY;
		// Bubble and scatter labels were already placed clear of the symbol in addChartPointInfo,
		// so no marker offset is added for them here.
		boolean isBubbleOrScatter = pointInfo.mSeries instanceof BubbleSeries || pointInfo.mSeries instanceof ScatterSeries;

		PointF point2;
		PointF point3;
		// Left means the box is left of the point: the pointer base is on the box's right edge and
		// the tip moves left, toward the box.
		if (pointInfo.mAlignment == RectAlignment.Left) {
			if (mMarkerStyle.mShowMarker && !isBubbleOrScatter) {
				pointInfo.mXPosition -= mMarkerStyle.getMarkerWidthWithDensity() / 2;
				pointInfo.mLabelRect.set(pointInfo.mLabelRect.left
						- mMarkerStyle.getMarkerWidthWithDensity() / 2,
						pointInfo.mLabelRect.top, pointInfo.mLabelRect.right
								- mMarkerStyle.getMarkerWidthWithDensity() / 2,
						pointInfo.mLabelRect.bottom);
			}
			point2 = new PointF(pointInfo.mLabelRect.right,
					pointInfo.mLabelRect.centerY() - pointerHalfWidth);
			point3 = new PointF(pointInfo.mLabelRect.right,
					pointInfo.mLabelRect.centerY() + pointerHalfWidth);
			// The entry's position and rectangle are changed in place, so the offsets apply to
			// this entry as it is stored.
			pointInfo.mXPosition -= 2 * SfChart.DENSITY;
		} else if (pointInfo.mAlignment == RectAlignment.Right) {
			if (mMarkerStyle.mShowMarker && !isBubbleOrScatter) {
				pointInfo.mXPosition += mMarkerStyle.getMarkerWidthWithDensity() / 2;
				pointInfo.mLabelRect.set(pointInfo.mLabelRect.left
						+ mMarkerStyle.getMarkerWidthWithDensity() / 2,
						pointInfo.mLabelRect.top, pointInfo.mLabelRect.right
								+ mMarkerStyle.getMarkerWidthWithDensity() / 2,
						pointInfo.mLabelRect.bottom);
			}

			point2 = new PointF(pointInfo.mLabelRect.left,
					pointInfo.mLabelRect.centerY() - pointerHalfWidth);
			point3 = new PointF(pointInfo.mLabelRect.left,
					pointInfo.mLabelRect.centerY() + pointerHalfWidth);
			pointInfo.mXPosition += 2 * SfChart.DENSITY;
		} else if (pointInfo.mAlignment == RectAlignment.Top) {
			if (mMarkerStyle.mShowMarker && !isBubbleOrScatter) {
				pointInfo.mYPosition -= mMarkerStyle.getMarkerHeightWithDensity() / 2;
				pointInfo.mLabelRect.set(pointInfo.mLabelRect.left, pointInfo.mLabelRect.top
						- mMarkerStyle.getMarkerHeightWithDensity() / 2,
						pointInfo.mLabelRect.right, pointInfo.mLabelRect.bottom
								- mMarkerStyle.getMarkerHeightWithDensity() / 2);
			}
			point2 = new PointF(pointInfo.mLabelRect.centerX() - pointerHalfWidth,
					pointInfo.mLabelRect.bottom);
			point3 = new PointF(pointInfo.mLabelRect.centerX() + pointerHalfWidth,
					pointInfo.mLabelRect.bottom);
			pointInfo.mYPosition -= 2 * SfChart.DENSITY;

		} else {
			if (mMarkerStyle.mShowMarker && !isBubbleOrScatter) {
				pointInfo.mYPosition += mMarkerStyle.getMarkerHeightWithDensity() / 2;
				pointInfo.mLabelRect.set(pointInfo.mLabelRect.left, pointInfo.mLabelRect.top
						+ mMarkerStyle.getMarkerHeightWithDensity() / 2,
						pointInfo.mLabelRect.right, pointInfo.mLabelRect.bottom
								+ mMarkerStyle.getMarkerHeightWithDensity() / 2);
			}
			point2 = new PointF(pointInfo.mLabelRect.centerX() - pointerHalfWidth,
					pointInfo.mLabelRect.top);
			point3 = new PointF(pointInfo.mLabelRect.centerX() + pointerHalfWidth,
					pointInfo.mLabelRect.top);
			pointInfo.mYPosition += 2 * SfChart.DENSITY;

		}

		// The triangle and the rounded rectangle, with 2 density unit corners, form one path so
		// the fill covers both.
		Path backgroundPath = new Path();
		{
			backgroundPath.reset();
			backgroundPath.moveTo(point2.x, point2.y);
			backgroundPath.lineTo(pointInfo.mXPosition, pointInfo.mYPosition);
			backgroundPath.lineTo(point3.x, point3.y);
			backgroundPath.lineTo(point2.x, point2.y);
			backgroundPath.addRoundRect(pointInfo.mLabelRect,
					2 * SfChart.DENSITY, 2 * SfChart.DENSITY,
					Path.Direction.CW);
			backgroundPath.close();
		}
		// Outline first, background second, both with the entry's own copied style.
		canvas.drawPath(backgroundPath, pointInfo.mLabelStyle.getStrokePaint());
		canvas.drawPath(backgroundPath,
				pointInfo.mLabelStyle.getBackgroundPaint());

		// When a custom view shows the label, only the box and pointer are drawn here and the view
		// supplies the content.
		if (pointInfo.mTrackballView == null) {
			{
				pointInfo.mLabelStyle.drawLabel(canvas, pointInfo.mLabel,
						rect.centerX(), rect.centerY());
			}
		}
	}

	/**
	 * Bottom edge of the previous label placed by updateFloatAllPointLabels; a colliding label is
	 * stacked directly under it. It is reset to 0 at the start of each pass, and
	 * checkBottomCollision sets it to the grouped box's bottom.
	 */
	private float mLastYPosition;

	/**
	 * Draws one box, rect, holding a row of text per entry, plus a pointer. Range and financial
	 * entries use the alignment set by calculateRangeSeriesEdge; in grouped mode the pointer sits
	 * below the box at the line's x, or left of the box at mYPos when transposed. Rows are the
	 * height of the first entry's label rectangle and are drawn from the top of the box down.
	 */
	protected void drawGroupedLabels(Canvas canvas,
			List<ChartPointInfo> pointInfoLabels, RectF rect) {
		float pointerHalfWidth = 3 * SfChart.DENSITY;
		RectF seriesBounds = sfChart.getSeriesBounds();
		PointF point2;
		PointF point3;
		PointF point1;
		int lineCount = 0;
		ChartPointInfo firstPointInfo = pointInfoLabels.get(0);
		// Pointer y for side alignments: the box centre when that centre is below the first entry
		// or the series is transposed, otherwise the bounds' bottom.
		float lowestYValue = (rect.centerY() > firstPointInfo.mYPosition || firstPointInfo.mSeries
				.isActualTransposed()) ? rect.centerY() : seriesBounds.bottom;
		// When the first entry lies above the bounds, the pointer uses the box centre if it is
		// above mYPos, otherwise the bounds' top.
		if (firstPointInfo.mYPosition < seriesBounds.top) {
			{
				lowestYValue = rect.centerY() < mYPos ? rect.centerY()
						: seriesBounds.top;
			}
		}
		// Outside grouped mode, the box takes the first entry's colour unless a background colour
		// was chosen.
		if (mLabelDisplayMode != TrackballLabelDisplayMode.GroupAllPoints) {
			if (!(firstPointInfo.mLabelStyle.isBackgroundColorUpdated)) {
				firstPointInfo.mLabelStyle.getBackgroundPaint().setColor(
						firstPointInfo.mColor);
			}
			// Top means the box is above the point, so the pointer hangs from the bottom edge; its
			// tip is the connector length below, less 2 density units.
			if (firstPointInfo.mAlignment == RectAlignment.Top) {
				point1 = new PointF(rect.centerX() - pointerHalfWidth, rect.bottom);
				point2 = new PointF(rect.centerX() + pointerHalfWidth, rect.bottom);
				point3 = new PointF(rect.centerX(),
						rect.bottom + mConnectorHeight);
				{
					// The tip is pulled back 2 density units toward the box, matching drawLabel,
					// so it stops short of the marker.
					point3.y -= 2 * SfChart.DENSITY;
				}
			} else if (firstPointInfo.mAlignment == RectAlignment.Bottom) {
				point1 = new PointF(rect.centerX() - pointerHalfWidth, rect.top);
				point2 = new PointF(rect.centerX() + pointerHalfWidth, rect.top);
				point3 = new PointF(rect.centerX(), rect.top
						- mConnectorHeight);
				{
					point3.y += 2 * SfChart.DENSITY;
				}
			} else if (firstPointInfo.mAlignment == RectAlignment.Right) {
				// Right means the box is right of the point, so the pointer comes out of the left
				// edge toward it.
				point1 = new PointF(rect.left, lowestYValue - pointerHalfWidth);
				point2 = new PointF(rect.left, lowestYValue + pointerHalfWidth);
				point3 = new PointF(rect.left - mConnectorHeight, lowestYValue);
				point3.x += 2 * SfChart.DENSITY;
				// The pointer base is clamped to the bounds so it never reaches outside the series
				// area.
				if (point1.y < seriesBounds.top) {
					point1.y = seriesBounds.top;
				}
				if (point2.y > seriesBounds.bottom) {
					point2.y = seriesBounds.bottom;
				}
			} else {
				point1 = new PointF(rect.right, lowestYValue - pointerHalfWidth);
				point2 = new PointF(rect.right, lowestYValue + pointerHalfWidth);
				point3 = new PointF(rect.right + mConnectorHeight, lowestYValue);
				if (point1.y < seriesBounds.top) {
					{
						point1.y = seriesBounds.top;
					}
				}
				if (point2.y > seriesBounds.bottom) {
					{
						point2.y = seriesBounds.bottom;
					}
				}
				point3.x -= 2 * SfChart.DENSITY;
			}
		} else {
			// Grouped mode draws the pointer beside the box for transposed series, or below the
			// box at the line's x otherwise.
			if (firstPointInfo.mSeries.isActualTransposed()) {
				point1 = new PointF(rect.left, mYPos - pointerHalfWidth);
				point2 = new PointF(rect.left, mYPos + pointerHalfWidth);
				point3 = new PointF(rect.left - mConnectorHeight, mYPos);
				if (point1.y < seriesBounds.top) {
					point1.y = seriesBounds.top;
				}
				if (point2.y > seriesBounds.bottom) {
					point2.y = seriesBounds.bottom;
				}

			} else {
				// The box sits at the top of the series area, so the pointer points down from its
				// bottom edge at the line.
				point1 = new PointF(mXPos - pointerHalfWidth, rect.bottom);
				point2 = new PointF(mXPos + pointerHalfWidth, rect.bottom);
				point3 = new PointF(mXPos, rect.bottom + mConnectorHeight);
				if (point1.x < seriesBounds.left) {
					{
						point1.x = seriesBounds.left;
					}
				}
				if (point2.x > seriesBounds.right) {
					{
						point2.x = seriesBounds.right;
					}
				}
			}
		}

		Path backgroundPath = new Path();
		{
			backgroundPath.reset();
			backgroundPath.moveTo(point1.x, point1.y);
			backgroundPath.lineTo(point3.x, point3.y);
			backgroundPath.lineTo(point2.x, point2.y);
			backgroundPath.lineTo(point1.x, point1.y);
			backgroundPath.addRoundRect(rect, 2 * SfChart.DENSITY,
					2 * SfChart.DENSITY, Path.Direction.CW);
			backgroundPath.close();
		}
		// Starts at the box top; each row advances it before drawing, so text is centred in the
		// row.
		float rowBottom = rect.top;
		canvas.drawPath(backgroundPath,
				firstPointInfo.mLabelStyle.getStrokePaint());
		canvas.drawPath(backgroundPath,
				firstPointInfo.mLabelStyle.getBackgroundPaint());
		// A new paint with a fixed grey colour is used for the row dividers.
		Paint linePaint = new Paint();
		linePaint.setColor(Color.parseColor("#D5DADB"));
		for (ChartPointInfo pointInfo : pointInfoLabels) {
			if (mShowLabel)
				if (pointInfo.isVisible()) {
					// Rows are drawn in grouped mode, or when the first entry has no custom view;
					// with a view, the view shows the content.
					if ((mLabelDisplayMode == TrackballLabelDisplayMode.GroupAllPoints || firstPointInfo.mTrackballView == null)) {
						if ((mLabelDisplayMode == TrackballLabelDisplayMode.GroupAllPoints)) {
							// Grouped text defaults to white unless a text colour was chosen,
							// matching the style's black default background.
							if (!pointInfo.mLabelStyle.isTextColorUpdated)
								pointInfo.mLabelStyle.getTextPaint().setColor(
										Color.WHITE);
						}
						// rowBottom advances one row before drawing, so text is centred in each
						// row from the box top down.
						rowBottom += (firstPointInfo.mLabelRect.height());
						pointInfo.mLabelStyle
								.getTextPaint()
								.getTextBounds(pointInfo.mLabel, 0,
										pointInfo.mLabel.length(),
										pointInfo.mLabelStyle.rect);
						// Text is centred on mGroupingBackground's centre x, which the shown
						// callers also pass as rect.
						ChartLabelStyle.drawLabel(canvas, pointInfo.getLabel(),
								mGroupingBackground.centerX(), rowBottom
										- (firstPointInfo.mLabelRect
												.height() / 2), new Rect(),
								pointInfo.mLabelStyle.getTextPaint(),
								mLabelStyle.marginLeft,
								mLabelStyle.marginTop,
								mLabelStyle.marginRight,
								mLabelStyle.marginBottom);
						{
							// Range boxes get a divider under each row while lineCount is below
							// the number of visible series; with 3 visible series, dividers follow
							// rows 1 and 2 only.
							lineCount++;
							if (firstPointInfo.mSeries instanceof RangeSeriesBase
									&& lineCount < sfChart.mVisibleSeries
											.size())
								canvas.drawLine(
										mGroupingBackground.left
												+ mLabelStyle.marginLeft
												+ mLabelStyle.marginRight,
										rowBottom,
										mGroupingBackground.right
												- mLabelStyle.marginLeft
												- mLabelStyle.marginRight,
										rowBottom, linePaint);
						}
					}
				}
		}
	}

	/**
	 * Places one label per non-financial entry, in list order. Each label starts beside its point,
	 * is pushed inside the series bounds, and is moved below the previous label when it collides.
	 * It is then pulled up so that it and every label still to come fit above the bottom of the
	 * bounds. Custom views are fetched or reused and set on the label rectangle, offset by half a
	 * marker.
	 */
	private void updateFloatAllPointLabels(List<ChartPointInfo> chartPointInfos) {
		RectF seriesRect;
		float chartPointInfoHeight = 0;
		// Both trackers start at 0 on each pass, so the first label never stacks under a label
		// from an earlier pass.
		mLastYPosition = 0;
		float chartPointInfoXPosition = 0;
		Size size;
		for (ChartPointInfo pointInfo : chartPointInfos) {
			// Financial entries are laid out in the grouped box by updateRangeSeriesRect instead.
			if (!(pointInfo.mSeries instanceof FinancialSeriesBase)) {
				seriesRect = sfChart.getSeriesBounds();
				// On a change, a new view is requested from getView and the entry is remembered;
				// otherwise the view comes from the stored entry with the same index and series,
				// so views survive moves over the same point.
				if (this.canUpdateTrackballView) {
					prevChartPointInfos.add(pointInfo);
					pointInfo.mTrackballView = getView(pointInfo.mSeries,
							pointInfo.mChartDataPoint, pointInfo.mDataPointIndex);
				} else {
					// When several stored entries match, the last match wins.
					for (ChartPointInfo info : prevChartPointInfos) {
						if ((info.getDataPointIndex() == pointInfo
								.getDataPointIndex())
								&& info.mSeries == pointInfo.mSeries) {
							pointInfo.mTrackballView = info.mTrackballView;
						}
					}
				}
				// A label with a view is sized from the measured view plus margins, otherwise from
				// the text.
				if (pointInfo.mTrackballView == null)
					size = pointInfo.mLabelStyle.measureLabel(pointInfo.mLabel);
				else
					size = this.getViewSize(pointInfo);
				// Individual-segment, non-transposed series keep a Top label above the point;
				// every other label goes to the right of the point, vertically centred.
				if (pointInfo.mSeries.isIndividualSegment()
						&& !pointInfo.mSeries.isActualTransposed()) {
					if (pointInfo.mAlignment == RectAlignment.Top) {
						pointInfo.mAlignment = RectAlignment.Top;
						pointInfo.mLabelRect.set(pointInfo.mXPosition
								- size.mWidth / 2, pointInfo.mYPosition
								- size.mHeight - mConnectorHeight, pointInfo.mXPosition
								+ size.mWidth / 2, pointInfo.mYPosition
								- mConnectorHeight);
					} else {
						pointInfo.mAlignment = RectAlignment.Right;
						pointInfo.mLabelRect.set(pointInfo.mXPosition + mConnectorHeight,
								pointInfo.mYPosition - size.mHeight / 2,
								pointInfo.mXPosition + size.mWidth + mConnectorHeight,
								pointInfo.mYPosition + size.mHeight / 2);
					}
				} else {
					// E.g. position (200, 150), a 40 by 20 label and a 12 px connector give (212,
					// 140, 252, 160).
					pointInfo.mAlignment = RectAlignment.Right;
					pointInfo.mLabelRect.set(pointInfo.mXPosition + mConnectorHeight,
							pointInfo.mYPosition - size.mHeight / 2,
							pointInfo.mXPosition + size.mWidth + mConnectorHeight,
							pointInfo.mYPosition + size.mHeight / 2);
				}
				// A label overflowing the bounds is flipped to the other side of its point before
				// the collision test.
				if (!(seriesRect.contains(pointInfo.mLabelRect))) {
					calculateBounds(pointInfo);
				}
				// On a collision the label moves beside its point and, when its natural top is not
				// below the previous label's bottom, it starts at that bottom. E.g. previous
				// bottom 160, y 155 and height 20: 145 is not below 160, so the label spans 160 to
				// 180.
				if (checkBottomCollision(pointInfo)) {
					if (pointInfo.mAlignment == RectAlignment.Top) {
						pointInfo.mAlignment = RectAlignment.Right;
						// The label is centred on its point when that clears the previous label,
						// otherwise it is stacked directly under it.
						if ((pointInfo.mYPosition - size.mHeight / 2) > mLastYPosition) {
							pointInfo.mLabelRect.set(pointInfo.mXPosition
									+ mConnectorHeight, pointInfo.mYPosition
									- size.mHeight / 2, pointInfo.mXPosition
									+ size.mWidth + mConnectorHeight, pointInfo.mYPosition
									+ size.mHeight / 2);
						} else {
							pointInfo.mLabelRect.set(pointInfo.mXPosition
									+ mConnectorHeight, mLastYPosition,
									pointInfo.mXPosition + size.mWidth + mConnectorHeight,
									mLastYPosition + size.mHeight);
						}
					} else if (pointInfo.mAlignment == RectAlignment.Right) {
						// A colliding transposed label is stacked under the previous one, at that
						// label's left edge.
						if (pointInfo.mSeries.isActualTransposed()) {
							pointInfo.mLabelRect.set(chartPointInfoXPosition,
									mLastYPosition, size.mWidth
											+ chartPointInfoXPosition,
									mLastYPosition + size.mHeight);
						} else if (chartPointInfos.indexOf(pointInfo) == 0) {
							// A colliding first label sits with its bottom at the point's y, right
							// of the point.
							pointInfo.mLabelRect.set(pointInfo.mXPosition
									+ mConnectorHeight, pointInfo.mYPosition
									- size.mHeight, pointInfo.mXPosition
									+ size.mWidth + mConnectorHeight, pointInfo.mYPosition);
						} else {
							if ((pointInfo.mYPosition - size.mHeight / 2) > mLastYPosition) {
								pointInfo.mLabelRect.set(pointInfo.mXPosition
										+ mConnectorHeight, pointInfo.mYPosition
										- size.mHeight / 2, pointInfo.mXPosition
										+ size.mWidth + mConnectorHeight,
										pointInfo.mYPosition + size.mHeight / 2);
							} else {
								pointInfo.mLabelRect.set(pointInfo.mXPosition
										+ mConnectorHeight, mLastYPosition,
										pointInfo.mXPosition + size.mWidth
												+ mConnectorHeight, mLastYPosition
												+ size.mHeight);
							}
						}
					} else if (pointInfo.mAlignment == RectAlignment.Bottom) {
						// A colliding Bottom label becomes Top and moves to the left of its point,
						// centred or stacked like the others.
						pointInfo.mAlignment = RectAlignment.Top;
						if ((pointInfo.mYPosition - size.mHeight / 2) > mLastYPosition) {
							pointInfo.mLabelRect.set(pointInfo.mXPosition
									- size.mWidth - mConnectorHeight,
									pointInfo.mYPosition - size.mHeight / 2,
									pointInfo.mXPosition - mConnectorHeight,
									pointInfo.mYPosition + size.mHeight / 2);
						} else {
							pointInfo.mLabelRect.set(pointInfo.mXPosition
									- size.mWidth - mConnectorHeight, mLastYPosition,
									pointInfo.mXPosition - mConnectorHeight,
									mLastYPosition + size.mHeight);
						}
					} else {
						// Left and any other alignment move to the left of the point, centred on
						// it or stacked under the previous label.
						pointInfo.mAlignment = RectAlignment.Left;
						if ((pointInfo.mYPosition - size.mHeight / 2) > mLastYPosition) {
							pointInfo.mLabelRect.set(pointInfo.mXPosition
									- size.mWidth - mConnectorHeight,
									pointInfo.mYPosition - size.mHeight / 2,
									pointInfo.mXPosition - mConnectorHeight,
									pointInfo.mYPosition + size.mHeight / 2);
						} else {
							pointInfo.mLabelRect.set(pointInfo.mXPosition
									- size.mWidth - mConnectorHeight, mLastYPosition,
									pointInfo.mXPosition - mConnectorHeight,
									mLastYPosition + size.mHeight);
						}
					}
				}
				// Checked again because the stacking moves above can push the label out of the
				// bounds.
				if (!(seriesRect.contains(pointInfo.mLabelRect))) {
					calculateBounds(pointInfo);
				}

				// The height still needed is all visible labels minus range entries minus labels
				// already placed, so this label and those after it fit above the bounds' bottom.
				Size otherClusteredSize = getTotalLabelSize(mTrackballInfo);
				otherClusteredSize.mHeight -= getTotalLabelSize(
						mFinancialPointInfo).mHeight;
				otherClusteredSize.mHeight -= chartPointInfoHeight;
				// E.g. bottom 400 with three 20 px labels: the first label needs 60, so a top of
				// 360 (360 + 60 is not below 400) moves it to 340.
				if (!(pointInfo.mLabelRect.top + otherClusteredSize.mHeight < seriesRect.bottom)) {
					pointInfo.mLabelRect
							.set(pointInfo.mLabelRect.left,
									seriesRect.bottom
											- otherClusteredSize.mHeight,
									pointInfo.mLabelRect.right,
									seriesRect.bottom
											- otherClusteredSize.mHeight
											+ pointInfo.mLabelRect.height());
				}
				// The next label's stacking and transposed placement read these three values.
				chartPointInfoHeight += pointInfo.mLabelRect.height();
				mLastYPosition = pointInfo.mLabelRect.bottom;
				chartPointInfoXPosition = pointInfo.mLabelRect.left;
				// A Top or Bottom label that ended entirely on one side of its point is relabelled
				// Left or Right, so drawLabel draws its pointer from the side.
				if (pointInfo.mAlignment == RectAlignment.Bottom
						|| pointInfo.mAlignment == RectAlignment.Top) {
					if (pointInfo.mXPosition > pointInfo.mLabelRect.right) {
						pointInfo.mAlignment = RectAlignment.Left;
					}
					if (pointInfo.mXPosition < pointInfo.mLabelRect.left) {
						pointInfo.mAlignment = RectAlignment.Right;
					}
				}
			}
			// Views are placed here only when no range or financial entry exists, and only on a
			// change; unchanged views keep the position already set.
			if (mFinancialPointInfo.isEmpty()) {
				if ((pointInfo.mTrackballView != null)
						&& this.canUpdateTrackballView) {
					float markerWidth = mMarkerStyle
							.getMarkerWidthWithDensity();
					float markerHeight = mMarkerStyle
							.getMarkerHeightWithDensity();
					// Bubble and scatter labels already clear the symbol, so no half-marker offset
					// is added.
					if ((pointInfo.mSeries instanceof ScatterSeries || pointInfo.mSeries instanceof BubbleSeries)) {
						markerWidth = 0;
						markerHeight = 0;
					}
					// The view sits inside the label box, past the margins, and moves half a
					// marker away from the point on the side the label faces.
					switch (pointInfo.mAlignment) {
					case Left:
						pointInfo.mTrackballView
								.setX(pointInfo.mLabelRect.left
										+ pointInfo.mLabelStyle.marginLeft - markerWidth / 2);
						pointInfo.mTrackballView
								.setY(pointInfo.mLabelRect.top
										+ pointInfo.mLabelStyle.marginTop);
						break;
					case Top:
						pointInfo.mTrackballView
								.setX(pointInfo.mLabelRect.left
										+ pointInfo.mLabelStyle.marginLeft);
						pointInfo.mTrackballView
								.setY(pointInfo.mLabelRect.top
										+ pointInfo.mLabelStyle.marginTop
										- markerHeight / 2);
						break;
					case Right:
						pointInfo.mTrackballView
								.setX(pointInfo.mLabelRect.left
										+ pointInfo.mLabelStyle.marginLeft
										+ markerWidth / 2);
						pointInfo.mTrackballView
								.setY(pointInfo.mLabelRect.top
										+ pointInfo.mLabelStyle.marginTop);
						break;
					case Bottom:
						pointInfo.mTrackballView
								.setX(pointInfo.mLabelRect.left
										+ pointInfo.mLabelStyle.marginLeft);
						pointInfo.mTrackballView
								.setY(pointInfo.mLabelRect.top
										+ pointInfo.mLabelStyle.marginTop
										+ markerHeight / 2);
						break;

					default:
						break;
					}
					// A view is added to the renderer once and brought to the front, so it draws
					// over views added earlier.
					if (behaviorRenderer.indexOfChild(pointInfo.mTrackballView) == -1) {
						behaviorRenderer.addView(pointInfo.mTrackballView);
					}
					pointInfo.mTrackballView.bringToFront();
				}
			}
		}
	}

	/**
	 * Sizes one box for all entries with getTotalLabelSize and places it at the top of the series
	 * area, centred on the line's x. For transposed series it goes at the right edge, centred on
	 * mYPos. The box is then clamped inside the bounds, e.g. mXPos 30 with width 80 starts at -10
	 * and moves to 20 to 100 when the left bound is 20.
	 */
	private void updateGroupedAllPointLabels() {
		RectF seriesRect = sfChart.getSeriesBounds();
		Size mergedSize = getTotalLabelSize(mTrackballInfo);
		ChartPointInfo pointInfo = mTrackballInfo.get(0);
		// Callers only reach here with at least one entry, since updateUI checks the size first.
		if (pointInfo.mSeries.isActualTransposed()) {
			pointInfo.mAlignment = RectAlignment.Right;
			mGroupingBackground.set(seriesRect.right - mergedSize.mWidth, mYPos
					- mergedSize.mHeight / 2, seriesRect.right, mYPos
					+ mergedSize.mHeight / 2);
		} else {
			// The box top sits at the series top, so its bottom is one merged height lower.
			mGroupingBackground.set(mXPos - mergedSize.mWidth / 2,
					seriesRect.top, mXPos + mergedSize.mWidth / 2,
					seriesRect.top + mergedSize.mHeight);
		}
		// Right is clamped before left, so a box wider than the bounds ends on the left edge.
		if (mGroupingBackground.right > seriesRect.right) {
			mGroupingBackground.set(seriesRect.right - mergedSize.mWidth,
					mGroupingBackground.top, seriesRect.right,
					mGroupingBackground.bottom);
		}
		if (mGroupingBackground.left < seriesRect.left) {
			mGroupingBackground.set(seriesRect.left, mGroupingBackground.top,
					seriesRect.left + mergedSize.mWidth,
					mGroupingBackground.bottom);
		}
		if (mGroupingBackground.top < seriesRect.top) {
			mGroupingBackground.set(mGroupingBackground.left, seriesRect.top,
					mGroupingBackground.right, seriesRect.top
							+ mergedSize.mHeight);
		}
		if (mGroupingBackground.bottom > seriesRect.bottom) {
			mGroupingBackground.set(mGroupingBackground.left,
					seriesRect.bottom - mergedSize.mHeight,
					mGroupingBackground.right, seriesRect.bottom);
		}
	}

	/**
	 * Reports a collision when an earlier non-range label's rectangle overlaps this one, or when
	 * another series' label position lies inside this rectangle. It also returns true when this
	 * rectangle lies within the grouped box, after setting mLastYPosition to the box bottom so the
	 * label is stacked below it. It returns at the first match in list order.
	 */
	private boolean checkBottomCollision(ChartPointInfo pointInfo) {
		for (ChartPointInfo previousPointInfo : mTrackballInfo) {
			if (!previousPointInfo.mSeries.isRangeSeries()) {
				if (previousPointInfo.mLabelRect != null) {
					// RectF.intersect also shrinks this label rectangle to the overlap when it
					// returns true; every collision branch in updateFloatAllPointLabels then sets
					// the rectangle again.
					if (((mTrackballInfo.indexOf(previousPointInfo) < mTrackballInfo
							.indexOf(pointInfo)) && pointInfo.mLabelRect
							.intersect(previousPointInfo.mLabelRect))
							|| (previousPointInfo.mSeries != pointInfo.mSeries && pointInfo.mLabelRect
									.contains(previousPointInfo.mXPosition,
											previousPointInfo.mYPosition))) {
						return true;
					} else if (mGroupingBackground
							.contains(pointInfo.mLabelRect)) {
						// Stacking under the grouped box keeps point labels from covering it.
						mLastYPosition = mGroupingBackground.bottom;
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Moves a label rectangle back inside the series bounds. For non-transposed series each
	 * failing edge moves the label to the other side of its point, one connector away, and changes
	 * the alignment only if the label was on the side being flipped. E.g. a point at x 380, width
	 * 40, connector 12 and right bound 400: the label at 392 to 432 moves to 328 to 368 and Right
	 * becomes Left. Transposed labels move by twice the connector relative to their own rectangle.
	 * Edges are checked in order, so a later test can undo an earlier one.
	 */
	private void calculateBounds(ChartPointInfo pointInfo) {
		RectF seriesRect = sfChart.getSeriesBounds();
		// Transposed labels move relative to their own rectangle, so a label stays the same
		// distance from its point on the new side.
		if (pointInfo.mSeries.isActualTransposed()) {
			if (pointInfo.mLabelRect.top < seriesRect.top) {
				pointInfo.mAlignment = RectAlignment.Bottom;
				pointInfo.mLabelRect.set(pointInfo.mLabelRect.left,
						pointInfo.mLabelRect.bottom + mConnectorHeight * 2,
						pointInfo.mLabelRect.right,
						pointInfo.mLabelRect.bottom + mConnectorHeight * 2
								+ pointInfo.mLabelRect.height());
			}
			if (pointInfo.mLabelRect.bottom > seriesRect.bottom) {
				pointInfo.mAlignment = RectAlignment.Top;
				pointInfo.mLabelRect.set(pointInfo.mLabelRect.left,
						pointInfo.mLabelRect.top - mConnectorHeight * 2
								- pointInfo.mLabelRect.height(),
						pointInfo.mLabelRect.right,
						pointInfo.mLabelRect.top - mConnectorHeight * 2);
			}
			if (pointInfo.mLabelRect.right > seriesRect.right) {
				pointInfo.mLabelRect.set(pointInfo.mLabelRect.left
						- mConnectorHeight * 2
						- pointInfo.mLabelRect.width(), pointInfo.mLabelRect.top,
						pointInfo.mLabelRect.left - mConnectorHeight * 2,
						pointInfo.mLabelRect.bottom);
				if (pointInfo.mXPosition > pointInfo.mLabelRect.right) {
					pointInfo.mAlignment = RectAlignment.Left;
				}
			}
			if (pointInfo.mLabelRect.left < seriesRect.left) {
				pointInfo.mAlignment = RectAlignment.Right;
				pointInfo.mLabelRect.set(pointInfo.mLabelRect.right
						+ mConnectorHeight * 2, pointInfo.mLabelRect.top,
						pointInfo.mLabelRect.right + mConnectorHeight * 2
								+ pointInfo.mLabelRect.width(),
						pointInfo.mLabelRect.bottom);
			}
		} else {
			// The test reads the series bounds again, then places the label one connector below
			// the point.
			if (pointInfo.mLabelRect.top < sfChart.getSeriesBounds().top) {
				pointInfo.mAlignment = (pointInfo.mAlignment == RectAlignment.Top ? RectAlignment.Bottom
						: pointInfo.mAlignment);
				pointInfo.mLabelRect.set(
						pointInfo.mLabelRect.left,
						pointInfo.mYPosition + mConnectorHeight,
						pointInfo.mLabelRect.right,
						pointInfo.mYPosition + mConnectorHeight
								+ pointInfo.mLabelRect.height());
			}
			if (pointInfo.mLabelRect.bottom > sfChart.getSeriesBounds().bottom) {
				pointInfo.mAlignment = (pointInfo.mAlignment == RectAlignment.Bottom ? RectAlignment.Top
						: pointInfo.mAlignment);
				pointInfo.mLabelRect.set(pointInfo.mLabelRect.left,
						pointInfo.mYPosition - mConnectorHeight
								- pointInfo.mLabelRect.height(),
						pointInfo.mLabelRect.right, pointInfo.mYPosition
								- mConnectorHeight);
			}

			// The label moves to the left of the point; Right becomes Left, while Top or Bottom
			// are kept here and corrected later by the caller.
			if (pointInfo.mLabelRect.right > sfChart.getSeriesBounds().right) {
				pointInfo.mAlignment = (pointInfo.mAlignment == RectAlignment.Right ? RectAlignment.Left
						: pointInfo.mAlignment);

				pointInfo.mLabelRect.set(
						pointInfo.mXPosition - mConnectorHeight
								- pointInfo.mLabelRect.width(),
						pointInfo.mLabelRect.top, pointInfo.mXPosition
								- mConnectorHeight, pointInfo.mLabelRect.bottom);
			}

			if (pointInfo.mLabelRect.left < sfChart.getSeriesBounds().left) {
				pointInfo.mAlignment = (pointInfo.mAlignment == RectAlignment.Left ? RectAlignment.Right
						: pointInfo.mAlignment);

				pointInfo.mLabelRect.set(
						pointInfo.mXPosition + mConnectorHeight,
						pointInfo.mLabelRect.top, pointInfo.mXPosition
								+ mConnectorHeight + pointInfo.mLabelRect.width(),
						pointInfo.mLabelRect.bottom);
			}
		}
	}

	/**
	 * measure(0, 0) passes unspecified specs, so the view reports its natural size; the margins
	 * are added, e.g. a 60 by 24 view with 3.5 margins gives 67 by 31.
	 */
	private Size getViewSize(ChartPointInfo pointInfo) {
		View trackballView = pointInfo.mTrackballView;
		// The view is measured again on each call, so a change to its content shows up in the next
		// layout.
		trackballView.measure(0, 0);
		float left = pointInfo.mLabelStyle.marginLeft;
		float right = pointInfo.mLabelStyle.marginRight;
		float top = pointInfo.mLabelStyle.marginTop;
		float bottom = pointInfo.mLabelStyle.marginBottom;
		return new Size(trackballView.getMeasuredWidth() + left + right,
				trackballView.getMeasuredHeight() + top + bottom);
	}

	private Size getAxisViewSize(View view, ChartAxis axis) {
		view.measure(0, 0);
		float left = axis.mTrackballLabelStyle.marginLeft;
		float right = axis.mTrackballLabelStyle.marginRight;
		float top = axis.mTrackballLabelStyle.marginTop;
		float bottom = axis.mTrackballLabelStyle.marginBottom;
		return new Size(view.getMeasuredWidth() + left + right,
				view.getMeasuredHeight() + top + bottom);
	}

	/**
	 * Sums the visible labels' heights and keeps the widest width, giving the size of a box that
	 * stacks them all. Text labels, and all labels in grouped mode, add their rectangle height.
	 * View labels add their measured height, and the sum stops at the first range entry with a
	 * view.
	 */
	private Size getTotalLabelSize(List<ChartPointInfo> chartPointInfos) {
		float height = 0;
		float width = 0;

		for (ChartPointInfo pointInfo : chartPointInfos) {
			if (pointInfo.isVisible()) {
				// In grouped mode the text is measured even for entries that have views, since the
				// box holds text rows.
				if (mLabelDisplayMode == TrackballLabelDisplayMode.GroupAllPoints
						|| pointInfo.mTrackballView == null) {
					Size size = pointInfo.mLabelStyle
							.measureLabel(pointInfo.mLabel);
					height += pointInfo.mLabelRect.height();
					if (width < size.mWidth) {
						width = size.mWidth;
					}
				} else {
					Size size = getViewSize(pointInfo);
					height += size.getHeight();
					if (width < size.mWidth) {
						width = size.mWidth;
					}
					// Returning here leaves out any entries after the first range entry with a
					// view.
					if (pointInfo.mSeries.isRangeSeries()) {
						return new Size(width, height);
					}
				}
			}
		}
		return new Size(width, height);
	}

	/**
	 * Adds four entries at the same x, for high, low, open and close, each labelled with its
	 * resource string and formatted value, with markers at each price's pixel y. Registered
	 * indicators may add more entries through addTrackballInfo. Afterwards the first financial
	 * entry receives its view, fetched or reused, and the grouped box is placed beside the
	 * segment.
	 */
	private void updateFinancialSeriesPoint(CartesianSeries currentSeries,
			int currentRowIndex) {
		double highValue = currentSeries.mChartDataManager.highValues[currentRowIndex];
		double lowValue = currentSeries.mChartDataManager.lowValues[currentRowIndex];
		double openValue = currentSeries.mChartDataManager.openValues[currentRowIndex];
		double closeValue = currentSeries.mChartDataManager.closeValues[currentRowIndex];
		float actualHighPoint = sfChart.valueToPoint(
				currentSeries.getYAxis(), highValue);
		float actualLowPoint = sfChart.valueToPoint(
				currentSeries.getYAxis(), lowValue);
		float actualOpenPoint = sfChart.valueToPoint(
				currentSeries.getYAxis(), openValue);
		float actualClosePoint = sfChart.valueToPoint(
				currentSeries.getYAxis(), closeValue);
		mXValue = currentSeries.getXValues()[currentRowIndex];
		float xPos = sfChart.valueToPoint(currentSeries.getXAxis(),
				currentSeries.getXValues()[currentRowIndex]);
		// Seeds mYPos with the low pixel, so the first bounds test in updateDataPointInfo checks
		// the low end at the current mXPos; each added entry then overwrites mXPos and mYPos.
		mYPos = actualLowPoint;

		updateDataPointInfo(
				currentSeries,
				currentRowIndex,
				sfChart.getResources().getString(R.string.sfchart_high_label)
						+ " : " + getFormattedValue(highValue), highValue,
				xPos, actualHighPoint);
		updateDataPointInfo(
				currentSeries,
				currentRowIndex,
				sfChart.getResources().getString(R.string.sfchart_low_label)
						+ " : " + getFormattedValue(lowValue), lowValue, xPos,
				actualLowPoint);
		updateDataPointInfo(
				currentSeries,
				currentRowIndex,
				sfChart.getResources().getString(R.string.sfchart_open_label)
						+ " : " + getFormattedValue(openValue), openValue,
				xPos, actualOpenPoint);
		updateDataPointInfo(
				currentSeries,
				currentRowIndex,
				sfChart.getResources().getString(R.string.sfchart_close_label)
						+ " : " + getFormattedValue(closeValue), closeValue,
				xPos, actualClosePoint);
		// Indicators are given the close pixel, the last value added, and can add entries through
		// this behavior.
		if (((FinancialSeriesBase) currentSeries).registeredTechnicalIndicator != null) {
			for (FinancialTechnicalIndicator indicator : ((FinancialSeriesBase) currentSeries).registeredTechnicalIndicator) {
				indicator.addTrackballInfo(this, currentSeries, currentRowIndex,
						xPos, actualClosePoint);
			}
		}
		// The change check uses the financial list, and the result also drives the view and layout
		// parameters set in updateRangeSeriesRect.
		if (mFinancialPointInfo.size() > 0) {
			ChartPointInfo pointInfo = mFinancialPointInfo.get(0);
			// Views are fetched or copied only for the first financial entry, which carries the
			// grouped box.
			if (canUpdateTrackballPosition(mFinancialPointInfo)) {
				if (behaviorRenderer.getChildCount() > 0) {
					behaviorRenderer.removeAllViews();
				}
				prevChartPointInfos.add(pointInfo);
				pointInfo.mTrackballView = getView(pointInfo.mSeries,
						pointInfo.mChartDataPoint, pointInfo.mDataPointIndex);
			} else {
				for (ChartPointInfo info : prevChartPointInfos) {
					if ((info.getDataPointIndex() == pointInfo
							.getDataPointIndex())
							&& info.mSeries == pointInfo.mSeries) {
						pointInfo.mTrackballView = info.mTrackballView;
					}
				}
			}
			updateRangeSeriesRect();
		}
	}

	/**
	 * Adds one range or financial entry at the given pixel position, swapping the two for
	 * transposed series. The bounds test uses mXPos and mYPos as they stand before this entry, so
	 * each entry is kept or skipped based on the previous position. Only after passing does it
	 * store the value and position and build the entry.
	 */
	void updateDataPointInfo(CartesianSeries series, int indexPoint,
			String label, double actualValue, float originalXPosition,
			float originalYPosition) {
		float yPixel;
		float xPixel;
		if (series.isActualTransposed()) {
			yPixel = originalXPosition;
			xPixel = originalYPosition;
		} else {
			yPixel = originalYPosition;
			xPixel = originalXPosition;
		}
		// Uses the same 1 pixel margin as the other bounds tests.
		if (!(sfChart.getSeriesBounds().contains(mXPos, mYPos))
				&& !(sfChart.getSeriesBounds().intersect(mXPos - 1, mYPos - 1,
						mXPos + 1, mYPos + 1))) {
			return;
		}
		mYValue = actualValue;
		mXPos = xPixel;
		mYPos = yPixel;
		addChartPointInfo(series, xPixel, yPixel, indexPoint, label);
	}

	/**
	 * Adds entries for a range series at its high and low pixels. In grouped mode a range area
	 * gives one entry with a two-line label; otherwise it gives one entry each. A range column
	 * always gives one two-line entry at the high point. The first entry then gets its view and
	 * the grouped box is placed.
	 */
	private void updateRangeSeriesPoint(CartesianSeries currentSeries,
			int currentRowIndex) {
		double highValue = currentSeries.mChartDataManager.highValues[currentRowIndex];
		double lowValue = currentSeries.mChartDataManager.lowValues[currentRowIndex];
		float actualHighPoint = sfChart.valueToPoint(
				currentSeries.getYAxis(), highValue);
		float actualLowPoint = sfChart.valueToPoint(
				currentSeries.getYAxis(), lowValue);
		mXValue = currentSeries.getXValues()[currentRowIndex];
		float xPos = sfChart.valueToPoint(currentSeries.getXAxis(),
				currentSeries.getXValues()[currentRowIndex]);
		mYPos = actualLowPoint;
		// Two entries let the nearest-point filter choose between high and low; one entry is
		// enough in grouped mode.
		if (currentSeries instanceof RangeAreaSeries) {
			// The "\n" splits the grouped text into a high row and a low row.
			if (mLabelDisplayMode == TrackballLabelDisplayMode.GroupAllPoints) {
				updateDataPointInfo(
						currentSeries,
						currentRowIndex,
						sfChart.getResources().getString(
								R.string.sfchart_high_label)
								+ " : "
								+ getFormattedValue(highValue)
								+ "\n"
								+ sfChart.getResources().getString(
										R.string.sfchart_low_label)
								+ " : " + getFormattedValue(lowValue),
						highValue, xPos, actualHighPoint);
			} else {
				updateDataPointInfo(
						currentSeries,
						currentRowIndex,
						sfChart.getResources().getString(
								R.string.sfchart_high_label)
								+ " : " + getFormattedValue(highValue),
						highValue, xPos, actualHighPoint);
				updateDataPointInfo(
						currentSeries,
						currentRowIndex,
						sfChart.getResources().getString(
								R.string.sfchart_low_label)
								+ " : " + getFormattedValue(lowValue),
						lowValue, xPos, actualLowPoint);
			}
		} else if (currentSeries instanceof RangeColumnSeries) {
			// Range columns always use one entry with both values, anchored at the high pixel.
			updateDataPointInfo(
					currentSeries,
					currentRowIndex,
					sfChart.getResources().getString(
							R.string.sfchart_high_label)
							+ " : "
							+ getFormattedValue(highValue)
							+ "\n"
							+ sfChart.getResources().getString(
									R.string.sfchart_low_label)
							+ " : " + getFormattedValue(lowValue),
					highValue, xPos, actualHighPoint);
		}
		// When every point is outside the bounds no entry is added, and no view or box is set up.
		if (mFinancialPointInfo.size() > 0) {
			ChartPointInfo pointInfo = mFinancialPointInfo.get(0);
			if (canUpdateTrackballPosition(mFinancialPointInfo)) {
				if (behaviorRenderer.getChildCount() > 0) {
					behaviorRenderer.removeAllViews();
				}
				prevChartPointInfos.add(pointInfo);
				pointInfo.mTrackballView = getView(pointInfo.mSeries,
						pointInfo.mChartDataPoint, pointInfo.mDataPointIndex);
			} else {
				for (ChartPointInfo info : prevChartPointInfos) {
					if ((info.getDataPointIndex() == pointInfo
							.getDataPointIndex())
							&& info.mSeries == pointInfo.mSeries) {
						pointInfo.mTrackballView = info.mTrackballView;
					}
				}
			}
			updateRangeSeriesRect();
		}
	}

	/**
	 * Sizes the range box from mFinancialPointInfo and first places it above the first entry,
	 * centred on its x, or right of it for transposed series. calculateRangeSeriesEdge then moves
	 * it clear of the segment rectangle, shifted from segment space into chart space by the
	 * bounds' left and top. On a change, a view is sized to the box and placed with margins offset
	 * by the label margins plus one density unit.
	 */
	private void updateRangeSeriesRect() {
		RectF seriesBound = sfChart.getSeriesBounds();
		ChartPointInfo pointInfo = mFinancialPointInfo.get(0);
		Size mergedSize = getTotalLabelSize(mFinancialPointInfo);
		// Transposed boxes sit right of the point, vertically centred on it, one connector away.
		if (pointInfo.mSeries.isActualTransposed()) {
			pointInfo.mAlignment = RectAlignment.Right;
			mGroupingBackground.set(pointInfo.mXPosition + mConnectorHeight,
					pointInfo.mYPosition - mergedSize.mHeight / 2,
					pointInfo.mXPosition + mergedSize.mWidth + mConnectorHeight,
					pointInfo.mYPosition + mergedSize.mHeight / 2);
		} else {
			mGroupingBackground.set(pointInfo.mXPosition - mergedSize.mWidth
					/ 2, pointInfo.mYPosition - mergedSize.mHeight
					- mConnectorHeight, pointInfo.mXPosition + mergedSize.mWidth
					/ 2, pointInfo.mYPosition - mConnectorHeight);
		}
		// The segment rectangle the box must avoid: a candle's open-to-close body, the centre line
		// for other financial series, or a range column's full rectangle.
		if (pointInfo.mSeries instanceof FinancialSeriesBase) {
			FinancialSeriesBase series = (FinancialSeriesBase) pointInfo.mSeries;
			HiLoOpenCloseSegment rectAreaSegment = (HiLoOpenCloseSegment) series
					.getChartSegments().get(pointInfo.mDataPointIndex);
			// For transposed candles, close y is the top and open y the bottom of the rectangle.
			if (series instanceof CandleSeries) {
				if (pointInfo.mSeries.isActualTransposed()) {
					calculateRangeSeriesEdge(new RectF(rectAreaSegment.openPointX
							+ seriesBound.left, rectAreaSegment.closePointY
							+ seriesBound.top, rectAreaSegment.closePointX
							+ seriesBound.left, rectAreaSegment.openPointY
							+ seriesBound.top), pointInfo);
				} else {
					calculateRangeSeriesEdge(new RectF(rectAreaSegment.openPointX
							+ seriesBound.left, rectAreaSegment.openPointY
							+ seriesBound.top, rectAreaSegment.closePointX
							+ seriesBound.left, rectAreaSegment.closePointY
							+ seriesBound.top), pointInfo);
				}
			} else {
				// For transposed series the centre line runs from centerLow to centerHigh at the
				// entry's y.
				if (pointInfo.mSeries.isActualTransposed()) {
					calculateRangeSeriesEdge(
							new RectF(rectAreaSegment.centerLow + seriesBound.left,
									pointInfo.mYPosition, rectAreaSegment.centerHigh
											+ seriesBound.left,
									pointInfo.mYPosition), pointInfo);
				} else {
					calculateRangeSeriesEdge(new RectF(rectAreaSegment.centerPointX
							+ seriesBound.left, rectAreaSegment.openPointY
							+ seriesBound.top, rectAreaSegment.centerPointX
							+ seriesBound.left, rectAreaSegment.closePointY
							+ seriesBound.top), pointInfo);

				}
			}
		} else if (pointInfo.mSeries instanceof RangeColumnSeries) {
			// Range columns use their column segment's edges for the rectangle.
			RangeSeriesBase rangeSeriesBase = (RangeSeriesBase) pointInfo.mSeries;
			ColumnSegment columnSegment = (ColumnSegment) rangeSeriesBase
					.getChartSegments().get(pointInfo.mDataPointIndex);
			calculateRangeSeriesEdge(new RectF(columnSegment.mLeft
					+ seriesBound.left, columnSegment.mTop + seriesBound.top,
					columnSegment.mRight + seriesBound.left,
					columnSegment.mBottom + seriesBound.top), pointInfo);
		}
		// Layout parameters are set only on a change, so an unchanged view keeps its earlier
		// placement.
		if (pointInfo.mTrackballView != null && this.canUpdateTrackballView) {
			{
				int width = (int) mGroupingBackground.width();
				int height = (int) mGroupingBackground.height();
				RelativeLayout.LayoutParams layoutParameter = new RelativeLayout.LayoutParams(
						width, height);
				// Margins position the view inside the box, past the label margins plus one
				// density unit, as a RelativeLayout child.
				layoutParameter
						.setMargins(
								((int) ((mGroupingBackground.left
										+ pointInfo.mLabelStyle.marginLeft + SfChart.DENSITY))),
								((int) ((mGroupingBackground.top
										+ pointInfo.mLabelStyle.marginTop + SfChart.DENSITY))), 0, 0);
				pointInfo.mTrackballView.setLayoutParams(layoutParameter);
				if (behaviorRenderer.indexOfChild(pointInfo.mTrackballView) == -1) {
					behaviorRenderer.addView(pointInfo.mTrackballView);
				}
				pointInfo.mTrackballView.bringToFront();
			}
		}
	}

	/**
	 * Re-places the range box when it overflows the bounds. Transposed boxes move below the
	 * segment, or above it when the bottom overflows; other boxes move beside mXPos, to the left
	 * when the right edge overflows. When the segment is visible, the box is then set directly
	 * next to the segment on its chosen side. Last, non-transposed boxes are clamped, by the first
	 * failing edge only.
	 */
	private void calculateRangeSeriesEdge(RectF rect, ChartPointInfo pointInfo) {
		RectF seriesBound = sfChart.getSeriesBounds();
		// Transposed boxes try below the segment for any top, left or right overflow; since bottom
		// is checked last, a bottom overflow sends the box above.
		if (pointInfo.mSeries.isActualTransposed()) {
			if (mGroupingBackground.right > seriesBound.right) {
				pointInfo.mAlignment = RectAlignment.Bottom;
				mGroupingBackground.set(rect.centerX()
						- mGroupingBackground.width() / 2, rect.bottom
						+ mConnectorHeight, rect.centerX()
						+ mGroupingBackground.width() / 2, rect.bottom
						+ mConnectorHeight + mGroupingBackground.height());
			}
			if (mGroupingBackground.left < seriesBound.left) {
				pointInfo.mAlignment = RectAlignment.Bottom;
				mGroupingBackground.set(rect.centerX()
						- mGroupingBackground.width() / 2, rect.bottom
						+ mConnectorHeight, rect.centerX()
						+ mGroupingBackground.width() / 2, rect.bottom
						+ mConnectorHeight + mGroupingBackground.height());
			}
			if (mGroupingBackground.top < seriesBound.top) {
				pointInfo.mAlignment = RectAlignment.Bottom;
				mGroupingBackground.set(rect.centerX()
						- mGroupingBackground.width() / 2, rect.bottom
						+ mConnectorHeight, rect.centerX()
						+ mGroupingBackground.width() / 2, rect.bottom
						+ mConnectorHeight + mGroupingBackground.height());
			}
			if (mGroupingBackground.bottom > seriesBound.bottom) {
				pointInfo.mAlignment = RectAlignment.Top;
				mGroupingBackground.set(rect.centerX()
						- mGroupingBackground.width() / 2, rect.top
						- mConnectorHeight - mGroupingBackground.height(), rect
						.centerX() + mGroupingBackground.width() / 2, rect.top
						- mConnectorHeight);
			}
		} else {
			// Non-transposed boxes move beside the line, centred on the segment's centre y.
			if (mGroupingBackground.top < seriesBound.top) {
				pointInfo.mAlignment = RectAlignment.Right;
				mGroupingBackground.set(mXPos + mConnectorHeight, rect.centerY()
						- mGroupingBackground.height() / 2, mXPos
						+ mGroupingBackground.width() + mConnectorHeight,
						rect.centerY() + mGroupingBackground.height() / 2);
			}
			if (mGroupingBackground.bottom > seriesBound.bottom) {
				pointInfo.mAlignment = RectAlignment.Right;
				mGroupingBackground.set(mXPos + mConnectorHeight, rect.centerY()
						- mGroupingBackground.height() / 2, mXPos
						+ mGroupingBackground.width() + mConnectorHeight,
						rect.centerY() + mGroupingBackground.height() / 2);
			}
			if (mGroupingBackground.right > seriesBound.right) {
				pointInfo.mAlignment = RectAlignment.Left;
				mGroupingBackground.set(mXPos - mGroupingBackground.width()
						- mConnectorHeight, rect.centerY()
						- mGroupingBackground.height() / 2, mXPos
						- mConnectorHeight, rect.centerY()
						+ mGroupingBackground.height() / 2);
			}
			if (mGroupingBackground.left < seriesBound.left) {
				pointInfo.mAlignment = RectAlignment.Right;
				mGroupingBackground.set(mXPos + mConnectorHeight, rect.centerY()
						- mGroupingBackground.height() / 2, mXPos
						+ mConnectorHeight + mGroupingBackground.width(),
						rect.centerY() + mGroupingBackground.height() / 2);
			}
		}
		// A visible segment lets the box sit flush against it, one connector from its edge, on the
		// chosen side.
		if (seriesBound.contains(rect) || seriesBound.intersect(rect)) {
			if (pointInfo.mSeries.isActualTransposed()) {
				if (pointInfo.mAlignment == RectAlignment.Top) {
					mGroupingBackground.set(rect.centerX()
							- mGroupingBackground.width() / 2, rect.top
							- mConnectorHeight - mGroupingBackground.height(),
							rect.centerX() + mGroupingBackground.width() / 2,
							rect.top - mConnectorHeight);
				} else if (pointInfo.mAlignment == RectAlignment.Bottom) {
					mGroupingBackground.set(rect.centerX()
							- mGroupingBackground.width() / 2, rect.bottom
							+ mConnectorHeight, rect.centerX()
							+ mGroupingBackground.width() / 2, rect.bottom
							+ mConnectorHeight + mGroupingBackground.height());
				}
			} else {
				if (pointInfo.mAlignment == RectAlignment.Right) {
					mGroupingBackground.set(rect.right + mConnectorHeight,
							mGroupingBackground.top, rect.right
									+ mConnectorHeight
									+ mGroupingBackground.width(),
							mGroupingBackground.bottom);
				} else if (pointInfo.mAlignment == RectAlignment.Left) {
					mGroupingBackground.set(rect.left - mConnectorHeight
							- mGroupingBackground.width(),
							mGroupingBackground.top, rect.left
									- mConnectorHeight,
							mGroupingBackground.bottom);
				}
			}
		}
		// The else-if chain clamps only one edge, top before bottom before right before left.
		if (!pointInfo.mSeries.isActualTransposed()) {
			if (mGroupingBackground.top < seriesBound.top) {
				mGroupingBackground.set(mGroupingBackground.left,
						seriesBound.top, mGroupingBackground.right,
						seriesBound.top + mGroupingBackground.height());
			} else if (mGroupingBackground.bottom > seriesBound.bottom) {
				mGroupingBackground.set(mGroupingBackground.left,
						seriesBound.bottom - mGroupingBackground.height(),
						mGroupingBackground.right, seriesBound.bottom);
			} else if (mGroupingBackground.right > seriesBound.right) {
				pointInfo.mAlignment = RectAlignment.Left;
				mGroupingBackground.set(seriesBound.right
						- mGroupingBackground.width() - mConnectorHeight,
						mGroupingBackground.top, seriesBound.right
								- mConnectorHeight,
						mGroupingBackground.bottom);
			} else if (mGroupingBackground.left < seriesBound.left) {
				pointInfo.mAlignment = RectAlignment.Right;
				mGroupingBackground.set(
						seriesBound.left + mConnectorHeight,
						mGroupingBackground.top, seriesBound.left
								+ mGroupingBackground.width() + mConnectorHeight,
						mGroupingBackground.bottom);
			}
		}
	}

	/**
	 * Gets the axis trackball label as a `View`.
	 * 
	 * @param label
	 *            The axis label text.
	 * @param axis
	 *            The axis of the label.
	 * @return View.
	 **/
	protected View getAxisView(String label, ChartAxis axis) {
		// Returns null, so axis labels are drawn as text. A subclass can return a View instead;
		// drawAxisLabel sizes it with measure, places it over the label box and adds it to
		// behaviorRenderer. It is requested only when the tracked points change.
		return null;
	}

	/**
	 * Returns the view of the trackball label of a data point.
	 **/
	protected View getView(ChartSeries series, ChartDataPoint chartDataPoint, int index) {
		// Returns null, so point labels are drawn as text. A returned View is sized and placed
		// over the label box by updateFloatAllPointLabels, or over the range box by
		// updateRangeSeriesRect, and is requested again only when the tracked points change.
		return null;

	}
}
