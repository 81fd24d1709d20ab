package com.evdevex.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evdevex.charts.enums.ChartColorPalette;
import com.evdevex.charts.enums.ChartElementPosition;
import com.evdevex.charts.enums.ChartLegendIcon;
import com.evdevex.charts.enums.ChartValueType;
import com.evdevex.charts.enums.DataMarkerType;
import com.evdevex.charts.enums.LabelContent;
import com.evdevex.charts.enums.Visibility;
import com.evdevex.charts.utils.ChartShapeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public abstract class ChartSeries{
	/** Chart has been assigned to this field */
	SfChart mArea;

	/** Returns the Chart to which this series to be associated.   */
	public SfChart getChart(){
		return mArea;
	}

	ChartRenderer mSeriesRenderer;
	ChartRenderer mDataMarkerRenderer;

	ChartDataManager mChartDataManager;

	Bitmap mDrawingCache;

	public void setOnDataMarkerLabelCreatedListener(OnDataMarkerLabelCreatedListener listener){
		this.onDataMarkerLabelCreatedListener=listener;
	}

	OnDataMarkerLabelCreatedListener onDataMarkerLabelCreatedListener;
	/** Gets or sets the color of the selected data point. */
	int mSelectedDataPointColor=Color.parseColor("#513F3F");

	public int getSelectedDataPointColor(){
		return mSelectedDataPointColor;
	}

	public void setSelectedDataPointColor(int color){
		if(mSelectedDataPointColor!=color){
			mSelectedDataPointColor=color;
			// The selected color is only reapplied when a point is actually selected and selection
			// is enabled.
			if(null!=mArea&&mArea.mBehaviors!=null&&mDataPointSelectionEnabled&&mSelectedDataPointIndex>=0){
				for(ChartBehavior behavior : mArea.mBehaviors){
					if(behavior instanceof ChartSelectionBehavior){
						if(isIndividualSegment())
							updateColor(getChartSegments().get(getSegmentIndex(mSelectedDataPointIndex)));
						// Accumulation series show one legend item per point, so their legend
						// colors follow the selection.
						if(this instanceof AccumulationSeries)
							mArea.updateLegendColor(this);
						updateSeries();
						break;
					}
				}
			}
		}
	}

	/** Defines the index of the selected data point. */
	int mSelectedDataPointIndex=-1;
	int mPreviousSelectedDataPointIndex=-1;

	/** Gets or sets index value of selected segment */
	public int getSelectedDataPointIndex(){
		return mSelectedDataPointIndex;
	}

	public void setSelectedDataPointIndex(int index){
		if(mSelectedDataPointIndex!=index){
			mSelectedDataPointIndex=index;
			// Skips the behavior update when the new index equals the previous selection, avoiding
			// re-selecting the same point.
			if(null!=mArea&&mArea.mBehaviors!=null&&mPreviousSelectedDataPointIndex!=index){
				for(ChartBehavior behavior : mArea.mBehaviors){
					if(behavior instanceof ChartSelectionBehavior){
						// An index of -1 clears selection, so the behavior is told which index was
						// previously selected in order to restore it.
						if(mSelectedDataPointIndex==-1){
							((ChartSelectionBehavior) behavior).updateSelection(this, mPreviousSelectedDataPointIndex);
						}else{
							((ChartSelectionBehavior) behavior).updateSelection(this, index);
						}
						break;
					}
				}
			}
		}
	}

	/** Defines the fill color of the series. */
	int mColor=Integer.MAX_VALUE;

	/** Defines the fill color of the series. */
	public int getColor(){
		return mColor;
	}

	public void setColor(int color){
		if(this.mColor!=color){
			this.mColor=color;
			onColorChanged();
		}
	}

	/** Returns the palette color of the chart for this series' visible index. */
	int getColorByIndex(){
		return mArea.mColorModel.getColor(mArea.mVisibleSeries.indexOf(this));
	}

	/** Defines the alpha value of series rendering. */
	float mAlpha=1;

	public void setAlpha(float alpha){
		if(this.mAlpha!=alpha){
			this.mAlpha=alpha;
			mSegmentsCreated=false;
			updateArea();
		}
	}

	public float getAlpha(){
		return mAlpha;
	}

	/** Whether data point selection is enabled. */
	boolean mDataPointSelectionEnabled;

	/** 
	* Gets or sets a value indicating whether to enable data point selection. 
	* @return true if data point selection is enabled otherwise, false.  
	*/
	public boolean isDataPointSelectionEnabled(){
		return mDataPointSelectionEnabled;
	}

	/** 
	* Enables or disables data point selection.
	* @param enableSegmentSelection Value indicating whether to enable data point selection
	*/
	public void setDataPointSelectionEnabled(boolean enableSegmentSelection){
		if(mDataPointSelectionEnabled!=enableSegmentSelection){
			mDataPointSelectionEnabled=enableSegmentSelection;
			if(mArea!=null&&mArea.mBehaviors!=null){
				if(mArea.mBehaviorRenderer != null)
					mArea.mBehaviorRenderer.invalidate();
				// Enabling selection adds a default selection behavior only when the chart has
				// none, so no duplicates are added.
				if(mDataPointSelectionEnabled&&!containsSelectionBehavior()){
					ChartSelectionBehavior selectionBehavior=new ChartSelectionBehavior();
					selectionBehavior.isDefaultBehavior=true;
					mArea.mBehaviors.add(selectionBehavior);
				}
				// The bounds check keeps get() from throwing when the stored index is past the
				// current segments.
				if(mSelectedDataPointIndex>=0&&getChartSegments().size()>mSelectedDataPointIndex){
					for(ChartBehavior behavior : mArea.mBehaviors){
						if(behavior instanceof ChartSelectionBehavior){
							ChartSelectionBehavior selection=(ChartSelectionBehavior) behavior;
							if(mDataPointSelectionEnabled){
								if(isIndividualSegment())
									selection.updateSegmentColor(this, mSelectedDataPointIndex);
							}else{
								if(isIndividualSegment())
									selection.restoreSegmentColor(this, mSelectedDataPointIndex);
							}
							if(this instanceof AccumulationSeries)
								mArea.updateLegendColor(this);
							updateSeries();
						}
					}
				}
			}
		}
	}

	boolean containsSelectionBehavior(){
		for(ChartBehavior behavior : mArea.mBehaviors){
			if(behavior instanceof ChartSelectionBehavior){
				return true;
			}
		}
		return false;
	}

	boolean containsTooltipBehavior(){
		for(ChartBehavior behavior : mArea.mBehaviors){
			if(behavior instanceof ChartTooltipBehavior){
				return true;
			}
		}
		return false;
	}

	Paint mPaint=new Paint();

	ChartColorModel mColorModel;
	/** Defines the underlying data type of the XValues.   */
	ChartValueType mXAxisValueType=ChartValueType.None;

	/** Whether tooltip is enabled; enabling adds a ChartTooltipBehavior to the chart if none exists. */
	boolean mTooltipEnabled=false;

	public void setTooltipEnabled(boolean tooltipEnabled){
		if(tooltipEnabled!=mTooltipEnabled){
			mTooltipEnabled=tooltipEnabled;
			if(mArea!=null&&mArea.mBehaviors!=null){
				if(mTooltipEnabled&&!containsTooltipBehavior()){
					mArea.mBehaviors.add(new ChartTooltipBehavior());
				}
			}
		}
	}

	public boolean isTooltipEnabled(){
		return mTooltipEnabled;
	}

	/** Name of the chart series. */
	String mLabel;

	/** Name of the chart series. */
	public String getLabel(){
		return mLabel;
	}

	public void setLabel(String label){

		// Compares references, not contents, so an equal but distinct string still updates the
		// legend.
		if(this.mLabel!=label){
			this.mLabel=label;
			// Accumulation series label legend items per point, so the series label is not pushed
			// to the legend.
			if(!(this instanceof AccumulationSeries)&&mArea!=null&&mArea.mLegend!=null&&mArea.mLegend.mVisibility==Visibility.Visible){
				if(null!=mArea.mLegend.legendLayout){
					mArea.mLegend.legendLayout.updateLegendLabel(this);
				}
			}
		}
	}

	/** Represents the number of data points. */
	protected int mDataCount;
	ObservableArrayList<ChartSegment> mChartSegments;

	public ChartColorModel getColorModel(){
		return this.mColorModel;
	}

	ChartRenderer getRenderer(Context context){
		if(null==mSeriesRenderer){
			mSeriesRenderer=new SeriesRenderer(context,this);
		}
		return mSeriesRenderer;
	}

	ChartRenderer getDataMarkerRenderer(Context context){
		if(mDataMarkerRenderer==null)
			mDataMarkerRenderer=new DataMarkerRenderer(context,this);
		return mDataMarkerRenderer;
	}

	/** Gets or sets the visibility of the series. */
	Visibility mVisibility=Visibility.Visible;

	/** Gets or sets the visibility of the series. */
	public Visibility getVisibility(){
		return mVisibility;
	}

	/** 
	* Gets or sets the exact required visibility value. 
	* @param visibility Visibility value to be set.  
	*/
	public void setVisibility(Visibility visibility){
		if(visibility!=mVisibility){
			mVisibility=visibility;
			if(mArea!=null){
				ChartLegend chartLegend=mArea.mLegend;
				if(chartLegend!=null&&chartLegend.mVisibility==Visibility.Visible&&mVisibilityOnLegend==Visibility.Visible){
					chartLegend.updateLegendItem(this);
				}
				addOrRemoveSeries();
			}
		}
	}

	/**
	 * Requires mArea and the renderer views to exist; callers only reach it with a chart attached.
	 */
	void addOrRemoveSeries(){
		if(mVisibility==Visibility.Visible){
			if(mArea.mSeries.contains(this)&&!mArea.mVisibleSeries.contains(this)){
				int index=mArea.getSeriesIndex(this);
				// The chart-wide index can exceed the visible list size when earlier series are
				// hidden, so it is clamped to append at the end instead of throwing.
				mArea.mVisibleSeries.add(index>mArea.mVisibleSeries.size()?mArea.mVisibleSeries.size():index, this);
				mSeriesRenderer.getView().setVisibility(View.VISIBLE);
				if(dataMarker!=null)
					mDataMarkerRenderer.getView().setVisibility(View.VISIBLE);
			}
		}else if(mArea.mVisibleSeries.contains(this)){
			mArea.mVisibleSeries.remove(this);
			mSeriesRenderer.getView().setVisibility(View.GONE);
			if(dataMarker!=null)
				mDataMarkerRenderer.getView().setVisibility(View.GONE);
		}
		// Side-by-side and stacking layouts depend on every visible series, so shared positions
		// and stacked values are reset and all visible series rebuild their segments.
		if(isSideBySide()||this instanceof StackingSeriesBase){
			mArea.sideBySideSeriesPosition=null;
			mArea.stackingValuesCalculated=false;
			for(ChartSeries series : mArea.mVisibleSeries){
				series.mSegmentsCreated=false;
			}
		}
		mArea.scheduleUpdateArea();
	}

	void addSeriesView(FrameLayout mRenderLayout,RelativeLayout mChartDataMarkerLayout){
		mRenderLayout.addView(getRenderer(mRenderLayout.getContext()).getView());
		if(dataMarker!=null){
			mChartDataMarkerLayout.addView(getDataMarkerRenderer(mChartDataMarkerLayout.getContext()).getView());
			dataMarker.view=mDataMarkerRenderer.getView();
		}

		if(mDataPointSelectionEnabled&&!containsSelectionBehavior()){
			ChartSelectionBehavior selectionBehavior=new ChartSelectionBehavior();
			selectionBehavior.isDefaultBehavior=true;
			mArea.mBehaviors.add(selectionBehavior);
		}
		if(mTooltipEnabled&&!containsTooltipBehavior()){
			mArea.mBehaviors.add(new ChartTooltipBehavior());
		}
	}

	void removeSeriesView(FrameLayout layout,RelativeLayout dataMarkerLayout){
		View view=mSeriesRenderer.getView();
		if(view.getParent()==layout)
			layout.removeView(view);
		if(dataMarker!=null){
			view=mDataMarkerRenderer.getView();
			if(view.getParent()==dataMarkerLayout)
				dataMarkerLayout.removeView(view);
		}

	}

	/** Gets or sets the visibility of the series' legend item. */
	Visibility mVisibilityOnLegend=Visibility.Visible;

	/** Gets or sets the visibility of the series' legend item. */
	public Visibility getVisibilityOnLegend(){
		return mVisibilityOnLegend;
	}

	/** 
	* Gets or sets the visibility of the series' legend item. 
	* @param visibilityOnLegend Visibility value to be set.  
	*/
	public void setVisibilityOnLegend(Visibility visibilityOnLegend){
		if(mVisibilityOnLegend!=visibilityOnLegend){
			mVisibilityOnLegend=visibilityOnLegend;
			if(mArea!=null&&mArea.mLegend!=null){
				if(mVisibilityOnLegend==Visibility.Visible)
					mArea.mLegend.addLegendItem(mArea.mSeries.indexOf(this), this);
				else
					mArea.mLegend.removeLegendItem(this);
				mArea.scheduleUpdateArea();
			}
		}
	}

	/** Whether anti-aliasing is enabled. */
	boolean mAntiAlias=true;

	private boolean isAntiAlias(){
		return mAntiAlias;
	}

	private void setAntiAlias(boolean antiAlias){
		if(mAntiAlias!=antiAlias){
			mAntiAlias=antiAlias;
			updateArea();
		}
	}

	/** Defines whether marker or data label has to be created or not. */
	boolean mCanCreateNewDataMarker;

	/** Ensures whether the ChartDataMarker has been set to series or not. */
	ChartDataMarker dataMarker;

	/** Instance of data marker */
	public ChartDataMarker getDataMarker(){
		// Creating the marker also attaches its renderer view to the chart once, when a chart is
		// present and no view is bound yet.
		if(dataMarker==null)
			dataMarker=new ChartDataMarker(this);
		if(dataMarker!=null&&mArea!=null&&dataMarker.view==null){
			mArea.mDataMarkerLayout.addView(getDataMarkerRenderer(mArea.getContext()).getView());
			dataMarker.view=mDataMarkerRenderer.getView();
		}
		return dataMarker;
	}

	void updateDataMarkerLabelBackground(int segmentColor){
		// Label background follows the segment only under the series palette and when the user has
		// not set it; text color follows the background for contrast unless set explicitly.
		if(dataMarker.mUseSeriesPalette&&!dataMarker.labelStyle.isBackgroundColorUpdated)
			dataMarker.labelStyle.backgroundPaint.setColor(segmentColor);
		if(!dataMarker.labelStyle.isTextColorUpdated)
			dataMarker.labelStyle.getTextPaint().setColor(ChartColorModel.getContrastColor(dataMarker.labelStyle.backgroundPaint.getColor()));
	}

	/** Defines the shape of the legend item when the legend is "Visible". */
	ChartLegendIcon mLegendIcon=ChartLegendIcon.Circle;

	public ChartLegendIcon getLegendIcon(){
		return mLegendIcon;
	}

	public void setLegendIcon(ChartLegendIcon legendIcon){
		if(this.mLegendIcon!=legendIcon){
			this.mLegendIcon=legendIcon;
			updateLegendIcon();
		}
	}

	public ObservableArrayList<ChartSegment> getChartSegments(){
		return mChartSegments;
	}

	ChartAnimator mAnimation;

	/** Whether segments have been created for the current data. */
	boolean mSegmentsCreated;
	/** Gets or sets a value indicating whether to enable animation for the series. */
	boolean mAnimationEnabled=false;

	/** Gets or sets a value indicating whether to enable animation for the series. */
	public boolean isAnimationEnabled(){
		return mAnimationEnabled;
	}

	/**
	 * Disabling drops the animator and detaches its listeners so a running animation stops driving
	 * this series.
	 */
	public void setAnimationEnabled(boolean enableAnimation){
		mAnimationEnabled=enableAnimation;
		if(mAnimationEnabled){
			mCanAnimate=true;
			mIsAnimationActive=true;
		}else{
			if(mAnimation!=null&&mAnimation.mAnimator!=null){
				mAnimation.mAnimator.removeUpdateListener(mAnimation.mListener);
				mAnimation.mAnimator.removeAllListeners();
			}
			mAnimation=null;
		}
	}

	/** Gets or sets the number of seconds to animate the series. */
	double mAnimationDuration=1;

	/** Gets or sets the number of seconds to animate the series. */
	public double getAnimationDuration(){
		return mAnimationDuration;
	}

	public void setAnimationDuration(double animationDuration){
		this.mAnimationDuration=animationDuration;
	}

	/** Helps to determine whether the series can be animated or not. */
	boolean mCanAnimate=false;

	/** Determines whether the series has been animated. */
	boolean mIsAnimationActive=false;

	/** Helps to whether to animate the series or not. */
	boolean isForceToAnimate=false;

	/** 
	* Returns whether the series can be animated. 
	* @return true if the series can be animated otherwise, false  
	*/
	boolean canAnimate(){
		// An animation runs only if it is allowed and either enabled or forced through animate().
		return mCanAnimate&&(mAnimationEnabled||isForceToAnimate);
	}

	protected ChartSeries(){
		mColorModel=new ChartColorModel();
		mColorModel.setValueChangedListener(new ChartColorModel.ValueChangedListener(){
			@Override
			public void valueChanged(String propertyName){
				if(null!=mArea)
					mArea.updateLegendColor(ChartSeries.this);
				// Palette changes recolor every segment and repaint both layers.
				for(ChartSegment segment : mChartSegments){
					updateColor(segment);
				}
				if(null!=mSeriesRenderer)
					mSeriesRenderer.getView().invalidate();
				if(null!=mDataMarkerRenderer)
					mDataMarkerRenderer.getView().invalidate();
			}
		});
		mChartSegments=new ObservableArrayList<ChartSegment>();
		mChartSegments.setOnCollectionChangedListener(segmentCollectionChanged);
		dataMarkerLabels=new ArrayList<DataMarkerLabel>();
	}

	/** Provides data points for this series. */
	public Iterable getDataSource(){
		return mChartDataManager==null?null:mChartDataManager.getDataSource();
	}

	/** 
	* Defines the data source to be displayed in chart. 
	* @param dataSource Data source to be set
	*/
	public void setDataSource(Iterable dataSource){
		mXAxisValueType=ChartValueType.None;
		// The selection is reset only when replacing data already drawn, since the old index may
		// not exist in new data.
		if(mChartDataManager!=null&&mChartDataManager.mDataSource!=null&&mSegmentsCreated)
			mSelectedDataPointIndex=-1;
		if(mChartDataManager==null)
			mChartDataManager=new ChartDataManager(this);
		mChartDataManager.setDataSource(dataSource);
		// A new data source re-arms the entry animation when animation is enabled.
		mCanAnimate=mAnimationEnabled;
		mIsAnimationActive=mAnimationEnabled;
	}

	void startAnimation(){
		if(canAnimate()&&mIsAnimationActive){
			// Duration is in seconds and the animator takes milliseconds, e.g. 1.5 becomes 1500.
			getAnimator().animate((int) (getAnimationDuration() * 1000d));
		}
	}

	void updateAnimation(){
		mSeriesRenderer.getView().invalidate();
	}

	void updateLegendIcon(){
		if(mVisibilityOnLegend==Visibility.Gone||mArea==null||mArea.mLegend==null||
				mArea.mLegend.mVisibility==Visibility.Gone){
			return;
		}

		ChartLegend chartLegend=mArea.mLegend;
		// Assumes legendLayout is non-null whenever the legend is not Gone.
		for(ChartLegendItem legendItem : chartLegend.legendLayout.legendItems){
			if(legendItem.mSeries.equals(this)){
				if(mLegendIcon==ChartLegendIcon.None){
					legendItem.legendIcon.setVisibility(View.GONE);
				}else{
					legendItem.legendIcon.setVisibility(View.VISIBLE);
					legendItem.legendIcon.requestLayout();
				}
				// Accumulation series have one legend item per data point
				if(!(this instanceof AccumulationSeries))
					break;
			}
		}
	}

	Object getActualXValues(int index){
		// The null check only applies when the index also exceeds the count; otherwise a missing
		// data manager throws.
		if(index>mDataCount&&mChartDataManager==null){
			return null;
		}
		// Date x values are stored as epoch milliseconds in the double array.
		return (mXAxisValueType==ChartValueType.String)?mChartDataManager.mXStringValues.get(index):
			(mXAxisValueType==ChartValueType.Date)?new Date((long) mChartDataManager.xValues[index]):
				Double.valueOf(mChartDataManager.xValues[index]);
	}

	int strokeColor;

	/**
	 * Applies series paint, fill, stroke width, stroke color and alpha to one segment; the
	 * selected color wins only when this segment is the selected one, selection is on, the color
	 * is set and segments are individual.
	 */
	final void updateColor(ChartSegment segment){
		segment.mPaint=mPaint;
		int index=mChartSegments.indexOf(segment);
		if(index==getSegmentIndex(mSelectedDataPointIndex)&&mDataPointSelectionEnabled&&
				mSelectedDataPointColor!=Integer.MAX_VALUE&&isIndividualSegment())
			segment.setColor(getSelectedDataPointColor());
		else
			if(mColor!=Integer.MAX_VALUE||!(this instanceof FinancialSeriesBase))
				segment.setColor(getSeriesColor(index));
		segment.setStrokeWidth(mStrokeWidth);
		segment.setStrokeColor(strokeColor);
		segment.setAlpha(getAlpha());
	}

	int getSegmentIndex(int index){
		// Maps a data-point index to a segment index: negative gives -1; series drawn as one
		// segment map an empty or one-segment list to 0 and clamp an index at or past the segment
		// count to the last segment, e.g. 7 with 5 segments gives 4; individual-segment series
		// return the index unchanged.
		return (index<0)?-1:!isIndividualSegment()?(getChartSegments().size()==0||
				getChartSegments().size()==1)?0:(index==getChartSegments().size()||
				index>getChartSegments().size())?getChartSegments().size()-1:index:index;	
	}

	/** Returns the fill color for the segment at the given index.
	* @param index Segment index
	*/
	int getSeriesColor(int index){
		// Integer.MAX_VALUE marks "no color set", so that exact value cannot be used as a real
		// color.
		if(mColor!=Integer.MAX_VALUE){
			return this.mColor;
		}else if(mColorModel.getColorPalette()!=ChartColorPalette.None){
			return mColorModel.getColor(index);
		}else if(mArea.mColorModel.getColorPalette()!=ChartColorPalette.None){
			int seriesIndex=mArea.mSeries.indexOf(this);
			if(seriesIndex>=0)
				return mArea.mColorModel.getColor(seriesIndex);
		}
		return 0;
	}

	boolean isSideBySide(){
		return false;
	}

	protected void onDataChanged(){
		mSegmentsCreated=false;
		if(mSeriesRenderer!=null)
			mSeriesRenderer.getView().requestLayout();
		if(mArea!=null&&this instanceof StackingSeriesBase)
			mArea.stackingValuesCalculated=false;
		// Data changes hide any shown tooltip, since it may describe a point that no longer
		// exists.
		if(mArea!=null&&mArea.mBehaviors!=null){
			for(ChartBehavior behavior : mArea.mBehaviors){
				if(behavior instanceof ChartTooltipBehavior){
					((ChartTooltipBehavior) behavior).hide(true);
					break;
				}
			}
		}
		updateArea();
	}

	protected void onAttachedToChart(){

	}

	final void onColorChanged(){
		for(ChartSegment segment : mChartSegments){
			updateColor(segment);
		}
		if(null!=mArea)
			mArea.updateLegendColor(this);
		if(null!=mSeriesRenderer)
			mSeriesRenderer.getView().invalidate();
		if(null!=mDataMarkerRenderer)
			mDataMarkerRenderer.getView().invalidate();
	}

	void onTouchDown(MotionEvent event){

	}

	protected void onTouchMove(MotionEvent event){

	}

	void onTouchUp(MotionEvent event){

	}

	protected Paint getMarkerPaint(){
		mPaint.setAntiAlias(true);
		return mPaint;
	}

	/** Whether the series is transposed. */
	boolean mTransposed=false;

	/** Defines whether series has been transposed or not. */
	boolean isActualTransposed(){
		return mTransposed;
	}

	public int getDataPointIndex(float touchX, float touchY){
		int segmentIndex=-1;
		// Touch coordinates are shifted into series-area space, removing the series bounds offset
		// and chart padding, before hit testing.
		float x=touchX-(mArea.getSeriesBounds().left+mArea.getPaddingLeft());
		float y=touchY-(mArea.getSeriesBounds().top+mArea.getPaddingTop());
		for(int index=0; index<getChartSegments().size(); index++){
			ChartSegment chartSegment=getChartSegments().get(index);
			// The first segment reporting a non-negative hit wins and is remembered as the
			// selected segment; -1 means no hit.
			segmentIndex=chartSegment.hitTest(x, y);
			if(segmentIndex>=0){
				mSelectedSegment=chartSegment;
				break;
			}
		}
		return segmentIndex;
	}
	/** Selected chart segment */
	ChartSegment mSelectedSegment;

	/**
	* Defines the width of stroke border.
	* <p>
	* <b>Default:</b>2.0
	*/
	float mStrokeWidth=2;

	/** Defines the width of stroke border. */
	public float getStrokeWidth(){
		return mStrokeWidth;
	}

	public void setStrokeWidth(float strokeWidth){
		if(mStrokeWidth!=strokeWidth){
			this.mStrokeWidth=strokeWidth;
			onColorChanged();
		}
	}

	/** Series can be animated using this function. */
	public void animate(){
		mCanAnimate=true;
		isForceToAnimate=true;
		mIsAnimationActive=true;
		getAnimator().animate((int) (getAnimationDuration() * 1000d));
	}

	final void updateArea(){
		if(mArea!=null)
			mArea.scheduleUpdateArea();
	}

	final void updateSeries(){
		if(null!=mSeriesRenderer)
			mSeriesRenderer.getView().invalidate();
		if(null!=mDataMarkerRenderer)
			mDataMarkerRenderer.getView().invalidate();
	}

	ObservableArrayList.OnCollectionChangedListener segmentCollectionChanged=new ObservableArrayList.OnCollectionChangedListener(){

		@Override
		public void onSetObject(int index, Object value){

		}

		@Override
		public void onAddObject(Object value){
			// Newly added segments are colored at once so they never draw with default paint.
			updateColor((ChartSegment) value);
		}

		@Override
		public void onRemoveIndex(int index, Object value){

		}

		@Override
		public void onAddIndex(int index, Object value){

		}

		@Override
		public void onAddAll(int count){

		}

		@Override
		public void onRemoveObject(Object value){

		}

		@Override
		public void onClearList(){

		}
	};

	void internalCreateSegments(){
		// Segments are rebuilt from scratch, then a pending selection is reapplied because the new
		// segments start unselected.
		if(mChartSegments.size()!=0)
			mChartSegments.clear();
		createSegments();
		if(mChartSegments.size()>mSelectedDataPointIndex&&mArea!=null
				&&mArea.mBehaviors!=null&&mDataPointSelectionEnabled
				&&mSelectedDataPointIndex>=0&&
				mPreviousSelectedDataPointIndex!=mSelectedDataPointIndex){
			for(ChartBehavior behavior : mArea.mBehaviors){
				if(behavior instanceof ChartSelectionBehavior){
					((ChartSelectionBehavior) behavior).updateSelection(this, mSelectedDataPointIndex);
					break;
				}
			}
		}

	}

	/** Selected chart item index */
	int getTooltipIndex(float x, float y){
		return getDataPointIndex(x, y);		
	}

	TooltipInfo getTooltipInfo(float x, float y, ChartTooltipBehavior chartTooltipBehavior){
		return null;
	}

	final void calculateTooltipRect(TooltipInfo tooltipInfo, ChartTooltipBehavior tooltipBehavior){
		tooltipInfo.mXPosition+=tooltipBehavior.getOffsetX();
		tooltipInfo.mYPosition+=tooltipBehavior.getOffsetY();
		Size size=tooltipBehavior.measureLabel(tooltipInfo.mLabel);
		float marginLeft=tooltipBehavior.mMarginLeft;
		float marginTop=tooltipBehavior.mMarginTop;
		float marginRight=tooltipBehavior.mMarginRight;
		float marginBottom=tooltipBehavior.mMarginBottom;
		// The label rectangle is centered on the point with the behavior's margins added on each
		// side.
		tooltipInfo.mLabelRect=new RectF(tooltipInfo.mXPosition-(size.mWidth/2)-marginLeft,
				tooltipInfo.mYPosition-(size.mHeight/2)-marginTop,
				tooltipInfo.mXPosition+(size.mWidth/2)+marginRight,
				tooltipInfo.mYPosition+(size.mHeight/2)+marginBottom);
	}

	/**
	 * Places the label beside the point on the chosen side, leaving a gap of pointer length for
	 * the arrow.
	 */
	void generateTooltipRect(ChartTooltipBehavior tooltipBehavior, Size labelSize){
		if(tooltipBehavior.mActualPosition==ChartElementPosition.Top)
			tooltipBehavior.mTooltipInfo.mLabelRect.set(tooltipBehavior.mTooltipInfo.mXPosition-(labelSize.mWidth/2),
					tooltipBehavior.mTooltipInfo.mYPosition-labelSize.mHeight-tooltipBehavior.mPointerLength,
					tooltipBehavior.mTooltipInfo.mXPosition+(labelSize.mWidth/2),
					tooltipBehavior.mTooltipInfo.mYPosition-tooltipBehavior.mPointerLength);
		else if(tooltipBehavior.mActualPosition==ChartElementPosition.Bottom)
			tooltipBehavior.mTooltipInfo.mLabelRect.set(tooltipBehavior.mTooltipInfo.mXPosition-(labelSize.mWidth/2),
					tooltipBehavior.mTooltipInfo.mYPosition+tooltipBehavior.mPointerLength,
					tooltipBehavior.mTooltipInfo.mXPosition+(labelSize.mWidth/2),
					tooltipBehavior.mTooltipInfo.mYPosition+labelSize.mHeight+tooltipBehavior.mPointerLength);
		else if(tooltipBehavior.mActualPosition==ChartElementPosition.Right)
			tooltipBehavior.mTooltipInfo.mLabelRect.set(tooltipBehavior.mTooltipInfo.mXPosition+
					tooltipBehavior.mPointerLength,tooltipBehavior.mTooltipInfo.mYPosition-(labelSize.mHeight/2),
					tooltipBehavior.mTooltipInfo.mXPosition+labelSize.mWidth+tooltipBehavior.mPointerLength,
					tooltipBehavior.mTooltipInfo.mYPosition+(labelSize.mHeight/2));
		else if(tooltipBehavior.mActualPosition==ChartElementPosition.Left)
			tooltipBehavior.mTooltipInfo.mLabelRect.set(tooltipBehavior.mTooltipInfo.mXPosition-
					tooltipBehavior.mPointerLength-labelSize.mWidth,
					tooltipBehavior.mTooltipInfo.mYPosition-(labelSize.mHeight/2),
					tooltipBehavior.mTooltipInfo.mXPosition-tooltipBehavior.mPointerLength,
					tooltipBehavior.mTooltipInfo.mYPosition+(labelSize.mHeight/2));
	}

	/**Returns a value indicating whether index based series has been used or not.*/
	boolean isIndexed(){
		return false;
	}

	final double[] getXValues(){
		double[] xValues = null;
		if(mChartDataManager != null){
			// Indexed series or missing x values use 0..count-1 as x positions, e.g. three points
			// give 0, 1, 2.
			xValues=(!isIndexed()&&mChartDataManager.xValues!=null)?
					mChartDataManager.xValues:new double[mDataCount];

			if(isIndexed()||mChartDataManager.xValues==null){
				for(int j=0; j<mDataCount; j++){
					xValues[j]=j;
				}
			}
		}
		return xValues;
	}

	/** Updates the range of the series. */
	void updateRange(){

	}

	/** To Create a series of Segments for Series. */
	protected abstract void createSegments();

	/** Defines to create a segment for ChartSeries. */
	protected abstract ChartSegment createSegment();

	/** Draws the data markers and labels. */
	void drawMarkerAndLabel(){
	}

	/**
	* Get the PointLabel Content
	* @param index Segment index position 
	*/
	String getMarkerLabelContent(int index, DataMarkerLabel dataMarkerLabel){
		if(mChartDataManager==null)
			return null;
		String label="";
		if(dataMarker.labelContent==LabelContent.YValue){
			label=String.valueOf(mChartDataManager.yValues[index]);
		}else if(dataMarker.labelContent==LabelContent.Percentage){
			// Percentage is this y value over the series total times 100; a zero total yields NaN
			// or Infinity.
			label=String.valueOf((mChartDataManager.yValues[index]/mChartDataManager.getTotalY()) * 100);
		}
		// Formatting reparses the label, so the label content must produce a numeric string.
		if(dataMarker.labelStyle.labelFormat != null){
			DecimalFormat decimalFormat=new DecimalFormat(dataMarker.labelStyle.labelFormat);
			label=decimalFormat.format(Double.parseDouble(label));
		}
		// A listener receives the computed text and may replace it.
		if(onDataMarkerLabelCreatedListener!=null){
			dataMarkerLabel.mLabel = label;
			onDataMarkerLabelCreatedListener.onLabelCreated(dataMarkerLabel);
			label = dataMarkerLabel.mLabel;
		}
		return label;
	}

	void setDataMarker(int index, DataMarkerLabel dataMarkerLabel, Paint fillPaint, Paint strokePaint, float markerXPos, float markerYPos){
		dataMarkerLabel.mIndex = index;
		dataMarkerLabel.mXMarPos=markerXPos;
		dataMarkerLabel.mYMarPos=markerYPos;
		dataMarkerLabel.mMarFillPaint=fillPaint;
		dataMarkerLabel.mMarStrokePaint=strokePaint;
	}

	/** Draw the DataMarker
	* @param index position of the segment.
	* @param canvas use to draw/overlay to chartview
	* @param fillPaint fill color for marker
	* @param strokePaint stroke color for marker
	* @param markerXPos value for rectangle position in X-axis.
	* @param markerYPos value for rectangle position in Y-axis.
	*/
	protected void drawDataMarker(int index, Canvas canvas, Paint fillPaint, Paint strokePaint, float markerXPos, float markerYPos){
		Path path=new Path();
		// Marker sizes are in density-independent units and scaled to pixels.
		float markerWidth=dataMarker.markerWidth*SfChart.DENSITY;
		float markerHeight=dataMarker.markerHeight*SfChart.DENSITY;
		RectF rect;
		switch(dataMarker.markerType){

			case Diamond:
				ChartShapeUtils.drawDiamond(path, markerXPos, markerYPos,markerWidth,markerHeight);
				break;
			case Ellipse:
				float x=markerXPos-(markerWidth/2);
				float y=markerYPos-(markerHeight/2);
				float right=x+markerWidth;
				float bottom=y+markerHeight;
				rect=new RectF(x, y, right, bottom);
				path.addArc(rect, 0, 360);
				break;
			case Pentagon:
				ChartShapeUtils.drawPentagon(path,markerXPos, markerYPos,markerWidth,markerHeight);
				break;
			case Hexagon:
				ChartShapeUtils.drawHexagon(path,markerXPos,markerYPos,markerWidth,markerHeight);
				break;
			case InvertedTriangle:
				ChartShapeUtils.drawInvertedTriangle(path, markerXPos, markerYPos, markerWidth, markerHeight);
				break;
			case Cross:
				ChartShapeUtils.drawCross(path, markerXPos, markerYPos, markerWidth, markerHeight);
				break;
			case Plus:
				ChartShapeUtils.drawPlus(path,markerXPos,markerYPos,markerWidth,markerHeight);
				break;
			case Triangle:
				ChartShapeUtils.drawTriangle(path,markerXPos,markerYPos,markerWidth,markerHeight);
				break;
			case Square:
				float halfWidth=markerWidth/2;
				float halfHeight=markerHeight/2;
				float left=markerXPos-halfWidth;
				float top=markerYPos-halfHeight;
				right=markerXPos+halfWidth;
				bottom=markerYPos+halfHeight;
				path.addRect(left, top, right, bottom, Path.Direction.CW);
				break;
			case VerticalLine:
				// Line markers are stroked directly with the fill paint, so they skip the path
				// fill and stroke below.
				canvas.drawLine(markerXPos, markerYPos-(markerHeight/2),markerXPos, markerYPos+(markerHeight/2), fillPaint);
				break;
			case HorizontalLine:
				canvas.drawLine(markerXPos-(markerWidth/2), markerYPos,markerXPos+(markerWidth/2), markerYPos, fillPaint);
				break;
		}
		if(dataMarker.markerType!=DataMarkerType.HorizontalLine&&dataMarker.markerType!=DataMarkerType.VerticalLine){
			canvas.drawPath(path, fillPaint);
			canvas.drawPath(path, strokePaint);
		}
	}

	void setDataMarkerLabel(int index, DataMarkerLabel dataMarkerLabel, String label, float xPos, float yPos){
		dataMarkerLabel.mIndex = index;
		// The label text is only replaced while new markers may be created; otherwise the earlier
		// text is kept.
		if(mCanCreateNewDataMarker)
			dataMarkerLabel.mLabel=label;
		dataMarkerLabel.mXLblPos = xPos;
		dataMarkerLabel.mYLblPos=yPos;
	}

	protected void drawDataMarkerLabel(int index, Canvas canvas, String label, float xPos, float yPos){
		// Empty labels draw nothing, not even a background.
		if(!label.isEmpty()){
			// Save and restore scope the rotation to this label only.
			canvas.save();
			if(index==getSelectedDataPointIndex()&&mDataPointSelectionEnabled&&getSelectedDataPointColor()!=Integer.MAX_VALUE){
				updateDataMarkerLabelBackground(getSelectedDataPointColor());
			}else{
				updateDataMarkerLabelBackground(getSeriesColor(index));
			}
			if(dataMarker.labelStyle.getAngle()!=0)
				canvas.rotate(dataMarker.labelStyle.getAngle(), xPos, yPos);
			if(dataMarker.mUseSeriesPalette||dataMarker.labelStyle.canDraw()){
				dataMarker.labelStyle.measureLabel(label);
				dataMarker.labelStyle.drawBackground(canvas, xPos, yPos);
			}
			dataMarker.labelStyle.drawLabel(canvas, label, xPos, yPos);
			canvas.restore();
		}
	}

	/** Returns whether the segment has to be drawn individually or not. */
	boolean isIndividualSegment(){
		return true;
	}

	/** Returns whether the series is a range series. */
	boolean isRangeSeries(){
		return false;
	}

	public interface OnDataMarkerLabelCreatedListener{

		public void onLabelCreated(DataMarkerLabel dataMarkerLabel);
	}
	/** 
	 * Updates layout with respect to chart changes. 
	 */
	
	void invalidate() {
				for(int index=0;index<mChartSegments.size(); index++) {
        			mChartSegments.get(index).onLayout();
        		} 
        		mSeriesRenderer.getView().invalidate();
                if(dataMarker != null && mDataMarkerRenderer != null)
                	mDataMarkerRenderer.getView().invalidate();
				// Segments relayout before repaint, then an armed animation starts.
				startAnimation();
        }
		
		/** Maintains the canvas view animation changes. */
		void animateSeriesClipRect(Canvas canvas) {
	        RectF rect = mArea.mSeriesClipRect;
	        // Transposed series reveal bottom to top, others left to right, as the animation value
	        // grows from 0 to 1.
	        if(isActualTransposed()) {			                    
	            canvas.clipRect(0, rect.height() - rect.height() * getAnimator().getAnimationValue(), rect.width(),rect.height(), Region.Op.INTERSECT);	
	        }
	        else {				                    
	            canvas.clipRect(0, 0, rect.width() * getAnimator().getAnimationValue(), rect.height(), Region.Op.INTERSECT);	                    
	        }
		}
		
		/** Returns the animator, creating it if needed. */
		ChartAnimator getAnimator() {
			if(mAnimation == null)
				mAnimation = new ChartAnimator(this);
			return mAnimation;
		}
	    
	    ArrayList<DataMarkerLabel> dataMarkerLabels;
}
