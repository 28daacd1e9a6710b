/*
 * BaseEvent subclass; build creates an instance and stores the given key in the inherited eventKey
 * field unchecked.
 */
package com.callaria.superclass.bean;

import com.callaria.superclass.base.BaseEvent;

public class SessionTimeOutEvent extends BaseEvent {
    public static SessionTimeOutEvent build(String eventKey) {
        SessionTimeOutEvent sessionTimeOutEvent = new SessionTimeOutEvent();
        sessionTimeOutEvent.eventKey = eventKey;
        return sessionTimeOutEvent;
    }
}
