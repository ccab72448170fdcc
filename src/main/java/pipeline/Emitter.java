/*
 * Contract for objects that expose a Stream through getStream.
 */
package pipeline;

import streams.Stream;

public interface Emitter {

    Stream getStream();

}
