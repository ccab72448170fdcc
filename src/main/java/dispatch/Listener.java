/*
 * Lifecycle callbacks for components: attach and detach receive the source and an event, update
 * receives the new and old component plus the change.
 */
package dispatch;

import events.Event;

import components.Component;

import changes.Change;

public interface Listener {

    void onAttach(Component source, Event event);

    void onUpdate(Component fresh, Component stale, Change change);

    void onDetach(Component source, Event event);

}
