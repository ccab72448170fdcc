/*
 * Adds fill appearance (alpha, color, drawable, enable flag) and line width to the scatter
 * data-set contract.
 */
package charting;

import android.graphics.drawable.Drawable;

public interface FilledDataSet extends ScatterDataSet {

    int getFillAlphaValue();

    float getLineWidth();

    int getFillColor();

    Drawable getFillDrawable();

    boolean isDrawFilledEnabled();
}
