/*
 * An event with no fields; its class alone is the whole message.
 */
package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

class LoadMoreCoursesEvent : BaseEvent()
