// Stand-in for MPAndroidChart's BarChart (library not served): keeps its BarData, axes and
// settings, places grouped bars, and draws only the plain box of Chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BarData getBarData() {
        return getData();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        this.drawGridBackground = enabled;
    }

    /**
     * Places the i-th entries of all data sets side by side as group i. Groups start at fromX and
     * are groupSpace + sets * (barWidth + barSpace) wide; each bar's x is set to its centre. Needs
     * the data and its bar width set first.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        BarData data = getData();
        if (data == null) {
            return;
        }
        List<BarDataSet> sets = data.getDataSets();
        float slot = data.getBarWidth() + barSpace;
        float groupWidth = groupSpace + sets.size() * slot;
        for (int s = 0; s < sets.size(); s++) {
            List<BarEntry> entries = sets.get(s).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                entries.get(i).setX(fromX + i * groupWidth + groupSpace / 2f + s * slot + slot / 2f);
            }
        }
        invalidate();
    }
}
