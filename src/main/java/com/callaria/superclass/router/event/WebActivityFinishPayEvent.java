/*
 * Event carrying the URL to open after a payment in the web screen succeeds, read through
 * getPaySuccessUrl.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class WebActivityFinishPayEvent extends BaseEvent {
    /**
     * Set only by the constructor, with no setter, so it cannot change after the event is built.
     */
    private String paySuccessUrl;

    public WebActivityFinishPayEvent(String paySuccessUrl) {
        this.paySuccessUrl = paySuccessUrl;
    }

    public String getPaySuccessUrl() {
        return paySuccessUrl;
    }
}
