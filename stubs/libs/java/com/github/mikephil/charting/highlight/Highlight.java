// Stand-in for MPAndroidChart's Highlight (library not served): the type handed to
// OnChartValueSelectedListener.onValueSelected. The stand-in charts highlight nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
