/*
 * Interface with no members; implementers gain no methods from it.
 */
package app.schema;

public interface Named {

}
