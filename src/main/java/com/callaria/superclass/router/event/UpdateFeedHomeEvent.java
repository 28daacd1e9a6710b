/*
 * Event carrying a type string and a raw JSON string for updating the feed home, leaving parsing
 * to the receiver.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class UpdateFeedHomeEvent extends BaseEvent {
    public String type;
    public String jsonStr;

    public UpdateFeedHomeEvent(String type, String jsonStr) {
        this.type = type;
        this.jsonStr = jsonStr;
    }
}
