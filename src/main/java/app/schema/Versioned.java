/*
 * Member-less interface; implementing it requires and provides no methods.
 */
package app.schema;

public interface Versioned {

}
