/*
 * Declares an empty interface; implementing it adds no methods to a class.
 */
package model;

public interface Entry {

}
