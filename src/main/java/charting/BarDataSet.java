/*
 * Extends the chart data-set contract with a single bar index accessor.
 */
package charting;

public interface BarDataSet extends DataSet {

    int getBarIndex();
}
