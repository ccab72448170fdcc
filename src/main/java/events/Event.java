/*
 * Declares an empty interface; implementing it adds no methods to a class.
 */
package events;

public interface Event {

}
