/*
 * Interface with an empty body, so implementers owe no methods.
 */
package app.union;

public interface TypeRef {

}
