/*
 * Event signalling a sign-in on another device, made through build with an event key.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class SignInOtherDeviceEvent extends BaseEvent {

    public static SignInOtherDeviceEvent build(String eventKey) {
        SignInOtherDeviceEvent event = new SignInOtherDeviceEvent();
        event.eventKey = eventKey;
        return event;
    }
}
