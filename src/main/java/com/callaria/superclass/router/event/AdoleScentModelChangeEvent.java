/*
 * Event telling receivers whether the adolescent mode is now on or off.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class AdoleScentModelChangeEvent extends BaseEvent {

    /**
     * Public and mutable, so any receiver can change the value other receivers see.
     */
    public boolean isOpen;

    public AdoleScentModelChangeEvent(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
