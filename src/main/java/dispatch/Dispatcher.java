/*
 * Public entry point whose getDefault returns DefaultDispatcher's shared Registry.
 */
package dispatch;

public abstract class Dispatcher {

    public static final Registry getDefault() {
        return DefaultDispatcher.getInstance();
    }

}
