package com.evdevex.charts;

public abstract class RangeAxisBase extends ChartAxis {
}
