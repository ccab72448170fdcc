/*
 * Stores the five given Factory instances in one fixed array, in argument order, nulls included.
 */
package dispatch;

import factories.Factory;

public class RegistryImpl implements Registry {

    private final Factory[] factories;

    public RegistryImpl(final Factory first, final Factory second, final Factory third, final Factory fourth, final Factory fifth) {
        this.factories = new Factory[] {first, second, third, fourth, fifth};
    }
}
