package com.evdevex.charts;

/**
 * A financial series drawn as candles. The first commit reads only its kind (candles keep their
 * own stroke colour and place their open and close labels at the body) and mSolidCandlesEnabled;
 * it has no candle drawing, so this series creates no segments.
 */
public class CandleSeries extends FinancialSeriesBase {
  /**
   * Whether every candle takes the bull or bear colour from its own open and close instead of the
   * previous close.
   */
  boolean mSolidCandlesEnabled;

  protected ChartSegment createSegment() {
    return null;
  }

  protected void createSegments() {
  }
}
