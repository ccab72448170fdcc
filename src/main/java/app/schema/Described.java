/*
 * Empty marker interface: it declares no methods and adds no behavior.
 */
package app.schema;

public interface Described {

}
