// Stand-in for React Native's com.facebook.react.uimanager.events.EventDispatcher (React Native
// isn't served): what hands view events to the JS side.
package com.facebook.react.uimanager.events;

public interface EventDispatcher {
    void dispatchEvent(Event event);
}
