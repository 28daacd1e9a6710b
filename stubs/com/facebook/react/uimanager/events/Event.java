// Stand-in for React Native's com.facebook.react.uimanager.events.Event (React Native isn't
// served): an event of one view of one surface, with a name and data for the JS side.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public abstract class Event<T extends Event> {
    private final int surfaceId;
    private final int viewTag;

    protected Event(int surfaceId, int viewTag) {
        this.surfaceId = surfaceId;
        this.viewTag = viewTag;
    }

    public final int getSurfaceId() {
        return surfaceId;
    }

    public final int getViewTag() {
        return viewTag;
    }

    public abstract String getEventName();

    protected WritableMap getEventData() {
        return null;
    }
}
