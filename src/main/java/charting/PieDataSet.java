/*
 * Extends the bar contract with bar spacing, labels, a stacking flag and several index accessors.
 */
package charting;

public interface PieDataSet extends BarDataSet {
    float getBarSpace();

    String[] getLabels();

    boolean isStacked();

    int getIndex();

    int getMaxCount();

    int getWidthIndex();

    int getSelectedIndex();
}
