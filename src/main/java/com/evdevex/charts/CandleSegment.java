package com.evdevex.charts;

public class CandleSegment extends HiLoOpenCloseSegment {
}
