/*
 * create() returns a new Factory on every call; the class holds no state.
 */
package factories;

public final class Factory {

    public static Factory create() {
        return new Factory();
    }
}
