package com.evdevex.charts;

public class ChartSelectionChangingEvent {
}
