/*
 * An abstract x-y data series that adds no members of its own.
 */
package com.evdevex.charts;

public abstract class BubbleSeries extends XyDataSeries {
}
