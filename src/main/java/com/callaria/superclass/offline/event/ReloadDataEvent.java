/*
 * Creates a BaseEvent subclass instance carrying a caller-chosen key, written straight into the
 * inherited eventKey field.
 */
package com.callaria.superclass.offline.event;

import com.callaria.superclass.base.BaseEvent;

public class ReloadDataEvent extends BaseEvent {
    public static ReloadDataEvent build(String eventKey) {
        ReloadDataEvent event = new ReloadDataEvent();
        event.eventKey = eventKey;
        return event;
    }
}
