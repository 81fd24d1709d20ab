package com.evdevex.charts;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.PolarChartDrawType;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains the properties and behavior needed to render a series.
 * This class is inherited from {@link ChartSeries}, and {@link AxisBase}
 * 
 */

public class PolarSeries extends ChartSeries implements AxisBase {

	private ChartAxis mXAxis;
	private RangeAxisBase mYAxis;

	int connectorLineColor = -1;
	DoubleRange mXRange;
	DoubleRange mYRange;
	double xAxisMin = Double.MAX_VALUE;
	double xAxisMax = Double.MIN_VALUE;
	double yAxisMin = Double.MAX_VALUE;
	double yAxisMax = Double.MIN_VALUE;
	double areaXMin = Double.MAX_VALUE;
	double areaXMax = Double.MIN_VALUE;
	double areaYMin = Double.MAX_VALUE;
	double areaYMax = Double.MIN_VALUE;

	View view;

	PolarChartDrawType mDrawType = PolarChartDrawType.Area;

	boolean mIsClosed = true;

	/**
	 * Creates an instance of PolarSeries.
	 * 
	 */
	public PolarSeries() {
		super();
		mPaint.setAntiAlias(true);

	}

	/**
	 * Gets stroke color for the polar series.
	 * 
	 * @return The stroke color.
	 * 
	 */
	public int getStrokeColor() {
		return strokeColor;
	}

	/**
	 * Sets outline color for the polar series.
	 * 
	 * @param color
	 *            The stroke color.
	 * 
	 */
	public void setStrokeColor(int color) {
		if (strokeColor != color) {
			strokeColor = color;
			onColorChanged();
		}
	}

	/**
	 * Gets style of the polar series,whether Area or Line.
	 * 
	 * @return A {@link com.evdevex.charts.enums.PolarChartDrawType} value which indicates
	 *         the style of the polar series.
	 * 
	 */
	public PolarChartDrawType getDrawType() {
		return mDrawType;
	}

	/**
	 * Sets style of the polar series,whether Area or Line.
	 * 
	 * @param drawType
	 *            A {@link com.evdevex.charts.enums.PolarChartDrawType} value which needs
	 *            to be set as style of the polar series.
	 */
	public void setDrawType(PolarChartDrawType drawType) {
		// Changing the draw type clears the created-segments flag, so area and line segments are
		// rebuilt.
		if (mDrawType != drawType) {
			mDrawType = drawType;
			mSegmentsCreated = false;
			updateArea();
		}
	}

	/**
	 * Gets the Line series join the start point and end point when Drawtype is
	 * line, else area series fill the series points with the area region
	 * 
	 * @return Returns whether the line series join start point and end point
	 */
	public boolean IsClosed() {
		return mIsClosed;
	}

	/**
	 * Sets the Line-range series join the start point and end point when
	 * Drawtype is line, else area series fill the series points with the area
	 * region
	 * 
	 * @param isClosed
	 *            the boolean value set to the series join start point and end
	 *            point
	 */
	public void setClosed(boolean isClosed) {
		// The closed state affects only how line segments are built, so the segments are rebuilt
		// when it changes.
		if (mIsClosed != isClosed) {
			mIsClosed = isClosed;
			mSegmentsCreated = false;
			updateArea();
		}
	}

	/**
	 * Gets the {@link android.graphics.PathEffect} for drawing options. The
	 * Polar series segment stroke effect can be changed using its properties.
	 * 
	 * @return The {@link android.graphics.PathEffect}
	 */
	public PathEffect getPathEffect() {
		return mPaint.getPathEffect();
	}

	/**
	 * Sets the {@link android.graphics.PathEffect} for drawing options. The
	 * Polar series segment stroke effect can be changed using its properties.
	 */
	public void setPathEffect(PathEffect pathEffect) {
		if (view != null) {
			if (pathEffect != null) {
				view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			} else {
				view.setLayerType(View.LAYER_TYPE_NONE, null);
			}
		}
		mPaint.setPathEffect(pathEffect);
	}

	@Override
	ChartRenderer getRenderer(Context context) {
		ChartRenderer renderer = super.getRenderer(context);

		// A path effect set before the renderer exists is applied here by switching its view to a
		// software layer.
		if (getPathEffect() != null)
			renderer.getView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// The renderer view is kept so that setPathEffect can change its layer type later.
		view = renderer.getView();
		return renderer;
	}

	double[] getYValues() {
		return mChartDataManager != null ? mChartDataManager.yValues : null;
	}

	@Override
	void updateRange() {
		if (xAxisMin == Double.MAX_VALUE)
			xAxisMin = 0;
		if (xAxisMax == Double.MIN_VALUE)
			xAxisMax = 0;
		if (yAxisMin == Double.MAX_VALUE)
			yAxisMin = 0;
		if (yAxisMax == Double.MIN_VALUE)
			yAxisMax = 0;

		// Area mode reads the ranges from the area bounds and line mode from the plain bounds. Only
		// the plain bounds are reset to 0 while still at their initial sentinels.
		if (mDrawType == PolarChartDrawType.Area) {
			mXRange = new DoubleRange(areaXMin, areaXMax);
			mYRange = new DoubleRange(areaYMin, areaYMax);
		} else {
			mXRange = new DoubleRange(xAxisMin, xAxisMax);
			mYRange = new DoubleRange(yAxisMin, yAxisMax);
		}

		// A single data point without segments gets a zero-width range at that point.
		if (mChartSegments.size() == 0 && mDataCount == 1
				&& mChartDataManager != null) {
			double[] xValues = getXValues();
			double[] yValues = mChartDataManager.yValues;
			if (xValues != null && xValues.length > 0)
				mXRange = new DoubleRange(xValues[0], xValues[0]);
			if (yValues != null && yValues.length > 0)
				mYRange = new DoubleRange(yValues[0], yValues[0]);
		}

		// An area fill grows from the centre, so a positive minimum is pulled down to 0. A range
		// of 5..20 becomes 0..20, while -3..20 is kept as it is.
		if (mDrawType == PolarChartDrawType.Area && mYRange != null)
		{
			double start = (mYRange.mStart > 0) ? 0 : mYRange.mStart;
			mYRange = new DoubleRange(start, mYRange.mEnd);
		}
	}

	@Override
	public ChartAxis getActualXAxis() {
		return (mXAxis == null && mArea != null) ? mArea.mPrimaryAxis : mXAxis;
	}

	@Override
	public RangeAxisBase getActualYAxis() {
		return (mYAxis == null && mArea != null) ? mArea.mSecondaryAxis
				: mYAxis;
	}

	@Override
	void drawMarkerAndLabel() {
		double[] xValues = getXValues();
		double[] yValues = getYValues();

		boolean showMarker = dataMarker.showMarker;
		boolean showLabel = dataMarker.showLabel;

		float connectorAngle = dataMarker.getConnectorLineStyle().connectorRotationAngle;
		float connectorHeight = dataMarker.getConnectorLineStyle().connectorHeight;

		Paint fillPaint = dataMarker.markerFillPaint;
		Paint strokePaint = dataMarker.markerStrokePaint;

		connectorAngle = (float) Math.toRadians(connectorAngle);

		Paint connectorLinePaint = dataMarker.connectorLineStyle.getPaint();

		// The connector colour is read once, the first time, and reused on later passes while it
		// is no longer -1.
		if (connectorLineColor == -1)
			connectorLineColor = dataMarker.connectorLineStyle.getStrokeColor();

		for (int i = 0; i < mDataCount; i++) {
			double xValue = xValues[i];
			double yValue = yValues[i];

			// A NaN point still adds an empty label while labels are being created. This keeps
			// dataMarkerLabels aligned by index, so dataMarkerLabels.get(i) on later passes
			// matches point i.
			if (Double.isNaN(yValue)) {
				if (mCanCreateNewDataMarker) {
					DataMarkerLabel label = new DataMarkerLabel();
					dataMarkerLabels.add(label);
				}
				continue;
			}

			DataMarkerLabel dataMarkerLabel;
			if (mCanCreateNewDataMarker) {
				dataMarkerLabel = new DataMarkerLabel();
			} else {
				dataMarkerLabel = dataMarkerLabels.get(i);
			}

			PointF pointF = transformVisiblePoint(xValue, yValue);
			float x = pointF.x;
			float y = pointF.y;

			// Transposed series have the screen coordinates of the polar point swapped.
			if (isActualTransposed()) {
				x = pointF.y;
				y = pointF.x;
			}

			if (showMarker) {
				setDataMarker(i, dataMarkerLabel, fillPaint, strokePaint, x, y);
			}

			if (showLabel) {
				setDataMarkerLabel(i, dataMarkerLabel,
						String.valueOf(yValue), x, y);
			}

			String label;
			if (mCanCreateNewDataMarker) {
				label = getMarkerLabelContent(i, dataMarkerLabel);
			} else {
				label = dataMarkerLabel.getLabel();
			}

			dataMarkerLabel.setLabel(label);

			Size labelSize;
			if (dataMarkerLabel.mView != null) {
				labelSize = dataMarker.labelStyle
						.getViewSize(dataMarkerLabel.mView);
			} else {
				labelSize = dataMarker.labelStyle.measureLabel(label);
			}

			if (connectorHeight > 0) {
				Path connectorLine = new Path();
				connectorLine.moveTo(x, y);

				x += connectorHeight
						* Math.cos(connectorAngle);
				y -= connectorHeight
						* Math.sin(connectorAngle);

				// With Auto position the end of the connector is kept inside the series clip rect,
				// from 0 to its width and height.
				if (dataMarker.labelStyle.getLabelPosition() == DataMarkerLabelPosition.Auto) {
					if (x < 0) {
						x = 0;
					} else if (x > mArea.mSeriesClipRect.width()) {
						x = mArea.mSeriesClipRect.width();
					}

					if (y < 0) {
						y = 0;
					} else if (y > mArea.mSeriesClipRect.height()) {
						y = mArea.mSeriesClipRect.height();
					}

				}

				connectorLine.lineTo(x, y);
				// A highlight colour is used only for the selected point, when selection is
				// enabled and a selected colour has been set. Otherwise the palette colour or the
				// connector colour applies.
				if (dataMarker.mUseSeriesPalette
						&& !dataMarker.connectorLineStyle.isStrokeColorChanged) {
					if (i == getSelectedDataPointIndex()
							&& mDataPointSelectionEnabled
							&& mSelectedDataPointColor != Integer.MAX_VALUE)
						connectorLinePaint
								.setColor(getSelectedDataPointColor());
					else
						connectorLinePaint.setColor(getSeriesColor(i));
				} else {
					if (i == getSelectedDataPointIndex()
							&& mDataPointSelectionEnabled
							&& mSelectedDataPointColor != Integer.MAX_VALUE) {
						connectorLinePaint
								.setColor(getSelectedDataPointColor());
					} else
						connectorLinePaint.setColor(connectorLineColor);
				}

				// The path and paint are kept on the label only when the connector style can be
				// drawn. They are drawn later, not here.
				if (dataMarker.connectorLineStyle.canDraw()) {
					dataMarkerLabel.connectorLinePath = connectorLine;
					dataMarkerLabel.mConnectorLinePaint = dataMarker.connectorLineStyle
							.getPaint();
				}
			}

			if (showLabel) {
				drawPolarSeriesLabel(dataMarkerLabel, yValue, i, x, y,
						labelSize);
			}

			// Reused labels are already in the list. This check stops a label from being added
			// twice.
			if (!dataMarkerLabels.contains(dataMarkerLabel)) {
				dataMarkerLabels.add(dataMarkerLabel);
			}

			if (dataMarkerLabel.mView != null && dataMarker.showLabel) {
				View labelView = dataMarkerLabel.mView;
				PointF centerPoint = ChartDataMarkerHelper.getDataMarkerPosition(labelView, dataMarker,
						dataMarkerLabel);
				labelView.setX(centerPoint.x);
				labelView.setY(centerPoint.y);

				// Custom label views are added to the renderer only on a creating pass, so they
				// are not added again when the labels are redrawn.
				if (mCanCreateNewDataMarker) {
					((DataMarkerRenderer) mDataMarkerRenderer).addView(labelView);
				}
			}
		}
	}

	private void drawPolarSeriesLabel(DataMarkerLabel dataMarkerLabel,
			double yValue, int i, float x, float y, Size labelSize) {
		// The label padding acts as a spacing only when there is no connector line. With a
		// connector, the label sits right at the end of the connector.
		float padding = 0;
		if (dataMarker.getConnectorLineStyle().connectorHeight == 0)
			padding = dataMarker.labelStyle.getLabelPaddingWithDensity();
		float xOffset = dataMarker.labelStyle.getOffsetX();
		float yOffset = dataMarker.labelStyle.getOffsetY();

		switch (dataMarker.labelStyle.labelPosition) {
		case Auto:
			setDataMarkerLabel(i, dataMarkerLabel,
					getMarkerLabelContent(i, dataMarkerLabel), x + xOffset, y
							+ yOffset);
			break;
		case Inner:
			drawInnerLabel(i, dataMarkerLabel, x + xOffset, y + yOffset,
					labelSize.mWidth, labelSize.mHeight, padding);
			break;
		case Outer:
			drawOuterLabel(i, dataMarkerLabel, x + xOffset, y + yOffset,
					labelSize.mWidth, labelSize.mHeight, padding);
			break;
		case Center:
			setDataMarkerLabel(i, dataMarkerLabel,
					getMarkerLabelContent(i, dataMarkerLabel), x + xOffset, y
							+ yOffset);
			break;

		}
	}

	/**
	 * The radius is half the smaller side of the axis area, minus the axis offset of the value,
	 * minus half the gap. For example, an available size of 400x300, a 300x300 clip rect and a
	 * y-axis rect 20 high give gapHeight = 300 - 40 = 260. A value mapped to 30 then gets radius =
	 * 150 - 30 - 130 = -10.
	 */
	PointF transformVisiblePoint(double x, double y) {
		float gapHeight = Math.min(mArea.getSeriesClipRect().width(), mArea
				.getSeriesClipRect().height()) - getActualYAxis().mRenderedRect.height() * 2;
		float height = getActualYAxis().valueToPoint(y);
		float radius = Math.min(getActualXAxis().mAvailableSize.getWidth() / 2,
				getActualXAxis().mAvailableSize.getHeight() / 2)
				- height - gapHeight / 2;
		float angle = (float) getActualXAxis().valueToPolarAngle(x);
		return getActualXAxis().polarAngleToPoint(radius, angle);
	}

	void drawInnerLabel(int index, DataMarkerLabel dataMarkerLabel, float x,
			float y, float labelWidth, float labelHeight,
			float padding) {
		if (dataMarker.getConnectorLineStyle().getConnectorHeight() == 0) {
			// Each quadrant of the adjusted angle moves the label by half its size plus padding
			// toward the centre. The exact axis angles move it along one axis only.
			if ((getAngle(index) > -90) && (getAngle(index) < 0)) {
				x = x - labelWidth / 2 - padding;
				y = y + labelHeight / 2 + padding;
			} else if ((getAngle(index) > 0) && (getAngle(index) < 90)) {
				x = x - labelWidth / 2 - padding;
				y = y - labelHeight / 2 - padding;
			} else if ((getAngle(index) > 90) && (getAngle(index) < 180)) {
				x = x + labelWidth / 2 + padding;
				y = y - labelHeight / 2 - padding;
			} else if ((getAngle(index) > 180) && (getAngle(index) < 270)) {
				x = x + labelWidth / 2 + padding;
				y = y + labelHeight / 2 + padding;
			} else if ((getAngle(index) == -90) || (getAngle(index) == 270)) {
				y = y + labelHeight / 2 + padding;
			} else if (getAngle(index) == 0) {
				x = x - labelWidth / 2 - padding;
			} else if (getAngle(index) == 90) {
				y = y - labelHeight / 2 - padding;
			} else if (getAngle(index) == 180) {
				x = x + labelWidth / 2 + padding;
			}
		}

		else {
			y = y + labelHeight / 2 + padding;
		}

		setDataMarkerLabel(index, dataMarkerLabel,
				getMarkerLabelContent(index, dataMarkerLabel), x, y);
	}

	void drawOuterLabel(int index, DataMarkerLabel dataMarkerLabel, float x,
			float y, float labelWidth, float labelHeight,
			float padding) {
		if (dataMarker.getConnectorLineStyle().getConnectorHeight() == 0) {
			// This mirrors drawInnerLabel, moving the label away from the centre in each quadrant.
			if ((getAngle(index) > -90) && (getAngle(index) < 0)) {
				x = x + labelWidth / 2 + padding;
				y = y - labelHeight / 2 - padding;
			} else if ((getAngle(index) > 0) && (getAngle(index) < 90)) {
				x = x + labelWidth / 2 + padding;
				y = y + labelHeight / 2 + padding;
			} else if ((getAngle(index) > 90) && (getAngle(index) < 180)) {
				x = x - labelWidth / 2 - padding;
				y = y + labelHeight / 2 + padding;
			} else if ((getAngle(index) > 180) && (getAngle(index) < 270)) {
				x = x - labelWidth / 2 - padding;
				y = y - labelHeight / 2 - padding;
			} else if ((getAngle(index) == -90) || (getAngle(index) == 270)) {
				y = y - labelHeight / 2 - padding;
			} else if (getAngle(index) == 0) {
				x = x + labelWidth / 2 + padding;
			} else if (getAngle(index) == 90) {
				y = y + labelHeight / 2 + padding;
			} else if (getAngle(index) == 180) {
				x = x - labelWidth / 2 - padding;
			}
		}

		else {
			y = y - labelHeight / 2 - padding;
		}

		setDataMarkerLabel(index, dataMarkerLabel,
				getMarkerLabelContent(index, dataMarkerLabel), x, y);
	}

	float getAngle(int index) {
		// Line mode takes the angle of the point's x value, as an open line has no segment for its
		// last point. Area mode keeps a single segment whose angle list has one entry per point.
		// Subtracting 90 gives the angle the label quadrant tests in drawInnerLabel and
		// drawOuterLabel expect.
		if (mDrawType == PolarChartDrawType.Line)
			return (float) getActualXAxis().valueToPolarAngle(getXValues()[index]) - 90;
		else
			return ((PolarRadarAreaSegment) mChartSegments.get(0)).angles.get(
					index).floatValue() - 90;
	}

	@Override
	boolean isIndividualSegment() {
		return false;
	}

	@Override
	public int getDataPointIndex(float x, float y) {
		float touchX = x - mArea.getSeriesBounds().left - mArea.getPaddingLeft();
		float touchY = y - mArea.getSeriesBounds().top - mArea.getPaddingTop();
		// This returns the first point whose transformed position lies within the stroke width of
		// the touch, or -1 when none does. Touch coordinates are first made relative to the series
		// bounds, less the chart's padding.
		for (int i = 0; i < mDataCount; i++) {
			float xValue = transformVisiblePoint(getXValues()[i],
					getYValues()[i]).x;
			float yValue = transformVisiblePoint(getXValues()[i],
					getYValues()[i]).y;

			if (ChartSegment.isRectContains(xValue, yValue, touchX, touchY,
					getStrokeWidth())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	TooltipInfo getTooltipInfo(float x, float y, ChartTooltipBehavior tooltipBehavior) {
		TooltipInfo tooltipInfo = null;

		RectF seriesBounds = mArea.getSeriesBounds();

		int index = getTooltipIndex(x, y);

		if (index < 0)
			return null;

		@SuppressWarnings("unchecked")
		ChartDataPoint dataPoint = ((List<ChartDataPoint>) getDataSource())
				.get(index);

		// A null y value gives no tooltip.
		if (dataPoint.yValue == null)
			return null;

		double xValue = getXValues()[index];
		double yValue = dataPoint.yValue.doubleValue();
		float xPosition = transformVisiblePoint(xValue, yValue).x
				+ seriesBounds.left;
		float yPosition = transformVisiblePoint(xValue, yValue).y
				+ seriesBounds.top;

		if (Double.isNaN(xPosition))
			return null;

		String labelYValue = tooltipBehavior.getFormattedValue(yValue);

		if (Double.isNaN(yValue))
			return null;

		// The tooltip anchor is clamped into the series bounds on both axes.
		yPosition = (seriesBounds.top < yPosition) ? yPosition
				: seriesBounds.top;
		yPosition = (seriesBounds.bottom > yPosition) ? yPosition
				: seriesBounds.bottom;

		xPosition = (seriesBounds.left < xPosition) ? xPosition
				: seriesBounds.left;
		xPosition = (seriesBounds.right > xPosition) ? xPosition
				: seriesBounds.right;

		tooltipInfo = new TooltipInfo();
		tooltipInfo.mSeries = this;
		tooltipInfo.mXPosition = xPosition;
		tooltipInfo.mYPosition = yPosition;
		tooltipInfo.mDataPointIndex = index;
		tooltipInfo.mLabel = labelYValue;
		tooltipInfo.mChartDataPoint = dataPoint;

		calculateTooltipRect(tooltipInfo,tooltipBehavior);

		return tooltipInfo;
	}

	@Override
	public DoubleRange getXRange() {
		return mXRange;
	}

	@Override
	public DoubleRange getYRange() {
		return mYRange;
	}

	@Override
	protected void createSegments() {
		double[] xValues = getXValues();
		double[] yValues = getYValues();

		int size = mDataCount;

		ArrayList<Double> segXValues = null, segYValues = null;

		// Area mode builds exactly one segment that holds every point. With no data, its lists
		// stay null.
		if (mDrawType == PolarChartDrawType.Area) {
			for (int i = 0; i < size; i++) {
				if (segXValues == null) {
					segXValues = new ArrayList<Double>();
					segYValues = new ArrayList<Double>();
				}
				segXValues.add(xValues[i]);
				segYValues.add(yValues[i]);
			}
			PolarRadarAreaSegment areaSegment = (PolarRadarAreaSegment) createSegment();
			areaSegment.series = this;
			areaSegment.setData(segXValues, segYValues);
			mChartSegments.add(areaSegment);
		} else {
			// A single point gets a line segment with NaN end values, so it still has a segment.
			if (mDataCount == 1) {
				createLineSegment(xValues[0], yValues[0], Double.NaN,
						Double.NaN);
			} else {
				// Only non-indexed data closes the shape: after the last pair, a segment joins the
				// last point back to the first when IsClosed() is true. Indexed data uses the
				// point index as the x value and is never closed.
				if (!isIndexed()) {
					for (int i = 0; i < size - 1; i++) {
						createLineSegment(xValues[i], yValues[i], xValues[i + 1],
								yValues[i + 1]);
						if (i == size - 2 && IsClosed()) {
							createLineSegment(xValues[i + 1],
									yValues[i + 1], xValues[0], yValues[0]);
						}
					}

				} else {
					for (int i = 0; i < size - 1; i++) {
						createLineSegment(i, yValues[i], i + 1, yValues[i + 1]);
					}
				}
			}
		}
	}

	private void createLineSegment(double x1, double y1, double x2,
			double y2) {
		PolarRadarLineSegment lineSegment = (PolarRadarLineSegment) createSegment();
		lineSegment.series = this;
		lineSegment.setData(new double[] { x1, y1, x2, y2 });
		mChartSegments.add(lineSegment);
	}
	
	@Override
	protected ChartSegment createSegment() {
		// The segment type follows the current draw type, so createSegments casts according to
		// mDrawType.
		return mDrawType == PolarChartDrawType.Area ? new PolarRadarAreaSegment() : new PolarRadarLineSegment();
	}
}
