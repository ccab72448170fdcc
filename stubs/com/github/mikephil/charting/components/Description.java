// Stand-in for MPAndroidChart's Description (com.github.mikephil.charting.components): the chart
// description; the app only clears it with setDescription(null).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
