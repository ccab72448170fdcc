/*
 * Interface holding only a nested enum of four form constants.
 */
package chartcomponents;

public interface Legend {

    enum Form { NONE, SQUARE, CIRCLE, LINE }
}
