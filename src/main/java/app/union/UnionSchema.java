/*
 * Declares nothing: an empty interface usable only as a type.
 */
package app.union;

public interface UnionSchema {

}
