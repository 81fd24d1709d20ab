package com.evdevex.charts;

public class CandleSeries extends FinancialSeriesBase {
  boolean mSolidCandlesEnabled;

  protected ChartSegment createSegment() {
    return null;
  }

  protected void createSegments() {
  }
}
