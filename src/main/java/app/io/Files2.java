package app.io;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/**
 * Reads and writes whole files. For the string calls, maxSize is the most characters kept: a longer
 * value is cut to it. padding, when not null, is a fixed-width filler: writeString appends it until
 * the text is maxSize characters long, and readString strips it again from the end.
 */
public abstract class Files2 {

    /**
     * Any IOException is rethrown unchecked, so callers get no checked exception to declare.
     */
    public static byte[] readBytes(final File path) {
        try {
            return Files.readAllBytes(path.toPath());
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String readString(final File path, final Charset charset, final int maxSize, final Object padding) {
        // The text is cut to maxSize first. Padding is then stripped as many times as it repeats,
        // so a value that itself ends in the padding text loses that tail too.
        String text = cut(new String(readBytes(path), charset), maxSize);
        final String pad = padding == null ? "" : String.valueOf(padding);
        while (!pad.isEmpty() && text.endsWith(pad)) {
            text = text.substring(0, text.length() - pad.length());
        }
        return text;
    }

    public static void writeBytes(final File path, final byte[] values) {
        try {
            Files.write(path.toPath(), values);
        } catch (final IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void writeString(final File path, final String value, final Charset charset, final int maxSize, final Object padding) {
        final StringBuilder text = new StringBuilder(cut(value, maxSize));
        final String pad = padding == null ? "" : String.valueOf(padding);
        while (!pad.isEmpty() && text.length() < maxSize) {
            text.append(pad);
        }
        // This second cut is needed because a padding longer than one character can overshoot
        // maxSize. For example, maxSize 5, "abc" and pad "xy" give "abcxyxy", which is written as
        // "abcxy".
        writeBytes(path, cut(text.toString(), maxSize).getBytes(charset));
    }

    private static String cut(final String text, final int maxSize) {
        return text.length() > maxSize ? text.substring(0, maxSize) : text;
    }
}
