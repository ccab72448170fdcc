/*
 * Extends the filled contract with line-drawing options: a ChartLineDataSet line mode, cubic
 * intensity, circle markers, dash path, highlight line width and a fill formatter.
 */
package charting;

import android.graphics.DashPathEffect;

import chartdata.ChartLineDataSet;

import formatters.FillFormatter;

public interface LabeledDataSet extends FilledDataSet {

    ChartLineDataSet.LineMode getMode();

    float getCubicIntensity();

    boolean isDrawCubic();

    boolean isDrawCircles();

    int getCircleRadius();

    int getCircleCount();

    int getCircleColor(int index);

    DashPathEffect getDashPath();

    float getHighlightLineWidth();

    boolean isDrawFilled();

    /**
     * A float alpha, declared separately from the inherited int getFillAlphaValue.
     */
    float getFillAlpha();

    FillFormatter getFillFormatter();
}
