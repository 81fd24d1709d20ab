/*
 * Abstract subclass of RangeSeriesBase that adds no members of its own.
 */
package com.evdevex.charts;

public abstract class RangeColumnSeries extends RangeSeriesBase {
}
