/*
 * A Source that also exposes a result object through getResult.
 */
package pipeline;

public interface Holder extends Source {

    Object getResult();

}
