/*
 * Fans out three kinds of events to the components of a ComponentManager, each through the
 * manager's forEach with a lambda that calls the matching callback on each component. The player
 * and error methods without a filter pass null as the filter to their filtered overloads.
 */
package com.zenberix.playback.ui.event;

import android.os.Bundle;

import com.zenberix.playback.ui.component.ComponentManager;
import com.zenberix.playback.ui.listener.ComponentFilter;

/**
 * Hands the player's, the errors' and the components' events to every component of the manager
 * (or to those the filter lets through).
 */
public class EventDispatcher {

    private final ComponentManager manager;

    public EventDispatcher(ComponentManager manager) {
        this.manager = manager;
    }

    public void dispatchPlayEvent(int event, Bundle bundle) {
        dispatchPlayEvent(null, event, bundle);
    }

    public void dispatchPlayEvent(ComponentFilter filter, int event, Bundle bundle) {
        manager.forEach(filter, component -> component.onPlayerEvent(event, bundle));
    }

    public void dispatchErrorEvent(int errCode, Bundle bundle) {
        dispatchErrorEvent(null, errCode, bundle);
    }

    public void dispatchErrorEvent(ComponentFilter filter, int errCode, Bundle bundle) {
        manager.forEach(filter, component -> component.onErrorEvent(errCode, bundle));
    }

    public void dispatchComponentEvent(int event, Bundle bundle) {
        // Component events have no filtered overload; they always go through the manager's forEach
        // without a filter.
        manager.forEach(component -> component.onComponentEvent(event, bundle));
    }
}
