/*
 * Event with no payload that asks for the home city label to be updated.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class UpdateHomeCityLabelEvent extends BaseEvent {
}
