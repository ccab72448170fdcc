/*
 * Contract with one method, build(), returning the built object as Object.
 */
package builders;

public interface Buildable {

    Object build();
}
