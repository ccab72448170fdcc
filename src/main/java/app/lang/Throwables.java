/*
 * Static helper that records one throwable as suppressed by another.
 */
package app.lang;

public abstract class Throwables {

    public static final void addSuppressed(final Throwable addTo, final Throwable t) {
        addTo.addSuppressed(t);
    }
}
