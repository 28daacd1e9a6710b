/*
 * Event with no payload that signals a share item was touched.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class OnTouchShareItemEvent extends BaseEvent {
}
