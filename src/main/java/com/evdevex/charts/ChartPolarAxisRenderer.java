/*
 * Draws the major tick marks and labels of a polar chart's primary axis, one per spoke, spaced at
 * equal angles around the circle. onDraw must run first: it counts the spokes from the visible
 * labels and stores the axis, and drawMajorTick and drawAxisLabel both read these shared fields.
 * Both methods use the secondary axis's computed height from mArea as the circle radius, so mArea
 * must hold the chart before drawing. Each label is then shifted away from its tick tip by an
 * amount that depends on the spoke angle and on whether the axis is inversed.
 */
package com.evdevex.charts;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.evdevex.charts.enums.Visibility;

class ChartPolarAxisRenderer {

    /**
     * Chart whose secondary axis's computed desired height is used as the polar radius. It is
     * never assigned in this class.
     */
    SfChart mArea;

    ChartAxis axis;

    /**
     * Held as a float so that 360 / mTotalSpokes is float division. For example, 8 spokes give 45
     * degrees.
     */
    private float mTotalSpokes;

    public ChartPolarAxisRenderer() {
    }

    /**
     * Draws the major ticks and labels of the polar primary axis.
     * 
     * @param canvas
     *            the canvas to use
     */
    public void onDraw(Canvas canvas, ChartAxis primaryAxis) {
        // Every category label gets its own spoke. For other axes the last label is left out,
        // because spoke i sits at i * 360 / count and the last label would land at 360 degrees, on
        // the first spoke. For example, 5 labels 0..100 give 4 spokes at 0, 90, 180 and 270.
        if (primaryAxis instanceof CategoryAxis) {
            mTotalSpokes = primaryAxis.getVisibleLabels().size();
        } else {
            mTotalSpokes = primaryAxis.getVisibleLabels().size() - 1;
        }

        axis = primaryAxis;

        // A hidden axis draws nothing, but the spoke count and axis are still updated.
        if (primaryAxis.getVisibility() == Visibility.Visible) {
            drawMajorTick(canvas);
            drawAxisLabel(canvas);
        }
    }

    void drawMajorTick(Canvas canvas) {
        // With zero spokes the division gives Infinity, but the loop below never runs, so nothing
        // is drawn.
        float spokeAngle = 360 / mTotalSpokes;
        double radius = mArea.getSecondaryAxis().mComputedDesiredSize.getHeight();
        // Each tick runs outward from the circle's edge by the tick size.
        double outerRadius = radius + axis.mMajorTickStyle.getTickSize();
        for (int i = 0; i < mTotalSpokes; i++) {
            PointF sourcePoint = axis.polarAngleToPoint((float) radius, i * spokeAngle);
            PointF destPoint = axis.polarAngleToPoint((float) outerRadius, i * spokeAngle);
            canvas.drawLine(sourcePoint.x, sourcePoint.y, destPoint.x, destPoint.y, axis.getMajorTickStyle().getPaint());
        }
    }

    void drawAxisLabel(Canvas canvas) {
        float spokeAngle = 360 / mTotalSpokes;
        for (int i = 0; i < mTotalSpokes; i++) {
            ChartAxisLabelStyle labelStyle = axis.getLabelStyle();
            // The label is measured with its own style. The margins are then added, so width and
            // height cover the whole padded box.
            Size size = axis.getLabelStyle().measureLabel(axis.getVisibleLabels().get(i).getLabelContent().toString());
            float width = size.getWidth() + axis.getLabelStyle().getMarginLeft() + axis.getLabelStyle().getMarginRight();
            float height = size.getHeight() + axis.getLabelStyle().getMarginTop()
                    + axis.getLabelStyle().getMarginBottom();
            // Labels are anchored at the outer tip of the major tick.
            float radius = mArea.mSecondaryAxis.mComputedDesiredSize.getHeight() + axis.getMajorTickStyle().getTickSize();
            PointF position = axis.polarAngleToPoint(radius, i * spokeAngle);
            // Shifting by -90 puts spoke 0 at -90, so with 4 spokes the angles are -90, 0, 90 and
            // 180. The exact values and the inclusive ranges below choose the alignment. An angle
            // in none of them, such as 89.5, keeps the unshifted tick-tip position.
            float angle = i * spokeAngle - 90;

            // The inversed branch mirrors the horizontal alignment. For example, at 0 the label
            // ends at the tick tip (x - width), while in the normal branch it starts there. At 180
            // the two are swapped.
            if (axis.isInversed()) {
                if (angle == -90) {
                    position.x = position.x - width / 2 + labelStyle.marginLeft;
                    position.y = position.y - height / 2;
                } else if (angle == 0) {
                    position.x = position.x - width + labelStyle.getMarginLeft();
                    position.y = position.y + labelStyle.getMarginTop();
                } else if (angle == 90) {
                    position.x = position.x - width / 2 + labelStyle.marginLeft;
                    position.y = position.y + height / 2 + labelStyle.getMarginTop();
                } else if (angle == 180) {
                    position.x = position.x + labelStyle.getMarginLeft();
                    position.y = position.y + labelStyle.getMarginTop();
                } else {
                    if (isBetween(angle, 1, 89)) {
                        position.x = position.x - width + labelStyle.getMarginRight();
                        position.y = position.y + height / 2 + labelStyle.getMarginTop();
                    } else if (isBetween(angle, 91, 179)) {
                        position.x = position.x + labelStyle.getMarginLeft();
                        position.y = position.y + height / 2;
                    } else if (isBetween(angle, 181, 269)) {
                        position.x = position.x + labelStyle.getMarginLeft();
                        position.y = position.y + labelStyle.getMarginTop();
                    } else if (isBetween(angle, -90, 0)) {
                        position.x = position.x - width + labelStyle.getMarginLeft();
                        position.y = position.y - labelStyle.getMarginBottom();
                    }
                }
            } else {
                if (angle == -90) {
                    position.x = position.x - width / 2 + labelStyle.marginLeft;
                    position.y = position.y - height / 2;
                } else if (angle == 0) {
                    position.x = position.x + labelStyle.getMarginLeft();
                    position.y = position.y + labelStyle.getMarginTop();
                } else if (angle == 90) {
                    position.x = position.x - width / 2 + labelStyle.marginLeft;
                    position.y = position.y + height / 2 + labelStyle.getMarginTop();
                } else if (angle == 180) {
                    position.x = position.x - width + labelStyle.getMarginLeft();
                    position.y = position.y + labelStyle.getMarginTop();
                } else {
                    if (isBetween(angle, 1, 89)) {
                        position.x = position.x + labelStyle.getMarginLeft();
                        position.y = position.y + height / 2;
                    } else if (isBetween(angle, 91, 179)) {
                        position.x = position.x - width + labelStyle.getMarginRight();
                        position.y = position.y + height / 2 + labelStyle.getMarginTop();
                    } else if (isBetween(angle, 181, 269)) {
                        position.x = position.x - width + labelStyle.getMarginLeft();
                        position.y = position.y - labelStyle.getMarginBottom();
                    } else if (isBetween(angle, -90, 0)) {
                        position.x = position.x + labelStyle.getMarginLeft();
                        position.y = position.y + labelStyle.getMarginTop();
                    }
                }
            }

            // Measuring used toString() on the label content, but drawing casts it to String.
            labelStyle.drawAxisLabel(canvas, (String) axis.getVisibleLabels().get(i).getLabelContent(), position.x,
                    position.y);

        }
    }

    /**
     * Both bounds are inclusive, so isBetween(0, -90, 0) is true.
     */
    boolean isBetween(float x, float lower, float upper) {
        return lower <= x && x <= upper;
    }
}
