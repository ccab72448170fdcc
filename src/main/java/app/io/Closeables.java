/*
 * Closes a Closeable while keeping an earlier failure: without addTo a close error propagates,
 * otherwise it goes to Throwables.addSuppressed with addTo. A null closeable is skipped.
 */
package app.io;

import java.io.Closeable;
import java.util.Objects;

import app.lang.Throwables;

/**
 * Closeable helpers.
 */
public abstract class Closeables {

    public static final void closeAndSuppress(final Closeable closeable, final Throwable addTo) {
        try {
            //noinspection StatementWithEmptyBody
            if (Objects.isNull(closeable)) {
            } else if (Objects.isNull(addTo)) {
                closeable.close();
            } else {
                try {
                    closeable.close();
                } catch (final Throwable t) {
                    Throwables.addSuppressed(addTo, t);
                }
            }
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The unchecked cast to the erased T lets checked exceptions escape undeclared, and the return
     * type lets callers write throw rethrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
        throw (T) t;
    }
}
