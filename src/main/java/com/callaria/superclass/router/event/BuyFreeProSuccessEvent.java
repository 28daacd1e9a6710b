/*
 * Event signalling a successful free purchase, with an optional class id.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class BuyFreeProSuccessEvent extends BaseEvent {
    public final String clazzId;
    /**
     * The no-argument form sets clazzId to an empty string rather than null, so receivers can read
     * it without a null check.
     */
    public BuyFreeProSuccessEvent() {
        this.clazzId = "";
    }

    public BuyFreeProSuccessEvent(String clazzId) {
        this.clazzId = clazzId;
    }
}
