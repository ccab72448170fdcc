/*
 * Adds a scatter shape size, enable flags and a path effect to the bar contract.
 */
package charting;

import android.graphics.DashPathEffect;

public interface ScatterDataSet extends BarDataSet {

    float getScatterSize();

    boolean isDrawShape();

    boolean isScatterEnabled();

    DashPathEffect getScatterPathEffect();
}
