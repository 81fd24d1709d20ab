package com.evdevex.charts;

/**
 * A financial series drawn as candles. The library reads only its kind (candles keep their own
 * stroke colour and place their open and close labels at the body) and mSolidCandlesEnabled; it
 * draws no candles itself, so a subclass creates the segments.
 */
public abstract class CandleSeries extends FinancialSeriesBase {
  /**
   * Whether every candle takes the bull or bear colour from its own open and close instead of the
   * previous close.
   */
  boolean mSolidCandlesEnabled;
}
