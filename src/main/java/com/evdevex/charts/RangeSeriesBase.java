/*
 * Lays out the markers, value labels and connector lines for a series that has a high and a low
 * value at each point, and builds its tooltip. drawMarkerAndLabel walks every point and maps the
 * x, high and low values to pixels through the axes. It then computes the label text
 * (getHighLabel, getLowLabel), optional connector paths (the getConnectorLineEndPoint helpers) and
 * final label positions (drawShowLabel and its two placement helpers). Marker labels live in the
 * shared dataMarkerLabels list as a high/low pair per point; mCanCreateNewDataMarker decides
 * whether they are created fresh or reused by index. getTooltipInfo separately turns a touch
 * position into a tooltip anchored at the point's high value.
 */
package com.evdevex.charts;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.evdevex.charts.enums.DataMarkerLabelPosition;
import com.evdevex.charts.enums.LabelContent;

import java.text.DecimalFormat;
import java.util.List;

/**
 * RangeSeriesBase is the abstract base class for range series, which plot a high and a low value per point.
 */
public abstract class RangeSeriesBase extends CartesianSeries {
	/**
	 * Connector colour cached on the first layout pass; -1 marks it as not yet taken from the
	 * connector line style.
	 */
	int connectorLineColor = -1;
	
	/**
	 * Both getters return null until a data manager exists; drawMarkerAndLabel indexes the
	 * returned arrays directly for each of the mDataCount points.
	 */
	double[] getHighValues() {
		return mChartDataManager != null ? mChartDataManager.highValues : null;	
	}
	
	double[] getLowValues() {
		return mChartDataManager != null ? mChartDataManager.lowValues : null;
	}	
	
	/**
	 * For every point, reads or creates the marker pair and maps values to pixels, swapping axes
	 * when transposed. It then sets markers and labels, measures the label text or view, and
	 * optionally draws a connector out from each marker. Finally it places the labels and
	 * positions any custom label views.
	 */
	@Override
	void drawMarkerAndLabel() {
    	double[] xValues = getXValues();
        double[] highValues = getHighValues();
        double[] lowValues = getLowValues();  

        DataMarkerLabel dataMarkerLabelHigh;
        DataMarkerLabel dataMarkerLabelLow;        
        
        boolean showMarker = dataMarker.showMarker;
        boolean showLabel = dataMarker.showLabel;
        float connectorAngle = dataMarker.getConnectorLineStyle().connectorRotationAngle;
        float connectorHeight = dataMarker.getConnectorLineStyle().connectorHeight;
        
        Paint fillPaint = dataMarker.markerFillPaint;
        Paint strokePaint = dataMarker.markerStrokePaint;
        Size labelSizeHigh, labelSizeLow;
        
        float xPosHigh, yPosHigh;
        float xPosLow, yPosLow;
        // The style holds the angle in degrees, while the end-point helpers pass it to Math.cos
        // and Math.sin, which take radians.
        connectorAngle = (float) Math.toRadians(connectorAngle);
        String highLabel;
        String lowLabel;	
        Paint connectorLinePaint = dataMarker.connectorLineStyle.getPaint();	
		Path highConnectorLine, lowConnectorLine;
		double xValue, highValue, lowValue;
        
		// Only the first call reads the style's colour; later calls keep the cached value even if
		// the style changes.
		if(connectorLineColor == -1){
            connectorLineColor = dataMarker.connectorLineStyle.getStrokeColor() ;
		}
		
        for (int i = 0; i < mDataCount; i++) {
            xValue = xValues[i];
            highValue = highValues[i];
            lowValue = lowValues[i];
            // A point with a NaN high or low gets no marker; on the creating pass the else branch
            // still adds two empty labels for it.
            if (!Double.isNaN(highValue) && !Double.isNaN(lowValue)) {
                // On the creating pass fresh labels are made; afterwards the pair for point i sits
                // at 2*i (high) and 2*i+1 (low), because every point, valid or not, added exactly
                // two entries.
                if (mCanCreateNewDataMarker) {
                    dataMarkerLabelHigh = new DataMarkerLabel();
                    dataMarkerLabelLow = new DataMarkerLabel();
                } else {
                    dataMarkerLabelHigh = dataMarkerLabels.get(2 * i);
                    dataMarkerLabelLow = dataMarkerLabels.get(2 * i + 1);
                }

                // When transposed the value axis runs horizontally, so high and low become x
                // positions and the category position becomes y.
                if (isActualTransposed()) {
                    xPosHigh = getMarkerHighPos(i, highValue);
                    yPosHigh = getMarkerXPos(i, xValue);
                    xPosLow = getMarkerLowPos(i, lowValue);
                    yPosLow = getMarkerXPos(i, xValue);
                } else {
                    xPosHigh = getMarkerXPos(i, xValue);
                    xPosLow = getMarkerXPos(i, xValue);
                    yPosHigh = getMarkerHighPos(i, highValue);
                    yPosLow = getMarkerLowPos(i, lowValue);
                }

                if (showMarker) {
                    setDataMarker(i, dataMarkerLabelHigh, fillPaint, strokePaint, xPosHigh, yPosHigh);
                    setDataMarker(i, dataMarkerLabelLow, fillPaint, strokePaint, xPosLow, yPosLow);
                }

                if (showLabel) {
                    // These raw String.valueOf texts are provisional; the placement helpers call
                    // setDataMarkerLabel again with the formatted text and final position.
                    setDataMarkerLabel(i, dataMarkerLabelHigh, String.valueOf(highValue), xPosHigh, yPosHigh);
                    setDataMarkerLabel(i, dataMarkerLabelLow, String.valueOf(lowValue), xPosLow, yPosLow);
                }

        		// Text is computed, and offered to the listener, only when labels are created; on
        		// reuse each label keeps the text it already holds.
        		if(mCanCreateNewDataMarker){
        			highLabel = getHighLabel(i ,dataMarkerLabelHigh);
        			lowLabel = getLowLabel(i ,dataMarkerLabelLow);
        		}else{
        			highLabel = dataMarkerLabelHigh.getLabel();
                    lowLabel = dataMarkerLabelLow.getLabel();
        		}
                
                dataMarkerLabelHigh.setLabel(highLabel);
                dataMarkerLabelLow.setLabel(lowLabel);
                
        		// A custom label view is measured as a view, otherwise the text is measured with
        		// the label style; the size drives label placement below.
        		if(dataMarkerLabelHigh.mView != null){
    				labelSizeHigh = dataMarker.labelStyle.getViewSize(dataMarkerLabelHigh.mView);
    			}else{
    				labelSizeHigh = dataMarker.labelStyle.measureLabel(highLabel);  
    			}
                
        		if(dataMarkerLabelLow.mView != null){
    				labelSizeLow = dataMarker.labelStyle.getViewSize(dataMarkerLabelLow.mView);
    			}else{
    				labelSizeLow = dataMarker.labelStyle.measureLabel(lowLabel);  
    			}

                // Each connector starts at its marker and ends connectorHeight pixels away at the
                // configured angle. From here on the x and y positions refer to the connector's
                // end, which is where the labels are then anchored.
                if (connectorHeight > 0) {
                                    	
                    highConnectorLine = new Path();
                    lowConnectorLine = new Path();
                    highConnectorLine.moveTo(xPosHigh, yPosHigh);
                    lowConnectorLine.moveTo(xPosLow, yPosLow);
                    
                    xPosHigh = getConnectorLineEndPointX(i, xPosHigh, highValue, connectorAngle, connectorHeight);
                    xPosLow = getConnectorLineEndPointX(i, xPosLow, lowValue, connectorAngle, connectorHeight);

                    // The larger value's connector is bent toward the high side. Example for an
                    // upright chart with Outer position, 90 degrees and height 10: cos is about 0
                    // and sin is 1. The high end therefore sits 10 pixels above its marker (screen
                    // y grows downward), and the low end 10 pixels below.
                    if (highValue > lowValue) {
                        yPosHigh = getConnectorLineEndPointHighY(i, yPosHigh, highValue, connectorAngle, connectorHeight);
                        yPosLow = getConnectorLineEndPointLowY(i, yPosLow, lowValue, connectorAngle, connectorHeight);
                    } else {
                        yPosHigh = getConnectorLineEndPointLowY(i, yPosHigh, highValue, connectorAngle, connectorHeight);
                        yPosLow = getConnectorLineEndPointHighY(i, yPosLow, lowValue, connectorAngle, connectorHeight);
                    }
                    
                    // In Auto position with both zoom factors at 1, connector end points are
                    // pinned inside the series clip rectangle, so a y of -6 becomes 0.
                    if(dataMarker.labelStyle.getLabelPosition() == DataMarkerLabelPosition.Auto
                    		&& getXAxis().getZoomFactor() == 1 && getYAxis().getZoomFactor() == 1){
                    	if(xPosHigh < 0){
                    		xPosHigh = 0;
                    	}else if(xPosHigh > mArea.mSeriesClipRect.width()){
                    		xPosHigh = mArea.mSeriesClipRect.width();
                    	}
                    	
                    	if(yPosHigh < 0){
                    		yPosHigh = 0;
                    	}else if(yPosHigh > mArea.mSeriesClipRect.height()){
                    		yPosHigh = mArea.mSeriesClipRect.height();
                    	}
                    	
                    	if(yPosLow < 0){
                    		yPosLow = 0;
                    	}else if(yPosLow > mArea.mSeriesClipRect.height()){
                    		yPosLow = mArea.mSeriesClipRect.height();
                    	}
                    }
                    
                    highConnectorLine.lineTo(xPosHigh, yPosHigh);
                    lowConnectorLine.lineTo(xPosLow, yPosLow);
                    
                    // Palette colouring applies only when the connector stroke colour was never
                    // changed explicitly. In either branch, the selected point takes the selection
                    // colour when selection is enabled and that colour is not Integer.MAX_VALUE.
                    if (dataMarker.mUseSeriesPalette && !dataMarker.connectorLineStyle.isStrokeColorChanged) {
                        if(i == getSelectedDataPointIndex() && mDataPointSelectionEnabled
        				&& mSelectedDataPointColor != Integer.MAX_VALUE){
                        	connectorLinePaint.setColor(getSelectedDataPointColor());
                        }
                        else{
                        	connectorLinePaint.setColor(getSeriesColor(i));
                        }
                    } else {
    					if(i == getSelectedDataPointIndex() && mDataPointSelectionEnabled
        				&& mSelectedDataPointColor != Integer.MAX_VALUE){
                        	connectorLinePaint.setColor(getSelectedDataPointColor());
			        	}
    					else{
    						connectorLinePaint.setColor(connectorLineColor);
    					}
                    }

                    // Paths are stored on the labels only when the style reports it can draw;
                    // otherwise reused labels keep whatever path they already had.
                    if(dataMarker.connectorLineStyle.canDraw()){
                        dataMarkerLabelHigh.connectorLinePath = highConnectorLine;
                        dataMarkerLabelLow.connectorLinePath = lowConnectorLine;

                        dataMarkerLabelHigh.mConnectorLinePaint = dataMarker.connectorLineStyle.getPaint();
                        dataMarkerLabelLow.mConnectorLinePaint = dataMarker.connectorLineStyle.getPaint();
                    }
                }

                // Labels are anchored at the connector end points when connectors exist, otherwise
                // at the markers themselves.
                if (showLabel) {
                	drawShowLabel(dataMarkerLabelHigh, dataMarkerLabelLow, i,
                			xPosLow, xPosHigh, yPosHigh, yPosLow, highValue, lowValue,
                			highLabel, lowLabel, labelSizeHigh, labelSizeLow);
                }
 
     			// The contains check keeps reused labels from being added to the list a second
     			// time.
     			if(!dataMarkerLabels.contains(dataMarkerLabelHigh)){
        			dataMarkerLabels.add(dataMarkerLabelHigh);
        		}
                
                // A label view is moved to the point computed by the helper; it is added to the
                // renderer only on the creating pass, since on reuse it was added earlier.
                if(dataMarkerLabelHigh.mView != null && dataMarker.showLabel){
    				final View labelView = dataMarkerLabelHigh.mView;
    				PointF centerPoint = ChartDataMarkerHelper.getDataMarkerPosition(labelView, dataMarker, dataMarkerLabelHigh);
    				labelView.setX(centerPoint.x);
    				labelView.setY(centerPoint.y);
    				if(mCanCreateNewDataMarker){
    	                ((DataMarkerRenderer) mDataMarkerRenderer).addView(labelView);
    				}
    			}
                
     			if(!dataMarkerLabels.contains(dataMarkerLabelLow)){
        			dataMarkerLabels.add(dataMarkerLabelLow);
        		}
                
                if(dataMarkerLabelLow.mView != null && dataMarker.showLabel){
    				final View labelView = dataMarkerLabelLow.mView;
    				PointF centerPoint = ChartDataMarkerHelper.getDataMarkerPosition(labelView, dataMarker, dataMarkerLabelLow);
    				labelView.setX(centerPoint.x);
    				labelView.setY(centerPoint.y);
    				if(mCanCreateNewDataMarker){
    	                ((DataMarkerRenderer) mDataMarkerRenderer).addView(labelView);
    				}
    			}
                
            } else {
            	// Placeholders keep the two-slots-per-point layout, so later passes still find
            	// point i at 2*i.
            	if(mCanCreateNewDataMarker){
            		dataMarkerLabels.add(new DataMarkerLabel());
            		dataMarkerLabels.add(new DataMarkerLabel());
            	}
            }
        }
    } 
	
    /**
     * Applies the style's x and y offsets, then places the pair. When high is not greater than
     * low, the high label object receives the low text at the low position and vice versa. The
     * upper placement rule therefore always serves the larger value.
     */
    private void drawShowLabel(DataMarkerLabel dataMarkerLabelHigh, DataMarkerLabel dataMarkerLabelLow, 
    		int i, float xPosLow, float xPosHigh, float yPosHigh, float yPosLow, double highValue, double lowValue, 
    		String highLabel, String lowLabel, Size labelSizeHigh, Size labelSizeLow) {
    	 float offsetX = dataMarker.labelStyle.getOffsetX();
         float offsetY = dataMarker.labelStyle.getOffsetY();
         xPosLow += offsetX;
         xPosHigh += offsetX;
         yPosHigh += offsetY;
         yPosLow += offsetY;
         if(highValue > lowValue){
       	  	drawRangeSeriesHighLabel(dataMarkerLabelHigh, highLabel, i, xPosHigh, yPosHigh, labelSizeHigh);
       	  	drawRangeSeriesLowLabel(dataMarkerLabelLow, lowLabel, i, xPosLow, yPosLow, labelSizeLow);
         }else{
       	  	drawRangeSeriesHighLabel(dataMarkerLabelHigh, lowLabel, i, xPosLow, yPosLow, labelSizeHigh);
       	  	drawRangeSeriesLowLabel(dataMarkerLabelLow, highLabel, i, xPosHigh, yPosHigh, labelSizeLow);
         }
     }

    /**
     * Places the label for the larger value of the pair and stores it through setDataMarkerLabel.
     * Padding applies only when no connector is drawn. Inner shifts the centre down (right when
     * transposed) by half the label size plus padding, and Outer shifts it up (left when
     * transposed). Auto keeps the label inside the clip rectangle unless an axis has a zoom factor
     * below 1.
     */
    private void drawRangeSeriesHighLabel(DataMarkerLabel dataMarkerLabel, String label , int i, float xPos, float yPos ,  Size highLabelSize) {
    	float padding = 0f;
    	if(dataMarker.getConnectorLineStyle().connectorHeight == 0){
    		padding = dataMarker.labelStyle.getLabelPaddingWithDensity();
    	}
    	
    	if(dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner){
    		if(isActualTransposed()){
    			xPos = xPos + highLabelSize.mWidth/2 + padding;
    		}else{
        		yPos = yPos + highLabelSize.mHeight/2 + padding;
    		}
    	}else if(dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer){
    		if(isActualTransposed()){
    			xPos = xPos - highLabelSize.mWidth/2 - padding;
    		}else{
    			yPos = yPos - highLabelSize.mHeight/2 - padding;
    		}
    	}else if(dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Auto){
    		if(isActualTransposed()){
    			// With either zoom factor below 1 no clamping is done, and the label simply moves
    			// right by half its width plus padding.
    			if(getXAxis().getZoomFactor() < 1 || getYAxis().getZoomFactor() < 1){
    				xPos = xPos + highLabelSize.mWidth/2 + padding;
    			}else{
	    			//handling x position
	    			if(xPos <= 0){
	    				// Past the left edge the centre is pinned half a width plus padding in.
	    				// Near the right edge it is pinned inside when a connector exists, else
	    				// flipped to the left of the anchor. Otherwise it sits to the right.
	    				xPos = highLabelSize.mWidth / 2 + padding;
	    			}else if(xPos + highLabelSize.mWidth+ padding >= mArea.mSeriesClipRect.width()){
	    				//If connector line enabled
		        		if(dataMarker.getConnectorLineStyle().connectorHeight > 0){
		        			xPos = mArea.mSeriesClipRect.width() - highLabelSize.mWidth / 2;
		        		}else{

			        		xPos = xPos - highLabelSize.mWidth/2 - padding;
		        		}
	    			}else{
	    				xPos = xPos + highLabelSize.mWidth/2 + padding;
	    			}
	    			
	    			//handling y position
	    			if(yPos <= 0){
	    				// The y centre is pulled inside when the anchor lies on or beyond the top
	    				// or bottom edge, and otherwise left as is.
	    				yPos = highLabelSize.mHeight/2 + padding;
	    			}else if(yPos >= mArea.mSeriesClipRect.height()){
	    				yPos = mArea.mSeriesClipRect.height() - highLabelSize.mHeight / 2 - padding;
	    			}
    			}
    		}else{
    			if(getXAxis().getZoomFactor() < 1 || getYAxis().getZoomFactor() < 1){
    				// With either zoom factor below 1 the label simply moves up by half its height
    				// plus padding.
    				yPos = yPos - highLabelSize.mHeight/2 - padding;
    			}else{
	    			//handling x position
	    			if(xPos - highLabelSize.mWidth / 2 <= 0){
	    				// x is clamped so the centre stays at least half a width from either side;
	    				// for example, width 40 at xPos 10 gives 20.
	    				xPos = highLabelSize.mWidth / 2;
	    			}else if(xPos >= mArea.mSeriesClipRect.width() - highLabelSize.mWidth / 2){
	    				xPos = mArea.mSeriesClipRect.width() - highLabelSize.mWidth / 2;
	    			}
	    			
	    			//handling y position
	    			if(yPos - highLabelSize.mHeight - padding <= 0){
	    				//If connector line enabled
		        		if(dataMarker.getConnectorLineStyle().getConnectorHeight() > 0){
		        			// Reached when the label would cross the top edge (anchor minus full
		        			// height minus padding at or below 0). With a connector the label is
		        			// pinned to the top. Without one it flips below the anchor, e.g.
		        			// height 20, padding 4 and yPos 10 give 24.
		        			yPos = highLabelSize.mHeight / 2 + padding;
		        		}else{
		        			yPos = yPos + highLabelSize.mHeight/2 + padding;
		        		}
	    			}else if(highLabelSize.mHeight/2 + yPos + padding >= mArea.mSeriesClipRect.height()){
	    				// Near the bottom edge the centre is pulled up so the label ends padding
	    				// above it; otherwise the label sits above the anchor.
	    				yPos = mArea.mSeriesClipRect.height() - highLabelSize.mHeight / 2 - padding;
	    			}else{
	    				yPos = yPos - highLabelSize.mHeight/2 - padding;
	    			}
    			}
    		}
    	}

    	setDataMarkerLabel(i, dataMarkerLabel, label, xPos, yPos);
    }
    
    /**
     * Mirror of drawRangeSeriesHighLabel for the smaller value. Inner moves the label up (left
     * when transposed) and Outer down (right when transposed). Auto defaults to the downward or
     * leftward side, with the edge handling reversed.
     */
    private void drawRangeSeriesLowLabel(DataMarkerLabel dataMarkerLabel, String label , int i, float xPos, float yPos ,  Size lowLabelSize) {
    	
		float padding = 0f;
    	if(dataMarker.getConnectorLineStyle().connectorHeight == 0){
    		padding = dataMarker.labelStyle.getLabelPaddingWithDensity();
    	}
    	
    	if(dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Inner){
    		if(isActualTransposed()){
    			xPos = xPos - lowLabelSize.mWidth/2 - padding;
    		}else{
    			yPos = yPos - lowLabelSize.mHeight/2 - padding;
    		}
    	}else if(dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Outer){
    		if(isActualTransposed()){
    			xPos = xPos + lowLabelSize.mWidth/2 + padding;
    		}else{
    			yPos = yPos + lowLabelSize.mHeight/2 + padding;
    		}
    	}else if(dataMarker.labelStyle.labelPosition == DataMarkerLabelPosition.Auto){
    		if(isActualTransposed()){
    			if(getXAxis().getZoomFactor() < 1 || getYAxis().getZoomFactor() < 1){
    				 xPos = xPos - lowLabelSize.mWidth/2 - padding;
    			}else{
	    			//handling x position
	    			if(xPos - lowLabelSize.mWidth - padding <= 0){
	    				//If connector line enabled
		        		if(dataMarker.getConnectorLineStyle().connectorHeight > 0){
		        			// Too close to the left edge: the label is pinned inside with a
		        			// connector, otherwise flipped to the right of the anchor.
		        			xPos = lowLabelSize.mWidth / 2+ padding;
		        		}else{
			        		xPos = xPos + lowLabelSize.mWidth/2 + padding;
		        		}
	    			}else if(lowLabelSize.mWidth/2 + xPos + padding >= mArea.mSeriesClipRect.width()){
		        		xPos = mArea.mSeriesClipRect.width() - lowLabelSize.mWidth / 2 - padding;
	    			}else{
	    				xPos = xPos - lowLabelSize.mWidth/2 - padding;
	    			}
	    			
	    			//handling y position
	    			if(yPos - lowLabelSize.mHeight <= 0){
	    				// The top test uses the full label height, e.g. height 20 at yPos 15 gives
	    				// 15 - 20 < 0, so the centre moves to 10 plus padding.
	    				yPos = lowLabelSize.mHeight / 2 + padding;
	    			}else if(lowLabelSize.mHeight/2 + yPos + padding >= mArea.mSeriesClipRect.height()){
	    				yPos = mArea.mSeriesClipRect.height() - lowLabelSize.mHeight / 2 - padding;
	    			}
    			}
    		}else{
    			if(getXAxis().getZoomFactor() < 1 || getYAxis().getZoomFactor() < 1){
    				yPos = yPos + lowLabelSize.mHeight/2 + padding;
    			}else{
	    			//handling x position
	    			if(xPos <= lowLabelSize.mWidth / 2){
	    				// Same x clamp as for the high label: width 40 at xPos 500 in a 510-wide
	    				// rectangle pins the centre at 490.
	    				xPos = lowLabelSize.mWidth / 2;
	    			}else if(xPos >= mArea.mSeriesClipRect.width() - lowLabelSize.mWidth / 2){
	    				xPos = mArea.mSeriesClipRect.width() - lowLabelSize.mWidth / 2;
	    			}
	    			
	    			//handling y position
	    			if(yPos - lowLabelSize.mHeight / 2 - padding <= 0){
	    				// The top edge pins the centre half a height plus padding down. Near the
	    				// bottom the label is pinned inside with a connector, or flipped above the
	    				// anchor without one; otherwise it sits below. Example: height 20, padding
	    				// 4 and yPos 5 give 5 - 10 - 4 < 0, so yPos becomes 14.
	    				yPos = lowLabelSize.mHeight / 2 + padding;
	    			}else if(lowLabelSize.mHeight + yPos + padding >= mArea.mSeriesClipRect.height()){
	    				//If connector line enabled
		        		if(dataMarker.getConnectorLineStyle().getConnectorHeight() > 0){
		        			yPos = mArea.mSeriesClipRect.height() - lowLabelSize.mHeight/2 - padding;
		        		}else{
		        			yPos = yPos - lowLabelSize.mHeight/2 - padding;
		        		}
	    			}else{
	    				yPos = yPos + lowLabelSize.mHeight/2 + padding;
	    			}
    			}
    		}
    	}
    	
    	setDataMarkerLabel(i, dataMarkerLabel, label, xPos, yPos);
	}
	
	/**
	 * Builds the text for the high value at index, or returns null without a data manager. YValue
	 * gives the raw number, and Percentage gives the value's share of getTotalHigh, e.g. 25 of a
	 * 200 total gives 12.5. Any other content type leaves an empty string.
	 */
	private String getHighLabel(int index ,  DataMarkerLabel dataMarkerLabel) {
		String label = null;
		if (mChartDataManager != null) {

            label = "";
            if (dataMarker.labelContent == LabelContent.YValue) {
                label = String.valueOf(mChartDataManager.highValues[index]);
            } else if (dataMarker.labelContent == LabelContent.Percentage) {
                label = String.valueOf(mChartDataManager.highValues[index]
                        / mChartDataManager.getTotalHigh().doubleValue() * 100);
            }
            
            // A label format is applied by parsing the text back to a double and formatting that
            // number.
            if (dataMarker.labelStyle.labelFormat != null) {
                DecimalFormat decimalFormat = new DecimalFormat(dataMarker.labelStyle.labelFormat);
                label = decimalFormat.format(Double.parseDouble(label));
            }
 
    		// A listener receives the computed text and may replace it.
    		if (onDataMarkerLabelCreatedListener != null) {
    			dataMarkerLabel.mLabel = label;
    			onDataMarkerLabelCreatedListener.onLabelCreated(dataMarkerLabel);
    			label = dataMarkerLabel.mLabel;
    		}
		}
		
		return label;
	}

	/**
	 * Same steps as getHighLabel, using the low values and getTotalLow.
	 */
	private String getLowLabel(int index , DataMarkerLabel dataMarkerLabel) {
		String label = null;
		if (mChartDataManager != null) {

            label = "";
            if (dataMarker.labelContent == LabelContent.YValue) {
                label = String.valueOf(mChartDataManager.lowValues[index]);
            } else if (dataMarker.labelContent == LabelContent.Percentage) {
                label = String.valueOf(mChartDataManager.lowValues[index]
                        / mChartDataManager.getTotalLow().doubleValue() * 100);
            }
            
            if (dataMarker.labelStyle.labelFormat != null) {
                DecimalFormat decimalFormat = new DecimalFormat(dataMarker.labelStyle.labelFormat);
                label = decimalFormat.format(Double.parseDouble(label));
            }
 
    		if (onDataMarkerLabelCreatedListener != null) {
    			dataMarkerLabel.mLabel = label;
    			onDataMarkerLabelCreatedListener.onLabelCreated(dataMarkerLabel);
    			label = dataMarkerLabel.mLabel;
    		}
		}
		
		return label;
	}
	
    /**
     * Get method for Marker X Position
     */
    protected float getMarkerXPos(int i, double xValue) {
        // These three position methods are protected, so a subclass can change how a point's
        // pixels are computed; the base versions ignore i.
        return getActualXAxis().valueToPoint(xValue);
    }

    protected float getMarkerHighPos(int i, double highValue) {
        return getActualYAxis().valueToPoint(highValue);
    }

    protected float getMarkerLowPos(int i, double lowValue) {
        return getActualYAxis().valueToPoint(lowValue);
    }

    /**
     * The end x is the start plus the connector's horizontal extent, height times cos(angle).
     */
    private float getConnectorLineEndPointX(int i, float positionValue, double selectedYValue, float angleInRadian , float connectorHeight) {
        return (float) (positionValue + (connectorHeight * Math.cos(angleInRadian)));
    }

    /**
     * Inner moves the end point down in screen y, and any other position moves it up, by height
     * times sin(angle); getConnectorLineEndPointLowY applies the opposite signs.
     */
    private float getConnectorLineEndPointHighY(int i, float yPosition, double selectedYValue,
            float angleInRadian , float connectorHeight) {
        float endPointYPosition = 0f;
        if (dataMarker.getLabelStyle().getLabelPosition() == DataMarkerLabelPosition.Inner) {
            endPointYPosition = (float) (yPosition + (connectorHeight * Math.sin(angleInRadian)));
        } else {
            endPointYPosition = (float) (yPosition - (connectorHeight * Math.sin(angleInRadian)));
        }
        return endPointYPosition;
        
    }

    private float getConnectorLineEndPointLowY(int i, float yPosition, double selectedYValue,
            float angleInRadian , float connectorHeight) {
        float endPointYPosition = 0f;
        if (dataMarker.getLabelStyle().getLabelPosition() == DataMarkerLabelPosition.Inner) {
            endPointYPosition = (float) (yPosition - (connectorHeight * Math.sin(angleInRadian)));
        } else {
            endPointYPosition = (float) (yPosition + (connectorHeight * Math.sin(angleInRadian)));
        }
        return endPointYPosition;
    }	
	
    @Override
    boolean isRangeSeries() {
    	return true;
    }

    @Override
	TooltipInfo getTooltipInfo(float xPos, float yPos,
			ChartTooltipBehavior tooltipBehavior) {
		// The tooltip is shown only for touches inside the series bounds, less the chart's padding,
		// that resolve to a data point index.
		if (!mArea.getSeriesBounds().contains(xPos - mArea.getPaddingLeft(), yPos - mArea.getPaddingTop())) {
			return null;
		}

		// getTooltipIndex resolves the touch to a point; a negative index means none matched.
		int index = getTooltipIndex(xPos, yPos);
		if (index < 0) {
			return null;
		}

		// The data source is read as a list of ChartDataPoint, indexed the same way as the value
		// arrays.
		List<?> dataSource = (List<?>) getDataSource();
		final ChartDataPoint dataPoint = (ChartDataPoint) dataSource.get(index);

		final double[] xValues = getXValues();
		float anchorX = mArea.valueToPoint(getXAxis(), xValues[index]);
        if(Float.isNaN(anchorX)){
            return null;
        }

		double high = mChartDataManager.highValues[index];
		double low = mChartDataManager.lowValues[index];
		// The tooltip is anchored at the high value.
		float anchorY = mArea.valueToPoint(getYAxis(), high);

		// Side-by-side series anchor at the middle of this series' slot: mStart -0.4, mEnd -0.1
		// and x 3 give 3 - 0.4 + 0.15 = 2.75.
		if (isSideBySide()) {
			double val = sbsInfo.mStart + xValues[index]
					+ (sbsInfo.mEnd - sbsInfo.mStart) / 2;
			anchorX = mArea.valueToPoint(getXAxis(), val);
		}

		// The text has two lines, high then low, using the localized labels and the behaviour's
		// number formatting.
		String label = mArea.getResources().getString(R.string.sfchart_high_label)
				+ " : " + tooltipBehavior.getFormattedValue(high) + "\n  "
				+ mArea.getResources().getString(R.string.sfchart_low_label) + " : "
				+ tooltipBehavior.getFormattedValue(low);

		// When transposed, the anchor's screen coordinates are swapped to match the rotated plot.
		if (isActualTransposed()) {
			float pos = anchorX;
			anchorX = anchorY;
			anchorY = pos;
		}

		final TooltipInfo tooltipInfo = new TooltipInfo();
		tooltipInfo.mSeries = this;
		tooltipInfo.mXPosition = anchorX;
		tooltipInfo.mYPosition = anchorY;
		tooltipInfo.mDataPointIndex = index;
		tooltipInfo.mChartDataPoint = dataPoint;
		tooltipInfo.mLabel = label;

		// The tooltip rectangle is sized and placed from the finished info before it is returned.
		calculateTooltipRect(tooltipInfo, tooltipBehavior);
		return tooltipInfo;
	}
}
