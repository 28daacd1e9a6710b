/*
 * Event reporting that a load failed, carrying a key, the LoadDataType and the exception. build
 * fills all three fields at once. Each field keeps whatever value it is given, and the setters can
 * replace any of them later.
 */
package com.callaria.superclass.network.model;

public class LoadDataErrorEvent {
    protected String eventKey;

    private LoadDataType type;

    private Exception error;

    public static LoadDataErrorEvent build(String key, LoadDataType type, Exception error) {
        LoadDataErrorEvent event = new LoadDataErrorEvent();
        event.eventKey = key;
        event.type = type;
        event.error = error;
        return event;
    }

    public Exception getError() {
        return error;
    }

    public String getEventKey() {
        return eventKey;
    }

    public LoadDataType getType() {
        return type;
    }

    public void setError(Exception error) {
        this.error = error;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public void setType(LoadDataType type) {
        this.type = type;
    }


}
