/*
 * Event identified only by a string key; unlike most events here it does not extend BaseEvent and
 * keeps its own eventKey field.
 */
package com.callaria.superclass.router.event;

public class RefreshDataEvent {

    /**
     * Has a public setter, so the key can be changed after the event is built.
     */
    private String eventKey;

    public static RefreshDataEvent build(String eventKey) {
        RefreshDataEvent event = new RefreshDataEvent();
        event.eventKey = eventKey;
        return event;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }
}
