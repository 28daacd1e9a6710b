/*
 * Event with no payload, used only as a signal through its type.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class CloseCameraPageEvent extends BaseEvent {
}
