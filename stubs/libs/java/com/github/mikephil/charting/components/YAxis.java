// Stand-in for MPAndroidChart's YAxis (library not served): the left and right value axes of a
// bar chart; the app uses only the AxisBase settings.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
