/*
 * Event signalling that a public class was already bought, with an optional class id.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class PublicClassAlreadyBoughtEvent extends BaseEvent {
    public final String clazzId;
    /**
     * Sets clazzId to an empty string rather than null when no id is given.
     */
    public PublicClassAlreadyBoughtEvent() {
        this.clazzId = "";
    }
    public PublicClassAlreadyBoughtEvent(String clazzId) {
        this.clazzId = clazzId;
    }
}
