/*
 * A Resolver that also supplies a value through get().
 */
package pipeline;

public interface Source extends Resolver {

    Object get();

}
