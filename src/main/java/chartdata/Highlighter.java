/*
 * Interface holding only a nested enum with UP, DOWN and CLOSEST.
 */
package chartdata;

public interface Highlighter {

    enum Mode { UP, DOWN, CLOSEST }
}
