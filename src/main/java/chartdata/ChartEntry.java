/*
 * Empty interface with no methods, fields or nested types declared.
 */
package chartdata;

public interface ChartEntry {

}
