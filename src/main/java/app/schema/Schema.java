/*
 * Empty interface declaring no methods, constants or nested types at all.
 */
package app.schema;

public interface Schema {

}
