// Stand-in for MPAndroidChart's Description (library not served): the type of
// Chart.setDescription, which the app only ever calls with null.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
