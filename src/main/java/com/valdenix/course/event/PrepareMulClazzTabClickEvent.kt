/*
 * An event class with no constructor arguments and no fields.
 */
package com.valdenix.course.event

import com.callaria.superclass.base.BaseEvent

class PrepareMulClazzTabClickEvent : BaseEvent()
