package com.callaria.superclass.base;

/**
 * Base of the EventBus events: carries the key by which receivers tell which sender (screen,
 * model, download, ...) an event belongs to. Subclasses set it in their build methods.
 */
public class BaseEvent {

    // 关键词,用于接收事件时区分来源
    protected String eventKey;

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }
}
