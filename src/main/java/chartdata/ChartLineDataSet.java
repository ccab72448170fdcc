/*
 * Interface holding only a nested three-constant line mode enum.
 */
package chartdata;

public interface ChartLineDataSet {

    enum LineMode { LINEAR, STEPPED, CUBIC_BEZIER }
}
