/*
 * Event with no payload that signals the user profile changed.
 */
package com.callaria.superclass.router.event;

import com.callaria.superclass.base.BaseEvent;

public class UpdateUserProfileEvent extends BaseEvent {
}
