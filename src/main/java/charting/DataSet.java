/*
 * Declares what a chart series exposes to its readers: styling (colors, gradient colors, typeface,
 * value formatter, dash effect), visibility and highlight flags, axis binding, x and y bounds, and
 * entry lookup by index, x value, x/y pair or touch point. setValueFormatter and calcMinMax are
 * its only void methods.
 */
package charting;

import chartcomponents.Axis;
import chartcomponents.Legend;

import chartdata.ChartEntry;
import chartdata.Highlighter;

import formatters.LegendEntry;

import model.Entry;

import chartutils.ValueFont;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.util.List;

public interface DataSet {

    int getColor();

    int getColorAt(int index);

    /**
     * Raw List with no declared element type, so callers must cast each element.
     */
    List getColors();

    boolean isVisible();

    boolean isHighlightEnabled();

    boolean isDrawValues();

    Legend.Form getForm();

    float getValueTextSize();

    Typeface getTypeface();

    LegendEntry getValueFormatter();

    void setValueFormatter(LegendEntry f);

    ValueFont getValueTypeface();

    float getXMin();

    float getYMin();

    float getXOffset();

    float getYOffset();

    int getEntryCount();

    Axis.Dependency getAxisDependency();

    List getGradientColors();

    String getLabel();

    Entry getEntryAt(int index);

    Entry getLowestEntry();

    int indexOf(ChartEntry e);

    List getEntriesForX(float x);

    void calcMinMax(float fromX, float toX);

    float getYMax();

    float getXMax();

    boolean isHighlightable();

    int getEntryIndexOf(int x);

    ChartEntry getEntryForIndex(int index);

    ChartEntry getEntryForXY(float x, float y);

    /**
     * The Highlighter.Mode argument chooses how a touch point is matched to an entry.
     */
    ChartEntry getEntryByTouchPoint(float x, float y, Highlighter.Mode rounding);

    DashPathEffect getDashPathEffect();

    boolean isDashed();
}
