package com.evdevex.charts;

/**
 * The segment of a candle series. The library reads only its kind: unlike a high-low bar, a candle
 * keeps the series' stroke colour when its selection is cleared.
 */
public class CandleSegment extends HiLoOpenCloseSegment {
}
