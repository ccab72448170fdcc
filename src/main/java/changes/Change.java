/*
 * Empty interface; any class may implement it with no methods.
 */
package changes;

public interface Change {

}
