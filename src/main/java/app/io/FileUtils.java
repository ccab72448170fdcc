/*
 * Static read and write helpers for File contents as bytes or strings. Each method forwards its
 * arguments unchanged to the same-named Files2 method and, for reads, returns its result.
 */
package app.io;

import java.io.File;
import java.nio.charset.Charset;

/**
 * Static file helpers delegating to {@link Files2}.
 */
public abstract class FileUtils extends FileSupport {

    public static byte[] readBytes(final File path) {
        return Files2.readBytes(path);
    }

    /**
     * maxSize and padding are not interpreted here; their meaning comes from Files2.
     */
    public static String readString(final File path, final Charset charset, final int maxSize, final Object padding) {
        return Files2.readString(path, charset, maxSize, padding);
    }

    public static void writeBytes(final File path, final byte[] values) {
        Files2.writeBytes(path, values);
    }

    public static void writeString(final File path, final String value, final Charset charset, final int maxSize, final Object padding) {
        Files2.writeString(path, value, charset, maxSize, padding);
    }
}
