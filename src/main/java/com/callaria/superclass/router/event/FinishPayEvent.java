/*
 * Event with no payload that signals payment finished.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class FinishPayEvent extends BaseEvent {
}
