/*
 * Marker interface for pipeline configuration, with a nested Buildable builder type.
 */
package pipeline;

import builders.Buildable;

public interface Config {

    interface ConfigBuilder extends Buildable {

    }

}
