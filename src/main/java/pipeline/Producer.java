/*
 * A Holder that also exposes a data object through getData.
 */
package pipeline;

public interface Producer extends Holder {

    Object getData();

}
