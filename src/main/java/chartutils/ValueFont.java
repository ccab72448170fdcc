/*
 * Empty interface that declares nothing for implementers to provide.
 */
package chartutils;

public interface ValueFont {

}
