/*
 * Maps MPAndroidChart axis positions to text labels: position n shows the nth string given, and
 * other positions show an empty label.
 */
package com.example.goldmedal.stockreport.Common;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.Collection;

public class CustomAxisValueFormatter implements IAxisValueFormatter {

    private String[] mValues = new String[]{};
    private int mValueCount = 0;

    public CustomAxisValueFormatter(Collection<String> values) {
        if (values != null) {
            setValues(values.toArray(new String[values.size()]));
        }
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int entryIndex = Math.round(value);
        // A label is shown only when rounding and truncation agree. For example, 2.4 gives index
        // 2, but 2.6 rounds to 3 and truncates to 2, so it returns "".
        if (entryIndex < 0 || entryIndex >= mValueCount || entryIndex != (int) value) {
            return "";
        }

        return mValues[entryIndex];
    }

    public void setValues(String[] values) {

        if (values == null) {
            values = new String[]{};
        }

        mValues = values;
        mValueCount = values.length;
    }

}
