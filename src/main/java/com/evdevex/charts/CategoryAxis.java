package com.evdevex.charts;

public class CategoryAxis extends ChartAxis {
}
