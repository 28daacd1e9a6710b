/*
 * An event with an empty constructor and no fields; its type is the message.
 */
package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

class SearchCareFinishEvent() : BaseEvent()
