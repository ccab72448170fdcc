/*
 * A Closeable pipeline whose Builder supplies a config builder through getConfig.
 */
package pipeline;

import java.io.Closeable;

import builders.Buildable;

public interface Pipeline extends Closeable {

    interface Builder extends Buildable {

        Config.ConfigBuilder getConfig();

    }

}
