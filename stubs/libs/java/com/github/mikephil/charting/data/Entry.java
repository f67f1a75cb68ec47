// Stand-in for MPAndroidChart's Entry (library not served): one data point, x and y.
package com.github.mikephil.charting.data;

public class Entry {

    private float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    /** Moves the point along x; BarChart.groupBars uses it to place grouped bars. */
    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
