/*
 * Interface holding only a nested enum with LEFT and RIGHT values.
 */
package chartcomponents;

public interface Axis {

    enum Dependency { LEFT, RIGHT }
}
