/*
 * Holds one process-wide Registry, built from five Factory.create() results when the class is
 * initialized, and returns it from getInstance.
 */
package dispatch;

import factories.Factory;

public abstract class DefaultDispatcher {

    /**
     * Built once in static initialization, so every caller shares this instance.
     */
    private static final Registry instance = new RegistryImpl(
            Factory.create(),
            Factory.create(),
            Factory.create(),
            Factory.create(),
            Factory.create()
    );

    public static final Registry getInstance() {
        return instance;
    }

}
