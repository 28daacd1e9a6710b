/*
 * Event announcing that a load finished, tagged with a key and a LoadDataType. build sets both in
 * one step, and the setters allow them to change later.
 */
package com.callaria.superclass.network.model;

public class LoadDataCompletedEvent {
    /**
     * Protected rather than private, so subclasses can read or set the key directly.
     */
    protected String eventKey;

    private LoadDataType type;

    public static LoadDataCompletedEvent build(String key, LoadDataType type) {
        LoadDataCompletedEvent event = new LoadDataCompletedEvent();
        event.eventKey = key;
        event.type = type;
        return event;
    }

    public String getEventKey() {
        return eventKey;
    }

    public LoadDataType getType() {
        return type;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public void setType(LoadDataType type) {
        this.type = type;
    }


}
