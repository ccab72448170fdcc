/*
 * Plain JUnit tests for helper packages outside the app. They cover FileUtils round trips at fixed
 * lengths with and without padding, Closeables.closeAndSuppress with and without a primary
 * exception, the Dispatcher default registry, and the path BuilderBase.build takes from config to
 * pipeline. The TemporaryFolder rule gives each test fresh files and removes them afterwards.
 */
package nonapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.io.Closeables;
import app.io.FileUtils;
import dispatch.DefaultDispatcher;
import dispatch.Dispatcher;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import pipeline.BuilderBase;
import pipeline.Config;
import pipeline.Pipeline;

public class NonAppPackagesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fileUtilsWritesThenReadsBackBytesAndStrings() throws IOException {
        File file = tmp.newFile();
        FileUtils.writeBytes(file, new byte[] {1, 2, 3});
        assertArrayEquals(new byte[] {1, 2, 3}, FileUtils.readBytes(file));

        // Writing "rain" at length 8 with '_' pads it to the eight bytes "rain____", and reading
        // with the same length and pad strips the padding off again.
        FileUtils.writeString(file, "rain", StandardCharsets.UTF_8, 8, '_');
        assertEquals("rain____", new String(FileUtils.readBytes(file), StandardCharsets.UTF_8));
        assertEquals("rain", FileUtils.readString(file, StandardCharsets.UTF_8, 8, '_'));

        // At length 4 with no pad, "rainfall" is cut to "rain". Reading with length 100 then
        // returns only those four bytes, and length 2 returns "ra".
        FileUtils.writeString(file, "rainfall", StandardCharsets.UTF_8, 4, null);
        assertEquals("rain", FileUtils.readString(file, StandardCharsets.UTF_8, 100, null));
        assertEquals("ra", FileUtils.readString(file, StandardCharsets.UTF_8, 2, null));
    }

    @Test
    public void closeAndSuppressClosesAndSuppressesOrRethrows() {
        AtomicBoolean closed = new AtomicBoolean();
        // A close that works still runs when a primary exception is given.
        Closeables.closeAndSuppress(() -> closed.set(true), new Exception());
        assertTrue(closed.get());

        IOException failure = new IOException("close failed");
        Closeable failing = () -> {
            throw failure;
        };
        Exception primary = new Exception("primary");
        Closeables.closeAndSuppress(failing, primary);
        // The close failure is added to the primary as its first suppressed exception instead of
        // being thrown.
        assertSame(failure, primary.getSuppressed()[0]);

        try {
            // With no primary, the close failure itself is thrown; catching Throwable lets the
            // test check that it is the same object.
            Closeables.closeAndSuppress(failing, null);
            fail("close failure must be rethrown");
        } catch (Throwable t) {
            assertSame(failure, t);
        }
    }

    @Test
    public void dispatcherHandsEveryCallerTheOneRegistry() {
        // Both accessors, and repeated calls, must return the identical instance.
        assertSame(DefaultDispatcher.getInstance(), Dispatcher.getDefault());
        assertSame(Dispatcher.getDefault(), Dispatcher.getDefault());
    }

    @Test
    public void builderBaseCreatesPipelineFromBuiltConfig() {
        Config config = new Config() { };
        Config[] seen = new Config[1];
        // The anonymous subclass records what create receives, so the check below confirms that
        // build passes on the config produced by getConfig's builder.
        Pipeline pipeline = new BuilderBase() {
            @Override
            public Config.ConfigBuilder getConfig() {
                return () -> config;
            }

            @Override
            protected Pipeline create(Config c) {
                seen[0] = c;
                return () -> { };
            }
        }.build();
        assertSame(config, seen[0]);
        assertTrue(pipeline != null);
    }
}
