// Stand-in for MPAndroidChart's ValueFormatter (com.github.mikephil.charting.formatter): the base
// class of the app's bar value and axis label formatters. The stand-in chart asks it for the text
// of each bar value and each axis label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    /**
     * No getAxisLabel or getBarLabel, unlike MPAndroidChart.
     */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
