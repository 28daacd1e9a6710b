/*
 * An event with no payload; its class alone identifies the notification.
 */
package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

class HomeFragmentNotifyParentErrorViewEvent : BaseEvent()
