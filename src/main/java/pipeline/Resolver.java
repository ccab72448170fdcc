/*
 * Exposes a key object together with a source Handle.
 */
package pipeline;

import handles.Handle;

public interface Resolver {

    Object getKey();

    Handle getSource();

}
