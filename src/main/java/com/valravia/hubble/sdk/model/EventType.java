/*
 * Lists the event kinds a message can carry; getType gives the lowercase string sent as
 * event_type.
 */
package com.valravia.hubble.sdk.model;

/**
 * The event_type of a message.
 */
public enum EventType {
    CLICK("click"),
    PAGE("page"),
    PAGE_RESPONSE("page_response"),
    SHOW("show"),
    LONG_CLICK("long_click"),
    PLAY("play");

    private final String type;

    EventType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
