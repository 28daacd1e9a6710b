/*
 * Event with no payload that signals enrollment in a free course finished.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class FreeCourseEnrollFinishEvent extends BaseEvent {
}
