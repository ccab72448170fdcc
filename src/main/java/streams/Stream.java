/*
 * Declares an empty interface; implementing it adds no methods to a class.
 */
package streams;

public interface Stream {

}
