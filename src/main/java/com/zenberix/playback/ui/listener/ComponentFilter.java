package com.zenberix.playback.ui.listener;

/**
 * Chooses the components an event is sent to.
 */
public interface ComponentFilter {

    boolean filter(IComponent component);
}
