// Stand-in for MPAndroidChart's HorizontalBarChart (com.github.mikephil.charting.charts): a plain
// View that keeps the data and the axis, legend and description settings the app makes, and draws
// one horizontal bar per entry (index 0 at the bottom) with its axis label on the left and its
// value label beside the bar. No animation, touch or zoom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Draws each entry as a plain horizontal bar on a View, with category labels from the x axis
 * always on the left whatever its position; unlike the library's HorizontalBarChart, it has no
 * animation, touch, zoom or highlighting and never draws the legend, description, grid lines or
 * value axes.
 */
public class HorizontalBarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private BarData data;
    private String noDataText = "No chart data available.";
    private boolean drawValueAboveBar = true;
    private boolean fitBars;
    private boolean drawGridBackground;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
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

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Description getDescription() {
        return description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
        invalidate();
    }

    /**
     * Both flags are only stored and onDraw never reads them, whereas the library uses them to
     * size the bar range and fill the grid background.
     */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Extra space in dp around the drawing. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    /** Draws the chart at once: the stand-in does not animate. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float dp = getResources().getDisplayMetrics().density;
        paint.setColor(Color.BLACK);
        if (data == null || data.getEntryCount() == 0) {
            paint.setTextSize(12f * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        paint.setTextAlign(Paint.Align.LEFT);
        int rows = 0;
        float max = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                rows = Math.max(rows, Math.round(set.getEntryForIndex(i).getX()) + 1);
                max = Math.max(max, set.getEntryForIndex(i).getY());
            }
        }
        float left = offsetLeft * dp;
        float bottom = getHeight() - offsetBottom * dp;
        float rowHeight = (bottom - offsetTop * dp) / Math.max(rows, 1);

        // Axis labels on the left, one per row.
        ValueFormatter axisFormatter = xAxis.getValueFormatter();
        float labelWidth = 0f;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            paint.setTextSize(xAxis.getTextSize() * dp);
            for (int row = 0; row < rows; row++) {
                String label = axisFormatter != null ? axisFormatter.getFormattedValue(row) : String.valueOf(row);
                labelWidth = Math.max(labelWidth, paint.measureText(label));
                canvas.drawText(label, left, bottom - (row + 0.5f) * rowHeight + paint.getTextSize() / 3f, paint);
            }
        }
        float barLeft = left + labelWidth + 4f * dp;
        float span = getWidth() - offsetRight * dp - barLeft - (drawValueAboveBar ? 40f * dp : 0f);

        // Bars, with their value labels beside (or inside) the end of each bar.
        for (BarDataSet set : data.getDataSets()) {
            ValueFormatter valueFormatter = set.getValueFormatter();
            for (int i = 0; i < set.getEntryCount(); i++) {
                float x = set.getEntryForIndex(i).getX();
                float y = set.getEntryForIndex(i).getY();
                float centre = bottom - (x + 0.5f) * rowHeight;
                float barRight = barLeft + (max > 0f ? y / max * span : 0f);
                paint.setColor(set.getColor());
                canvas.drawRect(barLeft, centre - rowHeight * 0.4f, barRight, centre + rowHeight * 0.4f, paint);
                String text = valueFormatter != null ? valueFormatter.getFormattedValue(y) : String.valueOf(y);
                paint.setColor(Color.BLACK);
                paint.setTextSize(set.getValueTextSize() * dp);
                float textX = drawValueAboveBar ? barRight + 2f * dp : barRight - paint.measureText(text) - 2f * dp;
                canvas.drawText(text, textX, centre + paint.getTextSize() / 3f, paint);
            }
        }
    }
}
