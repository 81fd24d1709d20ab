/*
 * An abstract accumulation series that adds no members of its own.
 */
package com.evdevex.charts;

public abstract class CircularSeries extends AccumulationSeries {
}
