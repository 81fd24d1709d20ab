/*
 * Hosts a chart inside a FrameLayout: it inflates a stack of layers for grid lines, axes, strip
 * lines, indicators, series, data markers, behaviors and title, plus an optional legend, and keeps
 * them in step with observable collections of series, behaviors and technical indicators.
 * Collection listeners bind new members to the chart, register their axes and legend items, and
 * call scheduleUpdateArea, which requests one layout pass. onLayout then runs updateArea, which
 * assigns default axes, places side-by-side slots, computes stacked values, rebuilds segments,
 * measures the axes and redraws. While no series is visible, the next one added decides whether
 * the area draws cartesian axes, polar axes or none, and only series of the matching kind enter
 * the visible list. Public conversions map between screen points and axis values through the
 * series bounds, and touches go to accumulation series that explode on touch and to every
 * behavior.
 */
package com.evdevex.charts;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.evdevex.charts.enums.ChartColorPalette;
import com.evdevex.charts.enums.Orientation;
import com.evdevex.charts.enums.Visibility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * SfChart view which contains all required child views and it is responsible to layout all the child views.
 */
public class SfChart extends FrameLayout {
  /**
   * Area kinds kept in areaType: 0 draws cartesian axes, 1 draws no axes and is chosen for
   * accumulation series, 2 draws polar axes; setAreaType switches the axis and grid renderers to
   * match.
   */
  static final int CARTESIAN_AXES = 0;
  static final int NONE = CARTESIAN_AXES + 1;
  static final int POLAR_AXIS = NONE + 1;

  /**
   * Starts at -1 so the setAreaType call at the end of init always installs renderers, since
   * setAreaType acts only on a change.
   */
  int areaType = -1;

  /**
   * Display density read in init; being static, it is shared by every chart and holds the value
   * from the most recently created one, or -1 before any.
   */
  static float DENSITY = -1;

  /**
   * Every series in user order; its change listener keeps the views, axes and legend in step with
   * it.
   */
  ChartSeriesCollection mSeries;

  /**
   * Subset of mSeries that is Visible and matches the current area type; layout, stacking and
   * side-by-side placement walk this list.
   */
  ChartSeriesCollection mVisibleSeries;

  /**
   * Axes in use: the primary and secondary axes, kept at the front, plus axes brought in by series
   * and technical indicators.
   */
  ArrayList<ChartAxis> mAxes;

  /**
   * Palette source; init selects Metro and listens for its changes to recolor segments and legend
   * icons.
   */
  ChartColorModel mColorModel;
  /**
   * While true, updateArea leaves the axes' scrolling flags set.
   */
  boolean isTouchDown;

  ChartTitle mTitle;

  /**
   * Axis thickness on each side, as stored by setAxisThickness.
   */
  float mAxisLeft, mAxisRight, mAxisTop, mAxisBottom;

  /**
   * Maps a side-by-side slot index, counting up from 0, to the series drawn in that slot; null
   * means the slots are recomputed on the next updateArea.
   */
  HashMap<Integer, List<ChartSeries>> sideBySideSeriesPosition;

  /**
   * Smallest non-zero gap between x values over side-by-side series, with Double.MAX_VALUE meaning
   * none was found; the previous value lets updateArea detect a change.
   */
  double mPreviousSBSMinWidth, mSideBySideMinWidth = Double.MAX_VALUE;
  boolean mSideBySideSeriesPlacement = true;
  /**
   * stackingValuesCalculated guards updateStackingValues, so stacked tops and bottoms are computed
   * once until a series is added, removed or the list cleared.
   */
  boolean isZoomPanEnabled = false, stackingValuesCalculated;

  FrameLayout mSeriesLayout;

  boolean mTrackballActive;

  RelativeLayout mDataMarkerLayout;
  /**
   * True from scheduleUpdateArea until updateArea finishes, so repeated requests cost a single
   * layout request.
   */
  boolean mIsScheduled;

  BehaviorRenderer mBehaviorRenderer;

  ChartRootLayout mRootLayout;

  ChartAreaLayout mAreaLayout;

  GridLinesRenderer mGridLinesRenderer;

  ChartAxisLayout mAxisRenderer;
  ChartStripLinesRenderer mChartStripLinesRenderer;
  TechnicalIndicatorRenderer mTechnicalIndicatorRenderer;

  PointF polarAxisCenter;

  // The area bounds

  RectF mSeriesBounds;

  /**
   * Plot rectangle in the area layout's coordinates; the series, marker, strip-line and indicator
   * layers are placed at its top-left corner.
   */
  RectF mSeriesClipRect;
  ChartLegend mLegend;

  /**
   * Fallback x axis for cartesian series without their own; mSecondaryAxis is the matching y axis.
   */
  ChartAxis mPrimaryAxis;

  RangeAxisBase mSecondaryAxis;

  /**
   * Size the axes are measured against; onMeasure copies mActualSize into it when the two differ.
   */
  Size mAvailableSize = Size.EMPTY;

  Size mActualSize = Size.EMPTY;

  /**
   * Result of the latest onTouchEvent.
   */
  boolean handled = false;

  ObservableArrayList<ChartBehavior> mBehaviors;

  ObservableArrayList<FinancialTechnicalIndicator> mIndicators;

  /**
   * Mirrors changes in mSeries onto the series layer, axes, legend and visible list.
   */
  ObservableArrayList.OnCollectionChangedListener seriesCollectionChanged = new ObservableArrayList.OnCollectionChangedListener() {

    @Override
    public void onSetObject(int index, Object obj) {
      // The replaced series is the one, shown or hidden, whose view the series layer still holds
      // but mSeries no longer does; then the new one is added at that index.
      for (int i = mSeriesLayout.getChildCount() - 1; i >= 0; i--) {
        // Children of the series layer are read as SeriesRenderer views that hold their series.
        ChartSeries series = ((SeriesRenderer) mSeriesLayout.getChildAt(i)).mSeries;
        if (!mSeries.contains(series)) {
          removeSeries(series);
        }
      }
      addSeriesAtIndex(index, (ChartSeries) obj);
    }

    @Override
    public void onAddIndex(int index, Object obj) {
      addSeriesAtIndex(index, (ChartSeries) obj);
    }

    @Override
    public void onAddAll(int count) {}

    @Override
    public void onAddObject(Object obj) {
      addSeries((ChartSeries) obj);
    }

    @Override
    public void onRemoveIndex(int index, Object obj) {
      removeSeries((ChartSeries) obj);
    }

    @Override
    public void onRemoveObject(Object obj) {
      removeSeries((ChartSeries) obj);
    }

    // Clearing drops every series view, marker view and legend item, then unhooks visible
    // cartesian series from their axes; axes other than the primary x axis and the secondary y
    // axis leave mAxes.
    @Override
    public void onClearList() {
      stackingValuesCalculated = false;
      int i;
      for (i = mSeriesLayout.getChildCount() - 1; i >= 0; i--) {
        mSeriesLayout.removeViewAt(i);
      }
      if (mLegend != null) {
        mLegend.clear();
      }
      if (mDataMarkerLayout != null) {
        for (i = mDataMarkerLayout.getChildCount() - 1; i >= 0; i--) {
          mDataMarkerLayout.removeViewAt(i);
        }
      }

      ChartAxis xAxis, yAxis;
      ChartSeries series;
      CartesianSeries cartesianSeries;

      for (i = mVisibleSeries.size() - 1; i >= 0; i--) {
        series = mVisibleSeries.get(i);
        if (series instanceof CartesianSeries) {
          cartesianSeries = (CartesianSeries) series;

          xAxis = cartesianSeries.getXAxis();
          yAxis = cartesianSeries.getYAxis();

          if (xAxis != null) {
            if (xAxis.mRegisteredSeries.contains(series)) {
              xAxis.removeRegisteredSeries(series);
            }
            if (xAxis != mPrimaryAxis) {
              mAxes.remove(xAxis);
            }
          }

          if (yAxis != null) {
            if (yAxis.mRegisteredSeries.contains(series)) {
              yAxis.removeRegisteredSeries(series);
            }
            if (yAxis != mSecondaryAxis) {
              mAxes.remove(yAxis);
            }
          }
        }
      }
      // The visible list is cleared only after the loop, which reads it to find the axes to
      // release.
      mVisibleSeries.clear();
      scheduleUpdateArea();
    }
  };

  /**
   * Binds each added behavior to this chart; the removal and clear handlers are empty.
   */
  ObservableArrayList.OnCollectionChangedListener behaviorCollectionChanged = new ObservableArrayList.OnCollectionChangedListener() {

    @Override
    public void onSetObject(int index, Object object) {
      onAddObject(object);
    }

    @Override
    public void onAddIndex(int index, Object object) {
      onAddObject(object);
    }

    // A newly added selection behavior evicts a default one, and a newly added tooltip behavior
    // evicts another tooltip behavior; init runs after the binding and eviction.
    @Override
    public void onAddObject(Object obj) {
      ChartBehavior behavior = (ChartBehavior) obj;
      behavior.sfChart = SfChart.this;
      if (behavior instanceof ChartSelectionBehavior) {
        removeDefaultSelectionBehaviors();
      }
      if (behavior instanceof ChartTooltipBehavior) {
        removeDefaultTooltipBehaviors(obj);
      }
      behavior.init();
    }

    @Override
    public void onAddAll(int count) {
      // The added behaviors are the list's last ones; binding may remove others, so a copy is walked.
      for (Object behavior : new ArrayList<Object>(mBehaviors.subList(mBehaviors.size() - count, mBehaviors.size()))) {
        onAddObject(behavior);
      }
    }

    @Override
    public void onRemoveIndex(int index, Object object) {

    }

    @Override
    public void onRemoveObject(Object object) {

    }

    @Override
    public void onClearList() {

    }
  };

  /**
   * Adding an indicator registers it and its axes, and removing it undoes that; the replace,
   * bulk-add and clear handlers are empty.
   */
  ObservableArrayList.OnCollectionChangedListener indicatorCollectionChanged = new ObservableArrayList.OnCollectionChangedListener() {

    @Override
    public void onSetObject(int index, Object object) {

    }

    @Override
    public void onAddIndex(int index, Object object) {
      addTechnicalIndicator((FinancialTechnicalIndicator) object);
    }

    @Override
    public void onAddObject(Object object) {
      addTechnicalIndicator((FinancialTechnicalIndicator) object);
    }

    @Override
    public void onAddAll(int index) {

    }

    @Override
    public void onRemoveIndex(int index, Object object) {
      removeTechnicalIndicator((FinancialTechnicalIndicator) object);
    }

    @Override
    public void onRemoveObject(Object object) {
      removeTechnicalIndicator((FinancialTechnicalIndicator) object);
    }

    @Override
    public void onClearList() {

    }
  };

  OnResetZoomListener onResetZoomListener;

  OnScrollListener onScrollListener;

  OnZoomDeltaListener onZoomDeltaListener;

  OnZoomEndListener onZoomEndListener;

  OnZoomStartListener onZoomStartListener;

  OnSelectionZoomStartListener onSelectionZoomStartListener;
  OnSelectionZoomEndListener onSelectionZoomEndListener;
  OnSelectionZoomDeltaListener onSelectionZoomDeltaListener;
  OnSelectionChangedListener onSelectionChangedListener;
  OnSelectionChangingListener onSelectionChangingListener;

  /**
   * Each setter replaces the single stored listener; for the selection, label and tooltip
   * listeners, the raise methods below skip the call while it is null.
   */
  public void setOnSelectionChangedListener(OnSelectionChangedListener onSelectionChangedListener) {
    this.onSelectionChangedListener = onSelectionChangedListener;
  }

  public void setOnSelectionChangingListener(OnSelectionChangingListener onSelectionChangingListener) {
    this.onSelectionChangingListener = onSelectionChangingListener;
  }

  public void setOnZoomStartListener(OnZoomStartListener onZoomStartListener) {
    this.onZoomStartListener = onZoomStartListener;
  }

  public void setOnZoomDeltaListener(OnZoomDeltaListener onZoomDeltaListener) {
    this.onZoomDeltaListener = onZoomDeltaListener;
  }

  public void setOnZoomEndListener(OnZoomEndListener onZoomEndListener) {
    this.onZoomEndListener = onZoomEndListener;
  }

  public void setOnResetZoomListener(OnResetZoomListener onResetZoomListener) {
    this.onResetZoomListener = onResetZoomListener;
  }

  public void setOnScrollListener(OnScrollListener onScrollListener) {
    this.onScrollListener = onScrollListener;
  }

  public void setOnSelectionZoomStartListener(OnSelectionZoomStartListener onSelectionZoomStartListener) {
    this.onSelectionZoomStartListener = onSelectionZoomStartListener;
  }

  public void setOnSelectionZoomDeltaListener(OnSelectionZoomDeltaListener onSelectionZoomDeltaListener) {
    this.onSelectionZoomDeltaListener = onSelectionZoomDeltaListener;
  }

  public void setOnSelectionZoomEndListener(OnSelectionZoomEndListener onSelectionZoomEndListener) {
    this.onSelectionZoomEndListener = onSelectionZoomEndListener;
  }

  private OnLabelsGeneratedListener mOnLabelsGeneratedListener;
  
  private OnTooltipCreatedListener mTooltipCreatedListener;
  
  private OnTooltipDismissListener mTooltipDismissListener;

  public void setOnLabelsGeneratedListener(OnLabelsGeneratedListener onLabelsGeneratedListener) {
    this.mOnLabelsGeneratedListener = onLabelsGeneratedListener;
  }
  
  public void setOnTooltipCreatedListener(OnTooltipCreatedListener createdListener) {
    this.mTooltipCreatedListener = createdListener;
  }
  
  public void setOnTooltipDismissListener(OnTooltipDismissListener dismissListener) {
    this.mTooltipDismissListener = dismissListener;
  }
  
  /**
   * Binds the indicator and any axes it carries to this chart; those axes are appended to mAxes
   * without a duplicate check, then validateRegisterSeries runs and a layout is scheduled.
   */
  private void addTechnicalIndicator(FinancialTechnicalIndicator technicalIndicator) {
    technicalIndicator.sfChart = this;
    if (technicalIndicator.mXAxis != null) {
      technicalIndicator.mXAxis.mSfChart = this;
      mAxes.add(technicalIndicator.mXAxis);
    }
    if (technicalIndicator.mYAxis != null) {
      technicalIndicator.mYAxis.mSfChart = this;
      mAxes.add(technicalIndicator.mYAxis);
    }
    technicalIndicator.validateRegisterSeries();
    scheduleUpdateArea();
  }

  /**
   * Reverses addTechnicalIndicator: drops the indicator's axes from mAxes and removes it from the
   * series it was registered on.
   */
  void removeTechnicalIndicator(FinancialTechnicalIndicator technicalIndicator) {
    if (technicalIndicator.mYAxis != null) {
      mAxes.remove(technicalIndicator.mYAxis);
    }
    if (technicalIndicator.mXAxis != null) {
      mAxes.remove(technicalIndicator.mXAxis);
    }

    if (technicalIndicator.registeredSeries != null) {
      technicalIndicator.registeredSeries.registeredTechnicalIndicator.remove(technicalIndicator);
    }
    scheduleUpdateArea();
  }

  /**
   * Called by other chart parts to forward events; nothing happens while no listener is set.
   */
  void raiseOnSelectionChangedListener(ChartSelectionEvent event) {
    if (onSelectionChangedListener != null) {
      onSelectionChangedListener.onSelectionChanged(this, event);
    }
  }

  void raiseOnSelectionChangingListener(ChartSelectionChangingEvent event) {
    if (onSelectionChangingListener != null) {
      onSelectionChangingListener.onSelectionChanging(this, event);
    }
  }

  void raiseOnLabelsGeneratedListener(List<ChartPointInfo> chartPointInfo) {
    if (mOnLabelsGeneratedListener != null) {
      mOnLabelsGeneratedListener.onLabelsGenerated(this, chartPointInfo);
    }
  }
  
  void raiseOnTooltipCreatedListener(TooltipView tooltipView) {
    if (mTooltipCreatedListener != null) {
      mTooltipCreatedListener.onCreated(this, tooltipView);
    }
  }
  
  void raiseOnTooltipDismissListener(TooltipView tooltipView) {
    if (mTooltipDismissListener != null) {
      mTooltipDismissListener.onDismiss(this, tooltipView);
    }
  }
  /**
   * Every constructor ends in init; the one-argument form passes null attributes.
   */
  public SfChart(Context context) {
    this(context, null);
  }

  public SfChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public SfChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  /**
   * Builds the chart: inflates the layer layout, looks up each layer and gives the chart back to
   * those that need it, creates the collections and color model, and sets defaults. Inflation
   * comes first because every findViewById below reads the inflated views.
   */
  private void init() {

    DENSITY = getContext().getResources().getDisplayMetrics().density;
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.chart_layout, this, true);
    mRootLayout = (ChartRootLayout) findViewById(R.id.rootLayout);
    mAreaLayout = (ChartAreaLayout) findViewById(R.id.chartAreaLayout);
    mAreaLayout.area = this;

    mGridLinesRenderer = (GridLinesRenderer) findViewById(R.id.gridLineLayout);
    mAxisRenderer = (ChartAxisLayout) findViewById(R.id.axisLayout);
    mChartStripLinesRenderer = (ChartStripLinesRenderer) findViewById(R.id.stripLinesLayout);
    mChartStripLinesRenderer.sfChart = this;
    mTechnicalIndicatorRenderer = (TechnicalIndicatorRenderer) findViewById(R.id.technicalIndicatorLayout);
    mTechnicalIndicatorRenderer.sfChart = this;

    mSeriesLayout = (FrameLayout) findViewById(R.id.seriesLayout);
    mDataMarkerLayout = (RelativeLayout) findViewById(R.id.dataMarkerLayout);

    mVisibleSeries = new ChartSeriesCollection();
    mSeries = new ChartSeriesCollection();
    // Only mSeries gets a listener; the chart fills mVisibleSeries itself.
    mSeries.setOnCollectionChangedListener(seriesCollectionChanged);

    mAxes = new ObservableArrayList<ChartAxis>();
    
    // setBehaviors hooks the listener and binds the members already present; with an empty list
    // only the hook takes effect.
    setBehaviors(new ObservableArrayList<ChartBehavior>());

    setTechnicalIndicators(new ObservableArrayList<FinancialTechnicalIndicator>());

    mColorModel = new ChartColorModel();
    mColorModel.setColorPalette(ChartColorPalette.Metro);

    // On a color property change every segment of each visible series is recolored, then all
    // legend icons, since null selects every item, then a layout is scheduled.
    mColorModel.setValueChangedListener(new ChartColorModel.ValueChangedListener() {
      @Override
      public void valueChanged(String propertyName) {
        ChartSegment segment;
        ChartSeries series;
        for (Iterator<ChartSeries> iterator = mVisibleSeries.iterator(); iterator.hasNext();) {
          series = iterator.next();
          for (Iterator<ChartSegment> iterator1 = series.mChartSegments.iterator(); iterator1.hasNext();) {
            segment = iterator1.next();
            series.updateColor(segment);
          }

        }

        updateLegendColor(null);
        scheduleUpdateArea();
      }
    });
    // Children may draw outside their own bounds and into this view's padding.
    setClipChildren(false);
    setClipToPadding(false);

    // Added after the inflated layers, so the behavior layer is drawn above them.
    mBehaviorRenderer = new BehaviorRenderer(getContext(), this);
    mRootLayout.addView(mBehaviorRenderer);

    mTitle = (ChartTitle) findViewById(R.id.chartTitle);
    mTitle.area = this;

    // Title defaults: size 18, 10 pixels of padding below it, black text.
    mTitle.setTextSize(18);
    mTitle.setPadding(0, 0, 0, 10);
    mTitle.setTextColor(Color.BLACK);
    mSeriesBounds = new RectF();

    // Default padding value
    if ((getContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
      setPadding(20, 20, 20, 20);
    } else {
      setPadding(10, 10, 10, 10);
    }

    // Runs last, once the axis and grid renderers have been found, because it installs layouts
    // into them.
    setAreaType(CARTESIAN_AXES);
  }
  
  /**
   * This method is used to set the area type
   * 
   * @param areaType
   *          the integer value and it should be between 0 and 2
   */
  private void setAreaType(int areaType) {
    // Acts only on a change, so the renderers are not rebuilt when the type stays the same. With
    // no axes both renderers are hidden; otherwise each gets a fresh cartesian or polar layout
    // pointing back to this chart and is shown.
    if (this.areaType != areaType) {
      this.areaType = areaType;
      if (areaType == NONE) {
        mAxisRenderer.setVisibility(View.GONE);
        mGridLinesRenderer.setVisibility(View.GONE);
      } else {
        if (areaType == CARTESIAN_AXES) {
          mGridLinesRenderer.axisLayout = new CartesianGridLinesRenderer();
          ((CartesianGridLinesRenderer) mGridLinesRenderer.axisLayout).mArea = this;
          mAxisRenderer.axisLayout = new ChartCartesianAxisLayout();
          ((ChartCartesianAxisLayout) mAxisRenderer.axisLayout).mArea = this;
          mAxisRenderer.setVisibility(View.VISIBLE);
          mGridLinesRenderer.setVisibility(View.VISIBLE);
        } else {
          mGridLinesRenderer.axisLayout = new PolarGridLinesRenderer();
          ((PolarGridLinesRenderer) mGridLinesRenderer.axisLayout).mArea = this;

          mAxisRenderer.axisLayout = new ChartPolarAxisLayout();
          ((ChartPolarAxisLayout) mAxisRenderer.axisLayout).mArea = this;
          mAxisRenderer.setVisibility(View.VISIBLE);
          mGridLinesRenderer.setVisibility(View.VISIBLE);
        }
      }
    }
  }
  
  /**
   * Coalesces update requests: the first call sets mIsScheduled and requests layout; the layout
   * pass reaches onLayout, whose updateArea clears the flag at its end, and calls made in between
   * are dropped.
   */
  void scheduleUpdateArea() {
    if (!mIsScheduled) {
      mIsScheduled = true;
      mRootLayout.requestLayout();
    }
  }

  /**
   * Returns collections of all the axes in chart
   * 
   * @return collection of axes
   */
  public ArrayList<ChartAxis> getAxes() {
    // Returns the live list, so changes made through it act on the chart directly.
    return mAxes;
  }

  /**
   * Returns the sum of the absolute y values for each x value of the visible 100% stacking series
   * 
   * @param yValuesSeries
   *        the series to sum up
   * @param series
   *        the stacking series whose x axis the summed series must share
   */
  final HashMap<Double, Double> getTotalValues(List<ChartSeries> yValuesSeries, StackingSeriesBase series) {
    // Returns null for a null or empty list. Example: two qualifying series at x=1 with y 3 and -1
    // give the map {1: 4}; a NaN y counts as 0.
    HashMap<Double, Double> values = null;
    if (yValuesSeries != null && yValuesSeries.size() > 0) {
      values = new HashMap<Double, Double>();
      for (ChartSeries shape : yValuesSeries) {
        // A 100% stacking series is recognized by its class name containing "100"; it must also be
        // Visible and registered on the same x axis as series.
        if (shape.getClass().getName().contains("100")) {
          if (shape.mVisibility == com.evdevex.charts.enums.Visibility.Visible
              && series.getActualXAxis().mRegisteredSeries.contains(shape)) {
            StackingSeriesBase stacking = ((StackingSeriesBase) shape);
            double[] yValue = stacking.getYValues();
            double[] xValue = stacking.getXValues();
            int length = stacking.mDataCount;
            for (int i = 0; i < length; i++) {
              double yVal = Double.isNaN(yValue[i]) ? 0 : yValue[i];
              if (values.containsKey(xValue[i])) {
                double y = values.get(xValue[i]);
                values.put(xValue[i], y + Math.abs(yVal));
              } else {
                values.put(xValue[i], Math.abs(yVal));
              }
            }
          }
        }
      }
    }
    return values;
  }

  /**
   * Adds up, over every slot, the width of its widest series; keys are read as 0 to size-1, which
   * is how calculateSbsPosition numbers them. Example: slots {0.8} and {0.6, 0.7} give 1.5.
   */
  private double getTotalWidth() {
    double totalWidth = 0;
    if (sideBySideSeriesPosition != null) {
      for (int i = 0; i < sideBySideSeriesPosition.size(); i++) {
        double sbsMaxWidth = 0;
        for (ChartSeries chartSeries : sideBySideSeriesPosition.get(i)) {
          CartesianSeries series = (CartesianSeries) chartSeries;
          double width = series.getActualWidth();
          if (sbsMaxWidth > width)
            continue;
          sbsMaxWidth = width;
        }
        totalWidth += sbsMaxWidth;
      }
    }
    return totalWidth;
  }

  /**
   * Widest actual width in one slot, 0 for an empty slot; widths are not clamped here, unlike in
   * updateSBS.
   */
  private double getSBSMaxWidth(List<ChartSeries> chartSeries) {
    double sbsMaxWidth = 0;
    for (ChartSeries series : chartSeries) {
      CartesianSeries cseries = (CartesianSeries) series;
      double width = cseries.getActualWidth();
      if (sbsMaxWidth > width)
        continue;
      sbsMaxWidth = width;
    }
    return sbsMaxWidth;
  }

  /**
   * Gives each side-by-side series its sbsInfo, an x offset range around a category center, scaled
   * by the smallest x gap used as interval. With placement on, slots are laid left to right from
   * half the average slot width times interval to the left. Example: two slots of width 0.8,
   * spacing 0, interval 1 give an average of 0.8 and a start of -0.4; slot 0 gets (-0.4, 0) and
   * slot 1 gets (0, 0.4).
   */
  final void updateSBS() {
    if (sideBySideSeriesPosition != null) {
      double totalSeriesCount = sideBySideSeriesPosition.size();
      double actualStart = 0, actualEnd = 0;
      double tempStart = 0;
      double totalWidth = getTotalWidth();
      totalWidth = totalWidth / totalSeriesCount;
      for (int key = 0; key < sideBySideSeriesPosition.size(); key++) {
        List<ChartSeries> sbsSeries = sideBySideSeriesPosition.get(key);
        double sbsMaxWidth = getSBSMaxWidth(sbsSeries);
        for (ChartSeries shape : sbsSeries) {
          CartesianSeries cshape = (CartesianSeries) shape;
          double spacing;
          // Spacing and width are clamped to [0, 1]: a width of 1.4 becomes 1 and -0.2 becomes 0.
          if (cshape.getActualSpacing() < 0) {
            spacing = 0;
          } else if (cshape.getActualSpacing() > 1) {
            spacing = 1;
          } else {
            spacing = cshape.getActualSpacing();
          }
          double width;
          if (cshape.getActualWidth() < 0) {
            width = 0;
          } else if (cshape.getActualWidth() > 1) {
            width = 1;
          } else {
            width = cshape.getActualWidth();
          }
          // Without side-by-side placement every series is centered on its category: width 0.6
          // gives (-0.3, 0.3).
          if (!mSideBySideSeriesPlacement) {
            cshape.sbsInfo = new DoubleRange(-width / 2, width / 2);
          } else {
            if (cshape.getActualXAxis() == null)
              cshape.sbsInfo = DoubleRange.getEmpty();
            double interval = mSideBySideMinWidth == Double.MAX_VALUE ? 1 : mSideBySideMinWidth;
            int seriesCount = cshape.getActualXAxis().sideBySideSeriesCount;
            // The first slot starts the running position at the left edge; later slots continue
            // from the previous slot's end held in tempStart.
            if (cshape.sideBySideIndex == 0) {
              tempStart = -interval * totalWidth / 2;
            }
            // A series narrower than its slot's widest is shifted by half the difference to center
            // it. Spacing, as a fraction of the slot, is taken evenly from both ends: spacing 0.2
            // with interval 1 and 2 slots trims 0.05 per side, so (-0.4, 0) becomes (-0.35,
            // -0.05).
            actualStart = tempStart + (sbsMaxWidth - width) / seriesCount * interval / 2;
            actualEnd = actualStart + width / seriesCount * interval;
            spacing = (spacing * interval / seriesCount);
            if (!Double.isNaN(actualStart)) {
              actualStart += spacing / 2;
              actualEnd -= spacing / 2;
            }
            cshape.sbsInfo = new DoubleRange(actualStart, actualEnd);
            // The trimmed half is added back so the next slot begins at the untrimmed edge.
            actualEnd += spacing / 2;
          }
        }
        // series in the same group share one slot; the next group starts after it
        tempStart = actualEnd;
      }
    }
  }

  /**
   * This method to get the x , y values for the stacking series
   */
  final void updateStackingValues() {
    // Fills bottomValues and topValues of every stacking series: for each x value, positive and
    // negative y are stacked on separate running totals, and 100% series are first turned into
    // percentages of their x total.
    if (sideBySideSeriesPosition != null) {
      if (!stackingValuesCalculated) {

        StackingSeriesBase series = null;
        StackingSeriesBase previousSeries = null;
        List<ChartSeries> yValuesSeries = null;

        Iterator<ChartSeries> yAxisSeriesIterator = null;

        double[] yValue, xValue;
        int length;
        double xVal, yVal;
        List<ChartSeries> xAxisRegSeries;
        Iterator<ChartSeries> iterator = null;
        ChartSeries cseries = null;
        HashMap<Double, Double> positiveYData, negativeYData, values;
        for (ChartSeries chartSeries : mVisibleSeries) {
          // Set inside the loop, so an empty visible list leaves the work pending for a later
          // call.
          stackingValuesCalculated = true;
          if (chartSeries instanceof StackingSeriesBase) {
            xAxisRegSeries = ((StackingSeriesBase) chartSeries).getActualXAxis().mRegisteredSeries;
            series = ((StackingSeriesBase) chartSeries);
            values = null;
            iterator = xAxisRegSeries.iterator();
            while (iterator.hasNext()) {
              cseries = iterator.next();
              if (cseries instanceof StackingSeriesBase && cseries.mVisibility != com.evdevex.charts.enums.Visibility.Gone) {
                previousSeries = null;
                positiveYData = new HashMap<Double, Double>();
                negativeYData = new HashMap<Double, Double>();
                yAxisSeriesIterator = series.getActualYAxis().mRegisteredSeries.iterator();
                while (yAxisSeriesIterator.hasNext()) {
                  ChartSeries yAxisSeries = yAxisSeriesIterator.next();
                  if (yAxisSeries instanceof StackingSeriesBase
                      && series.getActualXAxis().mRegisteredSeries.contains(yAxisSeries)) {
                    StackingSeriesBase currentSeries = (StackingSeriesBase) yAxisSeries;
                    if (compareSeries(currentSeries, (StackingSeriesBase) cseries)
                        && yAxisSeries.mVisibility != com.evdevex.charts.enums.Visibility.Gone) {

                      // When the grouping label changes between consecutive series on the same x
                      // axis, the running totals restart, so each group stacks from zero.
                      if (checkGroupingSeries(previousSeries, currentSeries)) {
                        positiveYData = new HashMap<Double, Double>();
                        negativeYData = new HashMap<Double, Double>();
                      }
                      // Percent totals come from the series' own slot, or from every series on its
                      // y axis when it is in no slot.
                      yValuesSeries = getGroupedSeries(yAxisSeries);
                      if (yValuesSeries == null) {
                        yValuesSeries = series.getActualYAxis().mRegisteredSeries;
                      }
                      values = getTotalValues(yValuesSeries, series);

                      series = ((StackingSeriesBase) yAxisSeries);

                      length = series.mDataCount;

                      yValue = series.getYValues();
                      xValue = series.getXValues();

                      for (int i = 0; i < length; i++) {
                        xVal = xValue[i];
                        yVal = yValue[i];

                        // For a 100% series y becomes its share of the x total: 3 out of 4 gives
                        // 75; 0 out of 0 yields NaN, which is set to 0.
                        if (values != null && values.size() > 0 && yAxisSeries.getClass().toString().contains("100")) {
                          yVal = (yVal / values.get(xVal)) * 100;
                          yVal = Double.isNaN(yVal) ? 0 : yVal;
                        }

                        // Example: series A with y (2, -1) then B with y (3, -2) at x (0, 1): A
                        // gets bottoms (0, 0) and tops (2, -1); B gets bottoms (2, -1) and tops
                        // (5, -3).
                        if (yVal >= 0) {
                          if (!positiveYData.containsKey(xVal)) {
                            positiveYData.put(xVal, yVal);
                            series.bottomValues[i] = 0;
                            series.topValues[i] = yVal;

                          } else {
                            double t = positiveYData.get(xVal);
                            series.bottomValues[i] = positiveYData.get(xVal);
                            series.topValues[i] = t + yVal;
                            positiveYData.put(xVal, t + yVal);
                          }
                        } else {
                          if (!negativeYData.containsKey(xVal)) {
                            negativeYData.put(xVal, yVal);
                            series.bottomValues[i] = 0;
                            series.topValues[i] = yVal;
                          } else {
                            series.bottomValues[i] = negativeYData.get(xVal);
                            series.topValues[i] = negativeYData.get(xVal) + yVal;
                            negativeYData.put(xVal, negativeYData.get(xVal) + yVal);
                          }
                        }
                      }
                      previousSeries = series;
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

  /**
   * Slot list that holds the series, or null if it is in none; expects sideBySideSeriesPosition to
   * be built.
   */
  List<ChartSeries> getGroupedSeries(ChartSeries chartSeries) {
    List<ChartSeries> groupedSeries = null;
    for (int i = 0; i < sideBySideSeriesPosition.size(); i++) {
      if (sideBySideSeriesPosition.get(i).contains(chartSeries)) {
        groupedSeries = sideBySideSeriesPosition.get(i);
        break;
      }
    }
    return groupedSeries;
  }

  /**
   * Returns true only when both series exist, their grouping labels differ as strings with a null
   * label read as empty, and current is registered on previous's x axis. A null previous, as at
   * the start of a stack, gives false.
   */
  boolean checkGroupingSeries(StackingSeriesBase previousSeries, StackingSeriesBase currentSeries) {
    String prev = "";
    String current = "";
    if (previousSeries != null && currentSeries != null) {

      if (previousSeries.mGroupingLabel != null) {
        prev = previousSeries.mGroupingLabel.toString();
      } else {
        prev = "";
      }

      if (currentSeries.mGroupingLabel != null) {
        current = currentSeries.mGroupingLabel.toString();
      } else {
        current = "";
      }
    }
    return (previousSeries == null) || prev.equals(current) ? false
        : previousSeries.getActualXAxis().mRegisteredSeries.contains(currentSeries);
  }

  /**
   * This method to calculate the index for sbs bar series
   */
  final void calculateSbsPosition() {
    // Builds the slot map from scratch: stacking series that share a y axis, a grouping label and
    // a class share one slot, and every other side-by-side series gets its own.
    // isSbsValueCalculated, cleared first for all visible cartesian series, makes each series take
    // a slot once.
    if (sideBySideSeriesPosition == null) {
      sideBySideSeriesPosition = new HashMap<Integer, List<ChartSeries>>();
      for (ChartSeries chartSeries : mVisibleSeries) {
        if (chartSeries instanceof CartesianSeries) {
          CartesianSeries cartesianSeries = (CartesianSeries) chartSeries;
          cartesianSeries.isSbsValueCalculated = false;
        }
      }
      HashMap<String, Integer> sbsGroupingSeries = null;
      int i = -1;
      for (ChartSeries chartSeries : mVisibleSeries) {
        if (chartSeries instanceof CartesianSeries) {
          CartesianSeries cseries = (CartesianSeries) chartSeries;
          sbsGroupingSeries = new HashMap<String, Integer>();
          if (cseries.getActualXAxis() != null) {
            for (ChartSeries series : cseries.getActualXAxis().mRegisteredSeries) {
              if (!series.isSideBySide())
                continue;
              CartesianSeries sideBySideSeries = (CartesianSeries) series;
              if (!sideBySideSeries.isSbsValueCalculated) {
                if (sideBySideSeries instanceof StackingSeriesBase) {
                  for (ChartSeries cshape : sideBySideSeries.getActualYAxis().mRegisteredSeries) {
                    if (!sideBySideSeries.getActualXAxis().mRegisteredSeries.contains(cshape)
                        || !(cshape instanceof StackingSeriesBase))
                      continue;
                    StackingSeriesBase shape = (StackingSeriesBase) cshape;
                    if (!shape.isSbsValueCalculated) {
                      // String concatenation turns a null label into the key "null", so unlabeled
                      // series group together.
                      String groupID = "" + shape.mGroupingLabel;
                      int count = 0;
                      // count is the size of the slot already holding this group; its last series
                      // decides whether the new one has the same class and y axis.
                      if (sideBySideSeriesPosition.size() > 0 && sbsGroupingSeries.size() > 0
                          && sbsGroupingSeries.containsKey(groupID)) {
                        count = sideBySideSeriesPosition.get(sbsGroupingSeries.get(groupID)).size();
                      }
                      boolean sameType = false;
                      if (count > 0) {
                        StackingSeriesBase regSeries = ((StackingSeriesBase) sideBySideSeriesPosition.get(sbsGroupingSeries
                            .get(groupID)).get(count - 1));
                        if (regSeries != null && regSeries.getActualYAxis().mRegisteredSeries.contains(shape)
                            && compareSeries(regSeries, shape)) {
                          sameType = true;
                        } else {
                          sameType = false;
                        }
                      }
                      // A new group, or one whose last member differs in class or y axis, opens
                      // slot ++i and records i + 1 as the x axis's slot count.
                      if (!sbsGroupingSeries.containsKey(groupID) || !sameType) {
                        sbsGroupingSeries.put(groupID, ++i);
                        cseries.getXAxis().sideBySideSeriesCount = i + 1;
                        sideBySideSeriesPosition.put(i, new ArrayList<ChartSeries>());
                        sideBySideSeriesPosition.get(i).add(shape);
                        shape.sideBySideIndex = i;
                        shape.isSbsValueCalculated = true;
                      } else {
                        // add series to the existing groupID.
                        sideBySideSeriesPosition.get(sbsGroupingSeries.get(groupID)).add(shape);
                        shape.sideBySideIndex = sbsGroupingSeries.get(groupID);
                        shape.isSbsValueCalculated = true;
                      }
                    }
                  }
                } else {
                  // A side-by-side series that is not stacking always takes a slot of its own.
                  sideBySideSeriesPosition.put(++i, new ArrayList<ChartSeries>());
                  cseries.getXAxis().sideBySideSeriesCount = i + 1;
                  sideBySideSeriesPosition.get(i).add(sideBySideSeries);
                  sideBySideSeries.sideBySideIndex = i;
                  sideBySideSeries.isSbsValueCalculated = true;
                }
              }
            }
            // Offsets are placed once an x axis is slotted, and the counter restarts so numbering
            // begins at 0 again.
            updateSBS();
            i = -1;
          }

        }
      }
    }
  }

  /**
   * Same runtime class, compared by class name.
   */
  boolean compareSeries(StackingSeriesBase previousSeries, StackingSeriesBase currentSeries) {
    String className1 = previousSeries.getClass().toString();
    String className2 = currentSeries.getClass().toString();
    return className1.equals(className2);
  }

  /**
   * This method to calculate the minimum width for the side by side bar series.
   */
  final void invalidateMinWidth() {
    // Recomputes the smallest x gap over all side-by-side series in mSeries with more than one
    // point, keeping the old value so updateArea can tell whether slots must move. With no such
    // series it stays Double.MAX_VALUE, which updateSBS treats as 1.
    mPreviousSBSMinWidth = mSideBySideMinWidth;
    mSideBySideMinWidth = Double.MAX_VALUE;
    if (mSeries != null) {
      for (ChartSeries chartSeries : mSeries) {
        if (chartSeries instanceof CartesianSeries) {
          CartesianSeries cseries = (CartesianSeries) chartSeries;
          if (cseries.isSideBySide() && cseries.mChartDataManager != null) {
            if (cseries.mDataCount > 1)
              updateMinWidth(cseries.mChartDataManager.xValues, cseries.mDataCount, cseries.isIndexed());
          }
        }
      }
    }
  }

  /**
   * Folds one series' smallest non-zero gap between sorted x values into mSideBySideMinWidth; the
   * sort works on a copy, so the series data keep their order. Example: x (3, 1, 2, 2) sorts to
   * (1, 2, 2, 3) with gaps 1, 0, 1; the zero gap is skipped, giving 1, while x (0, 0.5, 2) gives
   * 0.5. Indexed or null data, or all-equal values, count as 1.
   */
  final void updateMinWidth(double[] x, int length, boolean indexed) {
    double min = Double.MAX_VALUE;
    if (x == null || indexed) {
      min = 1;
    } else {
      double[] values = x.clone();
      Arrays.sort(values, 0, length);
      for (int i = 0; i < length - 1; i++) {
        double current = values[i];
        double next = values[i + 1];
        double gap = next - current;
        if (gap != 0) {
          min = Math.min(Math.abs(gap), min);
        }
      }
    }
    if (min == Double.MAX_VALUE) {
      min = 1;
    }
    mSideBySideMinWidth = Math.min(mSideBySideMinWidth, min);
    // Stacking is refreshed here too; it runs only while stackingValuesCalculated is false.
    updateStackingValues();
  }

  /**
   * this method will update the legends color when series color model changed.
   * 
   * @param series
   */
  void updateLegendColor(ChartSeries series) {
    // A null or accumulation series updates every legend icon; any other series updates only its
    // own item and stops there.
    if (mLegend != null && mLegend.mVisibility == com.evdevex.charts.enums.Visibility.Visible) {
      if (mLegend.legendLayout != null && mLegend.legendLayout.legendItems != null) {
        for (ChartLegendItem legendItem : mLegend.legendLayout.legendItems) {
          if (series != null && !(series instanceof AccumulationSeries)) {
            if (series == legendItem.mSeries) {
              mLegend.legendLayout.updateLegendIconColor(legendItem);
              return;
            }
          } else {
            mLegend.legendLayout.updateLegendIconColor(legendItem);
          }
        }
      }
    }
  }

  /**
   * Attaches a series appended to mSeries. While no series is visible, its kind picks the area
   * type. Its views join the layers, its axes join mAxes once and get the chart set on them, and
   * it enters the visible list only if Visible and of the area's kind. Side-by-side series reset
   * the slot map, and every visible series is marked to rebuild segments.
   */
  final void addSeries(ChartSeries series) {
    stackingValuesCalculated = false;
    if (mVisibleSeries.size() == 0) {
      if (series instanceof CartesianSeries) {
        setAreaType(CARTESIAN_AXES);
      } else if (series instanceof AccumulationSeries) {
        setAreaType(NONE);
      } else {
        setAreaType(POLAR_AXIS);
      }
    }
    series.mArea = this;
    series.addSeriesView(mSeriesLayout, mDataMarkerLayout);
    if (series instanceof CartesianSeries) {
      CartesianSeries cartesianSeries = ((CartesianSeries) series);

      if (cartesianSeries.getXAxis() != null) {
        if (!mAxes.contains(cartesianSeries.getXAxis()))
          mAxes.add(cartesianSeries.getXAxis());
        cartesianSeries.getXAxis().mSfChart = this;
      }
      if (cartesianSeries.getYAxis() != null) {
        cartesianSeries.getYAxis().mSfChart = this;
        if (!mAxes.contains(cartesianSeries.getYAxis()))
          mAxes.add(cartesianSeries.getYAxis());
      }
      if (cartesianSeries.isSideBySide())
        sideBySideSeriesPosition = null;
      if (areaType == CARTESIAN_AXES || areaType == Integer.MAX_VALUE) {
        if (series.mVisibility == com.evdevex.charts.enums.Visibility.Visible) {
          mVisibleSeries.add(series);
        }
      }
    } else if (series instanceof AccumulationSeries) {
      if (areaType == NONE || areaType == Integer.MAX_VALUE) {
        if (series.mVisibility == com.evdevex.charts.enums.Visibility.Visible) {
          mVisibleSeries.add(series);
        }
      }
    } else if (series instanceof PolarSeries) {
      if (areaType == POLAR_AXIS || areaType == Integer.MAX_VALUE) {
        if (series.mVisibility == com.evdevex.charts.enums.Visibility.Visible) {
          mVisibleSeries.add(series);
        }
      }
    }
    // The legend position follows the series' place in mSeries.
    addLegend(mSeries.indexOf(series), series);
    series.onAttachedToChart();

    resetSegments();

    scheduleUpdateArea();
  }

  /**
   * Inserts a series at a position; invalidateVisibleSeries runs first so the area type follows
   * the first series in mSeries. The visible index is clamped, so index 5 with two visible series
   * appends at 2, and the contains checks stop a second entry when that rebuild already added it.
   */
  final void addSeriesAtIndex(int index, ChartSeries series) {
    stackingValuesCalculated = false;
    invalidateVisibleSeries();

    series.mArea = this;
    series.addSeriesView(mSeriesLayout, mDataMarkerLayout);
    if (series instanceof CartesianSeries) {
      CartesianSeries cartesianSeries = ((CartesianSeries) series);

      if (cartesianSeries.getXAxis() != null) {
        if (!mAxes.contains(cartesianSeries.getXAxis()))
          mAxes.add(cartesianSeries.getXAxis());
        cartesianSeries.getXAxis().mSfChart = this;
      }
      if (cartesianSeries.getYAxis() != null) {
        cartesianSeries.getYAxis().mSfChart = this;
        if (!mAxes.contains(cartesianSeries.getYAxis()))
          mAxes.add(cartesianSeries.getYAxis());
      }
      if (cartesianSeries.isSideBySide())
        sideBySideSeriesPosition = null;
      if (areaType == CARTESIAN_AXES || areaType == Integer.MAX_VALUE) {
        if (series.mVisibility == com.evdevex.charts.enums.Visibility.Visible && !mVisibleSeries.contains(series)) {
          mVisibleSeries.add(Math.min(index, mVisibleSeries.size()), series);
        }
      }
    } else if (series instanceof AccumulationSeries) {
      if (areaType == NONE || areaType == Integer.MAX_VALUE) {
        if (series.mVisibility == com.evdevex.charts.enums.Visibility.Visible && !mVisibleSeries.contains(series)) {
          mVisibleSeries.add(Math.min(index, mVisibleSeries.size()), series);
        }
      }
    } else if (series instanceof PolarSeries) {
      if (areaType == POLAR_AXIS || areaType == Integer.MAX_VALUE) {
        if (series.mVisibility == com.evdevex.charts.enums.Visibility.Visible && !mVisibleSeries.contains(series)) {
          mVisibleSeries.add(Math.min(index, mVisibleSeries.size()), series);
        }
      }
    }
    addLegend(index, series);

    series.onAttachedToChart();

    resetSegments();

    scheduleUpdateArea();
  }

  /**
   * Adds an item only when a legend exists and is Visible and the series is set to show on the
   * legend.
   */
  void addLegend(int index, ChartSeries series) {
    if (mLegend != null && mLegend.mVisibility == com.evdevex.charts.enums.Visibility.Visible) {
      if (series.mVisibilityOnLegend == com.evdevex.charts.enums.Visibility.Visible) {
        mLegend.addLegendItem(index, series);
      }
    }
  }

  /**
   * Detaches a series: legend item, visible entry, views, then axes; side-by-side and stacking
   * removals drop the slot map so it is rebuilt.
   */
  final void removeSeries(ChartSeries series) {
    stackingValuesCalculated = false;
    if (mLegend != null) {
      if (series.mVisibilityOnLegend == com.evdevex.charts.enums.Visibility.Visible) {
        mLegend.removeLegendItem(series);
      }
    }
    if (mVisibleSeries.contains(series)) {
      mVisibleSeries.remove(series);
    }
    invalidateVisibleSeries();
    series.removeSeriesView(mSeriesLayout, mDataMarkerLayout);

    // A cartesian series leaves its axes, and an axis left with no series leaves the chart.
    if (!(series instanceof AccumulationSeries || series instanceof PolarSeries)) {
      CartesianSeries cartesianSeries = (CartesianSeries) series;

      ChartAxis xAxis = cartesianSeries.getXAxis();
      ChartAxis yAxis = cartesianSeries.getYAxis();

      if (xAxis != null) {
        if (xAxis.mRegisteredSeries.contains(series)) {
          xAxis.removeRegisteredSeries(series);
        }
        // The primary x axis and the secondary y axis stay in mAxes even with no series left.
        if (xAxis.mRegisteredSeries.size() == 0 && xAxis != mPrimaryAxis) {
          mAxes.remove(xAxis);
        }
      }

      if (yAxis != null) {
        if (yAxis.mRegisteredSeries.contains(series)) {
          yAxis.removeRegisteredSeries(series);
        }
        if (yAxis.mRegisteredSeries.size() == 0 && yAxis != mSecondaryAxis) {
          mAxes.remove(yAxis);
        }
      }
    }
    if (series.isSideBySide() || series instanceof StackingSeriesBase) {
      sideBySideSeriesPosition = null;
    }
    resetSegments();
    scheduleUpdateArea();
  }

  /**
   * Re-derives the area type from the first series in mSeries, falling back to cartesian when it
   * is empty. Only on a change is the visible list rebuilt: every series view is shown, then
   * Visible series of another kind are hidden and left out. Example: removing a leading cartesian
   * series so an accumulation one comes first switches to no axes and hides the remaining Visible
   * cartesian series.
   */
  void invalidateVisibleSeries() {
    if (mSeries.size() == 0) {
      setAreaType(CARTESIAN_AXES);
      mVisibleSeries.clear();
    } else {
      int seriesAreaType = 0;
      if (mSeries.get(0) instanceof CartesianSeries) {
        seriesAreaType = CARTESIAN_AXES;
      } else if (mSeries.get(0) instanceof AccumulationSeries) {
        seriesAreaType = NONE;
      } else {
        seriesAreaType = POLAR_AXIS;
      }
      if (seriesAreaType != areaType) {
        setAreaType(seriesAreaType);
        mVisibleSeries.clear();
        for (ChartSeries shape : mSeries) {
          if (shape.mSeriesRenderer != null) {
            shape.mSeriesRenderer.getView().setVisibility(VISIBLE);

          }
          if (shape.mVisibility == com.evdevex.charts.enums.Visibility.Visible) {
            if (areaType == CARTESIAN_AXES && shape instanceof CartesianSeries) {
              mVisibleSeries.add(shape);
            } else if (areaType == NONE && shape instanceof AccumulationSeries) {
              mVisibleSeries.add(shape);
            } else if (areaType == POLAR_AXIS && shape instanceof PolarSeries) {
              mVisibleSeries.add(shape);
            } else {
              if (shape.mSeriesRenderer != null) {
                shape.mSeriesRenderer.getView().setVisibility(GONE);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Marks every visible series so updateArea rebuilds its segments.
   */
  private void resetSegments() {
    ChartSeries series = null;
    for (Iterator<ChartSeries> iterator = mVisibleSeries.iterator(); iterator.hasNext();) {
      series = iterator.next();
      series.mSegmentsCreated = false;

    }
  }

  /**
   * Series without their own axes fall back to the chart's primary x axis and secondary y axis;
   * updateArea calls this before slotting.
   */
  void setAxisForSeries(CartesianSeries series) {
    if (series != null) {
      if (series.getXAxis() == null) {
        series.setXAxis(mPrimaryAxis);
      }
      if (series.getYAxis() == null) {
        series.setYAxis(mSecondaryAxis);
      }
    }
  }

  void setAxisThickness(float left, float top, float right, float bottom) {
    mAxisLeft = left;
    mAxisBottom = bottom;
    mAxisRight = right;
    mAxisTop = top;
  }

  /**
   * -1 when the series is not in mSeries.
   */
  int getSeriesIndex(ChartSeries series) {
    return mSeries.indexOf(series);
  }

  /**
   * With axes, the axis and grid layouts measure against mAvailableSize and redraw; with none, the
   * plot fills the whole available size. The series, marker, strip-line and indicator layers then
   * move to the plot's top-left, so their own coordinates start at its corner, and the last two
   * are clipped to its size.
   */
  private void measureAxis() {

    if (areaType == CARTESIAN_AXES || areaType == POLAR_AXIS || areaType == Integer.MAX_VALUE) {

      mAxisRenderer.axisLayout.measure(mAvailableSize);

      mAxisRenderer.invalidate();

      mGridLinesRenderer.axisLayout.measure(mAvailableSize);

      mGridLinesRenderer.invalidate();

    } else if (areaType == NONE) {

      mSeriesClipRect = new RectF(0, 0, mAvailableSize.mWidth, mAvailableSize.mHeight);

    }

    mSeriesLayout.setX(mSeriesClipRect.left);
    mSeriesLayout.setY(mSeriesClipRect.top);

    mDataMarkerLayout.setX(mSeriesClipRect.left);
    mDataMarkerLayout.setY(mSeriesClipRect.top);

    mChartStripLinesRenderer.setX(mSeriesClipRect.left);
    mChartStripLinesRenderer.setY(mSeriesClipRect.top);
    
    mTechnicalIndicatorRenderer.setX(mSeriesClipRect.left);
    mTechnicalIndicatorRenderer.setY(mSeriesClipRect.top);
    
    mTechnicalIndicatorRenderer.setClipBounds(new RectF(0, 0, mSeriesClipRect.width(), mSeriesClipRect.height()));
    mChartStripLinesRenderer.setClipBounds(new RectF(0, 0, mSeriesClipRect.width(), mSeriesClipRect.height()));
  }

  public ObservableArrayList<ChartBehavior> getBehaviors() {
    return mBehaviors;
  }

  /**
   * Hooks the change listener and binds the members already in the list, since onAddAll with the
   * full size walks all of them.
   */
  public void setBehaviors(ObservableArrayList<ChartBehavior> behaviors) {
    this.mBehaviors = behaviors;
    this.mBehaviors.setOnCollectionChangedListener(behaviorCollectionChanged);
    behaviorCollectionChanged.onAddAll(behaviors.size());
  }

  public ObservableArrayList<FinancialTechnicalIndicator> getTechnicalIndicators() {
    return mIndicators;
  }

  /**
   * Unlike setBehaviors, indicators already in the list are not bound; only later additions go
   * through the listener.
   */
  public void setTechnicalIndicators(ObservableArrayList<FinancialTechnicalIndicator> indicators) {
    mIndicators = indicators;
    mIndicators.setOnCollectionChangedListener(indicatorCollectionChanged);
  }

  /**
   * this method will remove default selection behaviour
   */
  void removeDefaultSelectionBehaviors() {
    // Removes a default selection behavior only when a non-default one is also present; with
    // several defaults, the last one found goes. Example: [default, custom] becomes [custom],
    // while [default] alone stays.
    int position = -1;
    boolean isPresent = false;
    for (ChartBehavior behavior : mBehaviors) {
      if (behavior instanceof ChartSelectionBehavior) {
        if (((ChartSelectionBehavior) behavior).isDefaultBehavior) {
          position = mBehaviors.indexOf(behavior);
        } else {
          isPresent = true;
        }
      }
    }
    if (position >= 0 && isPresent)
      mBehaviors.remove(position);
  }
  /**
   * this method will remove default tooltip behaviour
   * @param object new tooltip behavior
   */
  void removeDefaultTooltipBehaviors(Object object) {
    // Removes one tooltip behavior other than the given one, the last found, so adding a tooltip
    // behavior displaces an earlier one.
    int position = -1;
    for (ChartBehavior behavior : mBehaviors) {
      if (behavior instanceof ChartTooltipBehavior) {
        if (object != behavior) {
          position = mBehaviors.indexOf(behavior);
        }
      }
    }
    if (position >= 0)
      mBehaviors.remove(position);
  }

  /**
   * Runs on every layout pass. Default axes are assigned first because slotting reads each series'
   * x axis; segments are rebuilt next; axes are measured before series are drawn and markers are
   * clipped to mSeriesClipRect; behaviors hear about the new layout last.
   */
  void updateArea() {
    ChartAxis axis;
    for (ChartSeries shape : mVisibleSeries) {
      if (shape instanceof CartesianSeries) {
        setAxisForSeries((CartesianSeries) shape);
      }
    }

    // Side-by-side slices depend on the smallest x gap of all such series: when it changed, or the
    // series changed, the slices are placed again and those series rebuild their segments.
    invalidateMinWidth();
    if (mPreviousSBSMinWidth != mSideBySideMinWidth) {
      sideBySideSeriesPosition = null;
    }
    if (sideBySideSeriesPosition == null) {
      calculateSbsPosition();
      for (ChartSeries shape : mVisibleSeries) {
        if (shape.isSideBySide()) {
          shape.mSegmentsCreated = false;
        }
      }
    }

    // Series marked unbuilt get new segments and start their data marker labels afresh.
    for (ChartSeries shape : mVisibleSeries) {
      if (!shape.mSegmentsCreated) {
        shape.internalCreateSegments();
        shape.dataMarkerLabels.clear();
        shape.mCanCreateNewDataMarker = true;

        // When labels are shown and a label-created listener is set, existing marker views are
        // removed so the labels are built again.
        if (shape.mDataMarkerRenderer != null
            && shape.onDataMarkerLabelCreatedListener != null
            && shape.dataMarker != null
            && shape.dataMarker.showLabel
            && ((RelativeLayout) shape.mDataMarkerRenderer).getChildCount() > 0)
          ((RelativeLayout) shape.mDataMarkerRenderer).removeAllViews();

        shape.mSegmentsCreated = true;
      }
      if (shape instanceof AxisBase) {
        shape.updateRange();
      }
    }
    // Visible indicators with data build their points once; mPointsGenerated keeps later passes
    // from redoing it.
    if (mIndicators != null) {
      for (FinancialTechnicalIndicator technicalIndicator : mIndicators) {
        if (technicalIndicator.getVisibility() == com.evdevex.charts.enums.Visibility.Visible && !technicalIndicator.mPointsGenerated && technicalIndicator.mChartDataManager != null && technicalIndicator.getDataSource() != null) {
          technicalIndicator.generatePoints();
          technicalIndicator.mPointsGenerated = true;
        }
      }
    }
    if(mTechnicalIndicatorRenderer != null) {
      mTechnicalIndicatorRenderer.invalidate();
    }

    measureAxis();

    for (ChartSeries series : mVisibleSeries) {
      series.invalidate();
      if (series.dataMarker != null) {
        // Markers and labels are clipped to the series area, as the layers above it are.
        series.mDataMarkerRenderer.setClipBounds(new RectF(0, 0, mSeriesClipRect.width(), mSeriesClipRect.height()));
        // mCanCreateNewDataMarker is cleared after drawing and set again only when segments are
        // rebuilt above.
        if (series.dataMarker.showLabel || series.dataMarker.showMarker) {
          series.drawMarkerAndLabel();
          series.mCanCreateNewDataMarker = false;
        }
      }
    }

    // Cleared only after the work, so scheduleUpdateArea calls made during this pass do not
    // request another layout.
    mIsScheduled = false;

    if (mBehaviorRenderer != null)
      mBehaviorRenderer.invalidate();

    if (mChartStripLinesRenderer != null)
      mChartStripLinesRenderer.getView().invalidate();
    if (mBehaviors != null) {

      for (ChartBehavior behavior : mBehaviors) {
        behavior.onLayoutUpdated();
      }

    }

    // Axis scrolling flags are cleared once no touch is down, so a pass during a drag leaves them
    // set.
    if (!isTouchDown) {
      Iterator<ChartAxis> iterator = mAxes.iterator();
      while (iterator.hasNext()) {
        axis = iterator.next();
        axis.isScrolling = false;
      }
    }
  }

  public ChartTitle getTitle() {
    return mTitle;
  }

  /**
   * Returns the legend instance which is used to show the legend for the chart
   * 
   * @return legend instance
   */
  public ChartLegend getLegend() {
    // Created on first request and added to the root layout; items for series already present are
    // added then, because addLegend skips series while no legend exists.
    if (mLegend == null) {
      mLegend = new ChartLegend(getContext());
      mLegend.area = this;
      // The legend sits below the plot area, which shrinks to make room for it.
      mLegend.setId(View.generateViewId());
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
      mRootLayout.addView(mLegend, params);
      ((RelativeLayout.LayoutParams) mAreaLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, mLegend.getId());
      if (mSeries != null) {
        for (ChartSeries series : mSeries) {
          addLegend(mSeries.indexOf(series), series);
        }
      }
    }
    return mLegend;
  }

  /**
   * Returns colorModel instance which is used to define the select palette for
   * the chart
   * 
   * @return colorModel instance
   */
  public ChartColorModel getColorModel() {
    return mColorModel;
  }

  /**
   * Returns an value indicates whether chart view using side by side placement or not
   * 
   * @return true if side by side placement enabled , otherwise it return false
   */
  public boolean isSideBySideSeriesPlacement() {
    return mSideBySideSeriesPlacement;
  }

  /**
   * Sets whether side by side bar/column series are placed next to each other within a category.
   * 
   * @param sbs
   *        set to true to place the side by side series next to each other, otherwise false
   */
  public void setSideBySideSeriesPlacement(boolean sbs) {
    // Side-by-side series rebuild their segments with the new offsets on the next pass.
    if (mSideBySideSeriesPlacement != sbs) {
      mSideBySideSeriesPlacement = sbs;
      for (ChartSeries series : mVisibleSeries) {
        if (series.isSideBySide()) {
          series.mSegmentsCreated = false;
        }
      }
      scheduleUpdateArea();
    }
  }

  public RectF getSeriesClipRect() {
    return mSeriesClipRect;
  }

  public ChartSeriesCollection getSeries() {
    return mSeries;
  }

  /**
   * Swaps the whole collection: each old series is detached and the old list unhooked, then each
   * new series is attached in order; null leaves the chart with no series list.
   */
  public void setSeries(ChartSeriesCollection series) {
    if (mSeries != series) {
      if (mSeries != null) {
        for (ChartSeries chartSeries : mSeries) {
          removeSeries(chartSeries);
        }
        mSeries.setOnCollectionChangedListener(null);
      }

      mSeries = series;

      mVisibleSeries.clear();

      if (mSeries != null) {
        mSeries.setOnCollectionChangedListener(seriesCollectionChanged);
        for (ChartSeries chartSeries : series) {
          addSeries(chartSeries);
        }
      }
    }
  }

  /**
   * Returns the instance of primary axis
   * 
   * @return an instance of ChartAxis class
   */
  public ChartAxis getPrimaryAxis() {
    return mPrimaryAxis;
  }

  /**
   * set primaryAxis instance to the chart
   * 
   * @param primaryAxis
   *        primaryAxis instance
   */
  public void setPrimaryAxis(ChartAxis primaryAxis) {
    // Null detaches the old primary axis from mAxes and from the visible series using it and marks
    // them for rebuild. Otherwise the axis is forced horizontal and replaces the old one, whose
    // series lose it and pick up the new one in updateArea through setAxisForSeries; a new axis
    // goes to the front of mAxes.
    if (mPrimaryAxis != primaryAxis) {
      if (primaryAxis == null && mPrimaryAxis != null) {
        mAxes.remove(mPrimaryAxis);
        for (ChartSeries chartSeries : mVisibleSeries) {
          if (chartSeries instanceof CartesianSeries) {
            CartesianSeries cseries = (CartesianSeries) chartSeries;
            if (cseries.getXAxis() == mPrimaryAxis) {
              cseries.setXAxis(null);
              chartSeries.mSegmentsCreated = false;
            }
          }
        }
        mPrimaryAxis = null;
      } else {
        primaryAxis.mOrientation = Orientation.Horizontal;
        if (mPrimaryAxis != null && mAxes.contains(mPrimaryAxis)) {
          mAxes.remove(mPrimaryAxis);
          for (ChartSeries chartSeries : mVisibleSeries) {
            if (chartSeries instanceof CartesianSeries) {
              CartesianSeries cseries = (CartesianSeries) chartSeries;
              if (cseries.getXAxis() == mPrimaryAxis) {
                cseries.setXAxis(null);
              }
            }
          }
        }
        mPrimaryAxis = primaryAxis;
        primaryAxis.mSfChart = this;
        if (!mAxes.contains(primaryAxis)) {
          mAxes.add(0, primaryAxis);
        }
        for (ChartSeries chartSeries : mVisibleSeries) {
          if (chartSeries instanceof CartesianSeries) {
            CartesianSeries cseries = (CartesianSeries) chartSeries;
            // Side-by-side series left without an x axis are asked to update their minimum width.
            if (cseries.getXAxis() == null && cseries.isSideBySide()) {
              cseries.updateMinWidth();
            }
          }
        }

        scheduleUpdateArea();
      }

    }
  }

  /**
   * Returns the secondary axis instance in chart
   * 
   * @return an instance of secondary axis
   */
  public RangeAxisBase getSecondaryAxis() {
    return mSecondaryAxis;
  }

  /**
   * set secondaryAxis instance to the chart
   * 
   * @param secondaryAxis
   *        secondaryAxis instance
   */
  public void setSecondaryAxis(RangeAxisBase secondaryAxis) {
    // Mirrors setPrimaryAxis for the y axis, forced vertical; a newly added secondary axis is also
    // inserted at index 0, ahead of a primary axis added earlier.
    if (mSecondaryAxis != secondaryAxis) {
      if (secondaryAxis == null && mSecondaryAxis != null) {
        mAxes.remove(mSecondaryAxis);

        for (ChartSeries chartSeries : mVisibleSeries) {
          if (chartSeries instanceof CartesianSeries) {
            CartesianSeries cseries = (CartesianSeries) chartSeries;
            if (cseries.getYAxis() == mSecondaryAxis) {
              cseries.setYAxis(null);
              chartSeries.mSegmentsCreated = false;
            }
          }
        }
        mSecondaryAxis = null;
      } else {
        secondaryAxis.mOrientation = Orientation.Vertical;
        if (mSecondaryAxis != null && mAxes.contains(mSecondaryAxis)) {
          mAxes.remove(mSecondaryAxis);
          for (ChartSeries chartSeries : mVisibleSeries) {
            if (chartSeries instanceof CartesianSeries) {
              CartesianSeries cseries = (CartesianSeries) chartSeries;
              if (cseries.getYAxis() == mSecondaryAxis) {
                cseries.setYAxis(null);
              }
            }
          }
        }
        mSecondaryAxis = secondaryAxis;
        secondaryAxis.mSfChart = this;
        if (!mAxes.contains(secondaryAxis)) {
          mAxes.add(0, secondaryAxis);
        }
        scheduleUpdateArea();
      }
    }
  }

  /**
   * Redraw the visible part of chart
   */
  public void redrawChart() {
    // Repaints the layers without rebuilding segments or laying out again.
    if (mAxisRenderer != null)
      mAxisRenderer.invalidate();
    if (mGridLinesRenderer != null)
      mGridLinesRenderer.invalidate();
    if (mSeries != null) {
      for (ChartSeries series : mSeries) {
        if (series.mSeriesRenderer != null) {
          series.mSeriesRenderer.getView().invalidate();
        }
        if (series.mDataMarkerRenderer != null)
          series.mDataMarkerRenderer.getView().invalidate();
      }
    }
    if (mChartStripLinesRenderer != null)
      mChartStripLinesRenderer.getView().invalidate();
  }

  /**
   * Marks every series, visible or not, to rebuild segments and schedules a full update.
   */
  public void reloadChart() {
    if (mSeries != null) {
      for (Iterator<ChartSeries> iterator = mSeries.iterator(); iterator.hasNext();) {
        ChartSeries series = iterator.next();
        series.mSegmentsCreated = false;
      }
    }
    scheduleUpdateArea();
  }

  /**
   * This method is used to convert the points to value in the specified axis
   * 
   * @param axis
   *        the ChartAxis instance
   * @param point
   *        the point which to be converted to value
   * @return converted value
   */
  public float pointToValue(ChartAxis axis, PointF point) {
    // Moves the point from chart-view coordinates into the plot area before the axis converts it:
    // with bounds at left 40 and top 20, point (100, 50) reaches the axis as (60, 30).
    return axis.pointToValue(new PointF(point.x - getSeriesBounds().left, point.y - getSeriesBounds().top));
  }

  double pointToValue(ChartAxis axis, double x, double y) {
    return axis.pointToValue((x - getSeriesBounds().left), (y - getSeriesBounds().top));
  }

  /**
   * Returns the series bounds of the chart
   * 
   * @return seriesBounds
   */
  public RectF getSeriesBounds() {
    // Plot rectangle offset by the area layout's position, giving chart-view coordinates; the same
    // RectF is overwritten on each call, so a caller that keeps it sees later values.
    mSeriesBounds.set(mSeriesClipRect.left + mAreaLayout.getX(), mSeriesClipRect.top + mAreaLayout.getY(),
      mSeriesClipRect.right + mAreaLayout.getX(), mSeriesClipRect.bottom + mAreaLayout.getY());
    return mSeriesBounds;
  }

  /**
   * This method is used to convert the point from the value with respect to specified axis instance
   * 
   * @param axis
   * @param d
   *        the value to convert
   * @return converted point
   */
  public float valueToPoint(ChartAxis axis, double d) {
    // Inverse of pointToValue: the axis position is shifted by the bounds' left for horizontal
    // axes and by top otherwise, so axis point 60 with left 40 gives 100; a null axis gives NaN.
    float value = Float.NaN;
    if (axis != null) {
      if (axis.mOrientation == Orientation.Horizontal) {
        value = axis.valueToPoint(d) + getSeriesBounds().left;
      } else {
        value = axis.valueToPoint(d) + getSeriesBounds().top;
      }
    }
    return value;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    // When the measured size differs from the one the axes were sized for, it is adopted, and the
    // axes are measured now unless an update is pending, in which case updateArea measures them.
    if (heightMeasureSpec != 0 && (mActualSize.mHeight != mAvailableSize.mHeight || mActualSize.mWidth != mAvailableSize.mWidth)) {
      mAvailableSize = mActualSize;
      if (!mIsScheduled) {
        measureAxis();
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Every layout pass, including those requested by scheduleUpdateArea, runs the full update.
    updateArea();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Accumulation series that explode on touch get down and up events, and behaviors, if any, get
    // every event. While behaviors exist and the touch, less padding, lands in the plot area, the
    // parent is asked not to intercept, so scrolling containers do not take the gesture. The
    // view's own handling still runs, and true is returned if anything took part.
    handled = false;
    if (mSeries != null) {
      for (ChartSeries chartSeries : mSeries) {
        boolean isExplodable = (chartSeries instanceof AccumulationSeries)
            && ((AccumulationSeries) chartSeries).isExplodableOnTouch();
        if (isExplodable) {
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            chartSeries.onTouchDown(event);
          } else if (event.getAction() == MotionEvent.ACTION_UP) {
            chartSeries.onTouchUp(event);
          }
          handled = true;
        }
      }
    }
    if (getBehaviors() != null && getBehaviors().size() >= 1) {
      handled = true;
      for (ChartBehavior behavior : mBehaviors) {
        behavior.onTouchEvent(event);
      }
      if (getParent() != null && mSeriesClipRect.contains(event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()))
        getParent().requestDisallowInterceptTouchEvent(true);
    }
    super.onTouchEvent(event);
    return handled;
  }
  /**
   * Callbacks raised by the chart, each given this chart and the related event or tooltip view.
   */
  public interface OnSelectionChangedListener {
    public void onSelectionChanged(SfChart chart, ChartSelectionEvent e);
  }
  
  public interface OnSelectionChangingListener {
    public void onSelectionChanging(SfChart chart, ChartSelectionChangingEvent e);
  }

  public interface OnZoomStartListener {
    void OnZoomStartListener(SfChart sfChart, ChartZoomStartEvent e);
  }

  public interface OnZoomDeltaListener {
    void OnZoomDeltaListener(SfChart sfChart, ChartZoomDeltaEvent e);
  }

  public interface OnZoomEndListener {
    void OnZoomEndListener(SfChart sfChart, ChartZoomEvent e);
  }

  public interface OnResetZoomListener {
    void OnResetZoomListener(SfChart sfChart, ChartResetZoomEvent e);
  }

  public interface OnScrollListener {
    void OnScrollListener(SfChart sfChart, ChartScrollEvent e);
  }

  /**
   * This interface will invoke when the selection zoom has been started
   */
  public interface OnSelectionZoomStartListener {
    public void onSelectionZoomStartListener(SfChart sfChart, ChartSelectionZoomEvent e);
  }

  public interface OnSelectionZoomDeltaListener {
    public void OnSelectionZoomDeltaListener(SfChart sfChart, ChartSelectionZoomDeltaEvent e);
  }

  public interface OnSelectionZoomEndListener {
    public void OnSelectionZoomEndListener(SfChart sfChart, ChartSelectionZoomEvent e);
  }

  public interface OnLabelsGeneratedListener {
    public void onLabelsGenerated(SfChart sfChart, List<ChartPointInfo> chartPointInfo);
  }
  
  public interface OnTooltipCreatedListener {
    public void onCreated(SfChart sfChart, TooltipView view);
  }
  
  public interface OnTooltipDismissListener {
    public void onDismiss(SfChart sfChart, TooltipView view);
  }
}
