package com.evdevex.charts;

public class ChartSelectionEvent {
}
