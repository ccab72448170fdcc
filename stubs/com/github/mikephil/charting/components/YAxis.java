// Stand-in for MPAndroidChart's YAxis (com.github.mikephil.charting.components): a value axis of a
// bar chart, left or right.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean drawTopYLabelEntry = true;
    private boolean drawZeroLine;

    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopYLabelEntry = enabled;
    }

    public void setDrawZeroLine(boolean enabled) {
        drawZeroLine = enabled;
    }
}
