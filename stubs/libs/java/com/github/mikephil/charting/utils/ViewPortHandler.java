// Stand-in for MPAndroidChart's ViewPortHandler (library not served): the stand-in charts draw
// no content area, so this only fills the last parameter of IValueFormatter.getFormattedValue.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
