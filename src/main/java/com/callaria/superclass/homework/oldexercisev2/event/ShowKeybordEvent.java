/*
 * Event class that adds no fields or behaviour to BaseEvent.
 */
package com.callaria.superclass.homework.oldexercisev2.event;

import com.callaria.superclass.base.BaseEvent;

public class ShowKeybordEvent extends BaseEvent {
}
